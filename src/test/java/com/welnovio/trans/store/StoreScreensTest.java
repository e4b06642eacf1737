/*
 * Robolectric tests for the store: MainSoftwareStoreFragment hosted in a bare AppCompatActivity,
 * the detail and download list activities, and the rows of SoftwareListAdapter. Navigation is
 * checked by reading the next started activity from the host's shadow rather than following it.
 * The exception is DownloadListActivity, which one test builds from the captured intent. The main
 * looper is drained after each test, and also mid-test before clicks that follow earlier ones.
 */
package com.welnovio.trans.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.welnovio.trans.R;
import com.welnovio.trans.bean.StoreSoftwareBean;
import com.welnovio.trans.store.activity.DownloadListActivity;
import com.welnovio.trans.store.activity.SoftwareDetailActivity;
import com.welnovio.trans.store.adapter.SoftwareListAdapter;
import com.welnovio.trans.store.fragment.MainSoftwareStoreFragment;
import com.welnovio.trans.store.fragment.SoftwareListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    /** Also after each test: ButterKnife's debounce turns clicks back on through the main looper. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(android.app.Activity from) {
        // Returns the class name of the next activity the given screen started. Each call consumes
        // that intent.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storeMakesItsThreePagesOnceAndOpensDetailAndDownloads() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainSoftwareStoreFragment store = new MainSoftwareStoreFragment();
        FragmentManager fm = host.getSupportFragmentManager();
        // commitNow adds the fragment synchronously. Detaching and attaching it rebuilds its view,
        // and the test still expects three pages and three tabs, so the pages are not added a
        // second time.
        fm.beginTransaction().add(android.R.id.content, store).commitNow();
        // its view made again
        fm.beginTransaction().detach(store).commitNow();
        fm.beginTransaction().attach(store).commitNow();
        idle();
        assertEquals(3, store.m_viewPager.getAdapter().getCount());
        assertEquals(3, store.m_tabLayout.getTabCount());
        assertEquals("推荐", store.m_tabLayout.getTabAt(0).getText());

        // The first page lists four items. Tapping position 0 opens the detail screen, and the
        // download button in the store's root view opens the download list.
        ListView first = ((SoftwareListFragment) store.fragments.get(0)).lvSoftware;
        assertEquals(4, first.getAdapter().getCount());
        first.performItemClick(null, 0, 0);
        assertEquals(SoftwareDetailActivity.class.getName(), started(host));
        store.rootView.findViewById(R.id.btn_download).performClick();
        assertEquals(DownloadListActivity.class.getName(), started(host));
    }

    @Test
    public void detailAndDownloadScreensOpenWithTheirLists() {
        SoftwareDetailActivity detail = Robolectric.buildActivity(SoftwareDetailActivity.class).setup().get();
        // Detail shows five recommendations, and its download link opens DownloadListActivity.
        // Built from that intent, the download list shows one download and five recommendations.
        assertEquals(5, detail.lvRecommend.getAdapter().getCount());
        detail.findViewById(R.id.tv_detail_download).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(DownloadListActivity.class.getName(), open.getComponent().getClassName());
        DownloadListActivity downloads = Robolectric.buildActivity(DownloadListActivity.class, open).setup().get();
        assertEquals(1, downloads.lvDownload.getAdapter().getCount());
        assertEquals(5, downloads.lvRecommend.getAdapter().getCount());
        // Idle releases the earlier click before the back button is tapped, and the tap finishes
        // the screen.
        idle();
        downloads.findViewById(R.id.iv_download_back).performClick();
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void rowsShowTheirStateAndOnlyTheLastHidesItsLine() {
        SoftwareDetailActivity screen = Robolectric.buildActivity(SoftwareDetailActivity.class).setup().get();
        // The adapter is bound to a live activity. Each getView with a null convert view inflates
        // a new row whose tag is its ViewHolder.
        SoftwareListAdapter adapter = new SoftwareListAdapter(screen);
        adapter.setData(Arrays.asList(new StoreSoftwareBean("a", "1M", null, null, 2, 50),
                new StoreSoftwareBean("b", "1M", null, null, 3, 70),
                new StoreSoftwareBean("c", "1M", null, null, 4, 0)));
        // The row with state 2 and progress 50 shows the percentage, state 3 the resume label and
        // state 4 the update label. Only index 2, the last row, hides its line view.
        String[] labels = {"50%", "继续下载", "更新"};
        for (int i = 0; i < 3; i++) {
            SoftwareListAdapter.ViewHolder row = (SoftwareListAdapter.ViewHolder)
                    adapter.getView(i, null, screen.lvRecommend).getTag();
            assertEquals(labels[i], row.tvState.getText().toString());
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, row.line.getVisibility());
        }
    }
}
