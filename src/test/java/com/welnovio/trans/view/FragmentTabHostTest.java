package com.welnovio.trans.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabHostTest {

    public static class First extends Fragment {
    }

    public static class Second extends Fragment {
    }

    @Test
    public void eachTabShowsItsFragmentHidesTheOtherAndTellsTheListener() {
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
        List<String> heard = new ArrayList<>();
        host.setOnTabChangedListener(heard::add);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment first = fragments.findFragmentByTag("1");
        assertTrue(first instanceof First && !first.isHidden());
        assertNull(fragments.findFragmentByTag("2"));

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment second = fragments.findFragmentByTag("2");
        assertTrue(second instanceof Second && !second.isHidden());
        assertTrue(first.isHidden());
        host.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
        assertEquals(Arrays.asList("2", "1"), heard);

        // a click listener that takes the change keeps the shown fragment
        host.setOnTabClickListener(tabId -> true);
        host.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isHidden());
        assertEquals(2, heard.size());
    }
}
