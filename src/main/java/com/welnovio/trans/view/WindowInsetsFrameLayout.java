/*
 * Frame layout that gives the same window insets to every child, so no single child can consume
 * them for the rest. onApplyWindowInsets sends the unchanged insets to each child in turn and
 * returns them unconsumed. Adding a child requests a fresh insets pass so that the new child
 * receives them too.
 */
package com.welnovio.trans.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                // Without this request, a child added after the last pass would get no insets
                // until something else started a new one.
                requestApplyInsets();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            getChildAt(index).dispatchApplyWindowInsets(insets);
        }
        // The insets are returned unconsumed, which leaves them available to the parent's other
        // handling.
        return insets;
    }
}
