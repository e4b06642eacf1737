/*
 * Builds the app's FragmentTabHost by hand in a resumed Robolectric activity, with a tab content
 * frame and a TabWidget under the platform ids, and adds two tabs backed by the empty First and
 * Second fragments. A click on the second indicator must reach the click listener as tag "2" while
 * the first fragment stays shown, the second is never created and the change listener hears
 * nothing.
 */
package com.welnovio.trans.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Showing one tab's fragment and hiding the other is StartTest's (MainActivity's tabs). */
@RunWith(RobolectricTestRunner.class)
public class FragmentTabHostTest {

    /**
     * Public and static with the implicit no-argument constructor, because the fragment machinery
     * builds them from the class given to addTab.
     */
    public static class First extends Fragment {
    }

    public static class Second extends Fragment {
    }

    @Test
    public void aClickListenerThatTakesTheChangeIsToldAndKeepsTheShownFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentTabHost host = new FragmentTabHost(activity, null);
        LinearLayout column = new LinearLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        content.setId(android.R.id.tabcontent);
        TabWidget tabs = new TabWidget(activity);
        tabs.setId(android.R.id.tabs);
        column.addView(content);
        column.addView(tabs);
        host.addView(column);
        activity.setContentView(host);
        host.setup(activity, activity.getSupportFragmentManager(), android.R.id.tabcontent);
        host.addTab(host.newTabSpec("1").setIndicator(new TextView(activity)), First.class, null);
        host.addTab(host.newTabSpec("2").setIndicator(new TextView(activity)), Second.class, null);
        List<String> clicked = new ArrayList<>(), changed = new ArrayList<>();
        // Both listeners are set after the addTab calls, so whatever the first tab's selection
        // does while tabs are added never reaches changed. clicked::add returns ArrayList.add's
        // result, which is always true.
        host.setOnTabClickListener(clicked::add);
        host.setOnTabChangedListener(changed::add);

        tabs.getChildAt(1).performClick();
        // Runs what the click queued on the main looper, such as a pending fragment commit;
        // otherwise the asserts could pass only because a switch had not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("2"), clicked);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("2"));
        assertEquals(0, changed.size());
    }
}
