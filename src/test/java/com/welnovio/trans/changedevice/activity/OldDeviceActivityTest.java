package com.welnovio.trans.changedevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welnovio.trans.bean.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core.common.util.FileSizeFormatter;
import app.select.state.FileRegistry;

@RunWith(RobolectricTestRunner.class)
public class OldDeviceActivityTest {

    private static List<FileItem> album(String name, long... sizes) {
        List<FileItem> items = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            FileItem item = new FileItem();
            item.setPath("/sdcard/" + name + "/" + i + ".jpg");
            item.setSize(sizes[i]);
            items.add(item);
        }
        return items;
    }

    /** What the old phone's scan leaves: every picture of the three albums selected. */
    private static void scanned(List<FileItem> dcim, List<FileItem> shots, List<FileItem> wx) {
        FileRegistry.dcimList = dcim;
        FileRegistry.shotsList = shots;
        FileRegistry.wxList = wx;
        FileRegistry.dcimCount = dcim.size();
        FileRegistry.shotsCount = shots.size();
        FileRegistry.wxCount = wx.size();
        FileRegistry.selectedList = new HashSet<>();
        long size = 0;
        for (List<FileItem> list : java.util.Arrays.asList(dcim, shots, wx)) {
            FileRegistry.selectedList.addAll(list);
            for (FileItem item : list) size += item.getSize();
        }
        FileRegistry.selectedSize = size;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void untickingAllInAnAlbumLeavesItsPicturesOutAndTheAlbumsShowTheNewSize() {
        List<FileItem> dcim = album("DCIM", 100, 200, 300);
        List<FileItem> shots = album("Screenshots", 50);
        scanned(dcim, shots, album("wx"));
        SelectPictureActivity albums = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        assertEquals("3/3", albums.tvDcim.getText().toString());

        albums.llDcim.performClick();
        Intent open = shadowOf(albums).getNextStartedActivityForResult().intent;
        SelectPicListActivity list = Robolectric.buildActivity(SelectPicListActivity.class, open).setup().get();
        assertTrue(list.cbSelectAll.isChecked());
        list.cbSelectAll.performClick();
        idle();
        assertEquals(0, FileRegistry.dcimCount);
        assertEquals(new HashSet<>(shots), FileRegistry.selectedList);
        list.gvPic.performItemClick(null, 1, 1);
        assertEquals(1, FileRegistry.dcimCount);
        assertTrue(FileRegistry.selectedList.contains(dcim.get(1)));
        assertFalse(FileRegistry.selectedList.contains(dcim.get(0)));
        assertEquals(250, FileRegistry.selectedSize);
        list.finish();

        shadowOf(albums).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals("1/3", albums.tvDcim.getText().toString());
        assertEquals("2", albums.tvSelectCount.getText().toString());
        assertEquals(FileSizeFormatter.format(250), albums.tvSelectSize.getText().toString());
    }
}
