/*
 * Tab host that lets a listener intercept tab changes. onTabChanged first asks the
 * OnTabClickListener and passes the change on to HideFragmentTabHost only when no listener is set
 * or the listener returns false.
 */
package com.welnovio.trans.view;

import android.content.Context;
import android.support.v4.app.HideFragmentTabHost;
import android.util.AttributeSet;

public class FragmentTabHost extends HideFragmentTabHost {

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTabClickListener onTabClickListener = null;
    /**
     * Result of the latest listener call; false while no listener is set.
     */
    public boolean tabClickHandled = false;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The flag is reset on every call so that a result from an earlier tab cannot block this
        // change.
        tabClickHandled = false;
        if (onTabClickListener != null) {
            tabClickHandled = onTabClickListener.onTabClick(tabId);
        }

        if (!tabClickHandled) {
            super.onTabChanged(tabId);
        }
    }

    public interface OnTabClickListener {
        boolean onTabClick(String tabId);
    }
}
