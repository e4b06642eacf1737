/*
 * Connects MainSoftwareStoreFragment to its layout for ButterKnife. The constructor finds the tab
 * strip and the pager by id, stores them in the fragment's fields, and sends clicks on the
 * download button to onClickDownload. unbind reverses this once by clearing the fields and the
 * listener, and a second call throws.
 */
package com.welnovio.trans.store.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.welnovio.trans.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainSoftwareStoreFragment_ViewBinding implements Unbinder {
    public MainSoftwareStoreFragment target;

    public View downloadView;

    public MainSoftwareStoreFragment_ViewBinding(final MainSoftwareStoreFragment target, View source) {
        this.target = target;

        target.m_tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'm_tabLayout'", TabLayout.class);
        target.m_viewPager = Utils.findRequiredViewAsType(source, R.id.vp_tabLayout_pager, "field 'm_viewPager'", ViewPager.class);

        // The button is kept in a field so that unbind can remove its click listener later.
        downloadView = Utils.findRequiredView(source, R.id.btn_download, "method 'onClickDownload'");

        // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession,
        // so a fast double tap starts only one activity.
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDownload();
            }
        });
    }

    @Override
    public void unbind() {
        MainSoftwareStoreFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_tabLayout = null;
        target.m_viewPager = null;

        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
