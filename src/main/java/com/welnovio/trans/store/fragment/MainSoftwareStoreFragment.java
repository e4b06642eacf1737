/*
 * Shows the software store screen: a tab strip over a ViewPager of three SoftwareListFragment
 * pages, plus a download button that opens DownloadListActivity. onCreateView inflates the layout
 * only on its first call and binds the views with ButterKnife. It builds the pages once, attaches
 * a TabPagerAdapter, links the TabLayout to the pager, sets a drawable tab indicator and selects
 * the first tab. The view, the page list and the titles are kept in fields, so a re-created view
 * reuses them.
 */
package com.welnovio.trans.store.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.welnovio.trans.R;
import com.welnovio.trans.store.activity.DownloadListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.pager.tab.pager.TabPagerAdapter;

public class MainSoftwareStoreFragment extends Fragment {
    public View rootView;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * These tab titles go to the adapter in order along with the pages, and there are three of
     * them to match the three pages.
     */
    public List<String> tabTitles = Arrays.asList("推荐", "热门", "分类");
    @BindView(R.id.tabLayout)
    public TabLayout m_tabLayout;
    @BindView(R.id.vp_tabLayout_pager)
    public ViewPager m_viewPager;

    @OnClick(R.id.btn_download)
    public void onClickDownload() {
        Intent intent = new Intent(getContext(), DownloadListActivity.class);
        startActivity(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // The layout is inflated with no parent, and the fragment framework attaches the
            // returned view to its container.
            rootView = inflater.inflate(R.layout.fragment_store_main_software, null);
        }
        ButterKnife.bind(this, rootView);
        // A cached rootView may still sit in its old container, and a view that has a parent
        // cannot be added again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // The pages are made once; a recreated view reuses them.
        if (fragments.isEmpty()) {
            // All three pages are separate instances of the same class, so the three tabs show
            // identical content.
            fragments.add(new SoftwareListFragment());
            fragments.add(new SoftwareListFragment());
            fragments.add(new SoftwareListFragment());
        }

        m_viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles));
        m_tabLayout.setupWithViewPager(m_viewPager);

        // The indicator is sized explicitly: width comes from the sw8 dimension and height from
        // sw2.
        Drawable drawable = getResources().getDrawable(R.drawable.bg_custom_tab_select);
        drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.sw8), (int) getResources().getDimension(R.dimen.sw2));
        m_tabLayout.setSelectedTabIndicator(drawable);
        m_tabLayout.getTabAt(0).select();

        return rootView;
    }
}
