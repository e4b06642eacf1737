/*
 * Hosts the app's three bottom tabs and handles exit on back press. initData builds the TabInfo
 * list, and setupTabHost then turns each entry into a tab; the entry inflates the tab's indicator
 * and switches its icon and label on selection. After that, an update check and a config request
 * run. Fragments register through setCurrentFragment, so onBackPressed can let the current
 * fragment consume the press before the two-press exit.
 */
package com.welnovio.trans.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.AppSettings;
import com.welnovio.trans.changedevice.fragment.MainChangeDeviceFragment;
import com.welnovio.trans.fastsend.fragment.MainShareFileFragment;
import com.welnovio.trans.me.fragment.MainMeFragment;
import com.welnovio.trans.view.FragmentTabHost;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rxhttp.wrapper.param.RxHttp;

import app.io.resource.AutoDisposeHelper;

import app.device.info.EventTracker;
import app.device.info.Logger;
import app.ui.pager.fragment.FragmentListener;
import app.ui.pager.fragment.ListenerFragment;

public class MainActivity extends BaseActivity implements FragmentListener {

    /**
     * Filled by initTabs. Its order is the tab order, and setupTabHost relies on index i matching
     * the i-th child of the tab widget.
     */
    public List<TabInfo> tabs;
    /**
     * Set by fragments through FragmentListener, and null until one registers.
     */
    public ListenerFragment currentFragment;

    @BindView(android.R.id.tabhost)
    public FragmentTabHost fragmentTabHost;

    /**
     * Static and volatile because a timer thread resets it. It stays true for two seconds after
     * the first unconsumed back press.
     */
    public static volatile boolean isExit = false;

    @Override
    public void onBackPressed() {
        // The branch is empty on purpose: when the registered fragment handles the press, nothing
        // else happens.
        if (currentFragment != null && currentFragment.isAdded()
                && currentFragment.handleBackPress()) {
        } else {
            if (!isExit) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                isExit = true;
                // On the first press, a hint is shown and a one-shot timer is armed. After 2000 ms
                // the timer clears isExit and cancels its own thread, so only a second press
                // inside that window exits.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                        timer.cancel();
                    }
                }, 2000);
            } else {
                // On the second press, the activity finishes. 500 ms later the analytics SDK
                // records the kill and System.exit(0) ends the whole process.
                finish();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        MobclickAgent.onKillProcess(MainActivity.this);
                        System.exit(0);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initWindow();

        // The order matters, because setupTabHost iterates the list that initTabs creates.
        initTabs();
        setupTabHost();

        checkUpdate(false);

        initListeners();

        pullConfig();
    }

    @Override
    public void setCurrentFragment(ListenerFragment fragment) {
        currentFragment = fragment;
    }

    public final void initTabs() {
        tabs = new ArrayList<>();
        // Each entry holds the normal icon, the selected icon, the title (also the TabSpec tag
        // matched in onTabChanged), the string passed to EventTracker and the fragment class.
        tabs.add(new TabInfo(R.drawable.tab_device_selector, R.drawable.tab_device_selected, getString(R.string.tab_main), "1000", MainChangeDeviceFragment.class));

        tabs.add(new TabInfo(R.drawable.tab_file_selector, R.drawable.tab_file_selected, getString(R.string.tab_share), "1001", MainShareFileFragment.class));

        tabs.add(new TabInfo(R.drawable.tab_account_selector, R.drawable.tab_account_selected, getString(R.string.tab_user), "1003",MainMeFragment.class));
    }

    public final void setupTabHost() {
        // setup must run before any addTab. android.R.id.tabcontent is the container where the tab
        // fragments are placed.
        fragmentTabHost.setup(this, getSupportFragmentManager(),
                android.R.id.tabcontent);
        TabWidget w = fragmentTabHost.getTabWidget();
        w.setDividerDrawable(null);
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            TabHost.TabSpec spec = fragmentTabHost
                    .newTabSpec(tab.getTitle())
                    .setIndicator(tab.getOrCreateTabView());
            fragmentTabHost.addTab(spec, tab.getFragmentClass(), tab.getArgs());
            fragmentTabHost.getTabWidget().getChildAt(i)
                    .setBackgroundColor(getResources().getColor(R.color.color_tabhost_bg));
            // The first tab starts with the selected look. setSelected can change it here because
            // getOrCreateTabView already created its views.
            if (i == 0) {
                tab.setSelected(true);
            }
        }
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Tabs are matched by title. When the second title arrives, that entry is selected
                // and tracked, and the other two are reset.
                for (int i = 0; i < tabs.size(); i++) {
                    TabInfo tab = tabs.get(i);
                    if (s.equals(tab.getTitle())) {
                        tab.setSelected(true);
                        EventTracker.trackTab(MainActivity.this, tab.getTag());
                    } else {
                        tab.setSelected(false);
                    }
                }
            }
        });
    }

    public final void pullConfig() {
        // The result is bound to this activity's lifecycle through AutoDisposeHelper. It is only
        // logged, and a failure also shows a toast.
        RxHttp.PostShareHelperApiForm("/config")
                .asResponse(AppSettings.class)
                .as(AutoDisposeHelper.bindLifecycle(this))
                .subscribe(
                        settings -> Logger.info("pullConfig", "ok: " + settings),
                        e -> {
                            Logger.info("pullConfig", "failed: " + e.toString());
                            showToast("拉取配置失败");
                        });
    }

    public final void initListeners() {
    }

    /**
     * Holds one tab's settings and its lazily created indicator views. It is an inner class so
     * that it can use the activity's inflater and resources.
     */
    public class TabInfo {
        public int iconRes;

        public int selectedIconRes;

        public String title;

        public String tag;

        public Class<? extends androidx.fragment.app.Fragment> fragmentClass;

        /**
         * Never assigned, so every tab is added with null arguments.
         */
        public Bundle args = null;

        public View tabView;

        public ImageView icon;

        public TextView label;

        public TabInfo(int iconRes, int selectedIconRes, String title, String tag, Class<? extends androidx.fragment.app.Fragment> fragmentClass) {
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.title = title;
            this.tag = tag;
            this.fragmentClass = fragmentClass;
        }

        public Bundle getArgs() {
            return args;
        }

        public String getTitle() {
            return title;
        }

        public Class<? extends androidx.fragment.app.Fragment> getFragmentClass() {
            return fragmentClass;
        }

        /**
         * Inflates the indicator once and caches it together with its icon and label; an empty
         * title hides the label. Later calls return the same view.
         */
        public View getOrCreateTabView() {
            if (tabView == null) {
                tabView = getLayoutInflater().inflate(R.layout.tab_item, null);
                icon = tabView.findViewById(R.id.iv_icon);
                label = tabView.findViewById(R.id.tv_label);
                if (TextUtils.isEmpty(title)) {
                    label.setVisibility(View.GONE);
                } else {
                    label.setVisibility(View.VISIBLE);
                    label.setText(getTitle());
                }
                icon.setImageResource(iconRes);
            }
            return tabView;
        }

        /**
         * Does nothing for views that are not created yet. The label colour changes only when
         * there is a title, which matches the case where the label is hidden.
         */
        public void setSelected(boolean selected) {
            if (icon != null) {
                if (selected) {
                    icon.setImageResource(selectedIconRes);
                } else {
                    icon.setImageResource(iconRes);
                }
            }
            if (label != null && !TextUtils.isEmpty(title)) {
                if (selected) {
                    label.setTextColor(getResources().getColor(R.color.color_primary));
                } else {
                    label.setTextColor(getResources().getColor(R.color.colo_tab_label_not_selected));
                }
            }
        }

        public String getTag() {
            return tag;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_activity;
    }

}
