/*
 * Feeds a ViewPager from two parallel lists held by reference. The fragments give the pages and
 * their count, and the titles give the tab labels at the same index.
 */
package app.ui.pager.tab.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, titled by the title at the same position.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // Only the visible page reaches RESUMED and the others stop at STARTED. As a result,
        // ListenerFragment's onResume runs for the shown tab only.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments; otherwise this throws for the extra pages.
        return titles.get(position);
    }
}
