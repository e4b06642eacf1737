/*
 * Keeps one fragment per tab in a shared container. setup stores the FragmentManager and container
 * id, then registers this class as the TabHost's own listener. addTab records a TabInfo for each
 * tab. On every tab change, one transaction adds or shows the selected tab's fragment and hides
 * every other one. setup must run before the first addTab, because adding the first tab selects it
 * and triggers onTabChanged.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost that shows one fragment per tab in its container: the current tab's fragment is made
 * (once) or shown, the others are hidden, so they keep their state. The listener given to
 * setOnTabChangedListener hears each change after the switch.
 */
public class HideFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * One tab's tag, fragment class and arguments; fragment is filled in by onTabChanged on first
     * need and reused after that.
     */
    public static class TabInfo {
        public final String tag;
        public final Class<?> fragmentClass;
        public final Bundle args;
        public Fragment fragment;

        public TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /**
     * Kept in addTab order; onTabChanged walks all of them on every switch.
     */
    public final List<TabInfo> tabInfos = new ArrayList<>();
    public Context hostContext;
    public FragmentManager fragmentManager;
    public int containerId;
    public OnTabChangeListener tabChangeListener;

    public HideFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost.setup() has to run before any tab is added.
        setup();
        this.hostContext = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registered through super, because this class's own override only stores the caller's
        // listener, which onTabChanged calls at the end.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
        // the tab's own content is an empty view; the fragment sits in the container
        spec.setContent(tag -> new View(hostContext));
        // Recorded before addTab(spec): adding the first tab selects it and calls onTabChanged,
        // which must already find its TabInfo.
        tabInfos.add(new TabInfo(spec.getTag(), fragmentClass, args));
        addTab(spec);
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (TabInfo tab : tabInfos) {
            if (tab.fragment == null) {
                // Picks up a fragment the manager already holds under this tag, so it is reused
                // rather than added a second time.
                tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            }
            if (tab.tag.equals(tabId)) {
                if (tab.fragment == null) {
                    // Made through the manager's FragmentFactory and added under the tab's tag,
                    // which lets the lookup above find it on later switches.
                    tab.fragment = fragmentManager.getFragmentFactory()
                            .instantiate(hostContext.getClassLoader(), tab.fragmentClass.getName());
                    tab.fragment.setArguments(tab.args);
                    transaction.add(containerId, tab.fragment, tab.tag);
                } else {
                    transaction.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                transaction.hide(tab.fragment);
            }
        }
        // commit only schedules the transaction, so the listener below is called before the
        // fragments have actually switched.
        transaction.commit();
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }
}
