/*
 * Exercises the quick-send tab and its four pickers (pictures, videos, apps, music) under
 * Robolectric. Files come from OldDeviceActivityTest's helpers, and media rows go into
 * FakeMediaStore, registered as the MediaStore provider. Each screen is opened and awaited until
 * its scan ends; clicks are then checked against FileRegistry's static counts, sizes and selected
 * sets. confirmSends ends each check by clicking confirm and reading the OldDeviceSendActivity
 * intent the screen starts. pick runs the same untick, select-all on, select-all off and tick
 * sequence on any list screen, so the video, app and music screens share one script.
 */
package com.welnovio.trans.fastsend;

import static com.welnovio.trans.changedevice.activity.OldDeviceActivityTest.file;
import static com.welnovio.trans.changedevice.activity.OldDeviceActivityTest.installApp;
import static com.welnovio.trans.changedevice.activity.OldDeviceActivityTest.media;
import static com.welnovio.trans.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BasePerActivity;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.bean.PicInfoBean;
import com.welnovio.trans.changedevice.activity.NewDeviceReceiveActivity;
import com.welnovio.trans.changedevice.activity.OldDeviceActivityTest.FakeMediaStore;
import com.welnovio.trans.changedevice.activity.OldDeviceSendActivity;
import com.welnovio.trans.fastsend.activity.SendMusicActivity;
import com.welnovio.trans.fastsend.activity.SendPictureActivity;
import com.welnovio.trans.fastsend.activity.SendSoftwareActivity;
import com.welnovio.trans.fastsend.activity.SendVideoActivity;
import com.welnovio.trans.fastsend.fragment.MainShareFileFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import app.select.state.FileRegistry;

@RunWith(RobolectricTestRunner.class)
public class ShareFilesTabTest {

    /**
     * One day in milliseconds, used to put pictures on different days.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void device() {
        // The debouncer's static switch is set on before each test, so a click left pending by a
        // previous test cannot swallow the first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Storage is granted here; the refusal test denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Rows from earlier tests are cleared, and the fake is registered under MediaStore's
        // authority so the screens' queries reach it.
        FakeMediaStore.rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    private static void idle() {
        // Runs the main looper's pending work, such as posted click handling and re-enabled
        // debouncing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen and waits for its scan to end (its loading dialog hidden). */
    private static <T extends BasePerActivity> T open(Class<T> type) throws InterruptedException {
        T screen = Robolectric.buildActivity(type).setup().get();
        // The dialog may still be null before the scan starts, so the wait needs it to exist and
        // be hidden.
        await(() -> screen.progressDialog != null && !screen.progressDialog.isShowing());
        return screen;
    }

    private static Set<String> paths(Collection<FileItem> items) {
        Set<String> paths = new HashSet<>();
        // A set of paths, so the comparison ignores order and duplicates.
        for (FileItem item : items) paths.add(item.getPath());
        return paths;
    }

    /** The send screen is started for that kind; what it sends of that kind is FileRegistry's set. */
    private static void confirmSends(Activity screen, View confirm, String where, Supplier<Set<FileItem>> selected, String... expected) {
        confirm.performClick();
        idle();
        // getNextStartedActivity pops the intent, so every confirm consumes exactly one.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OldDeviceSendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(where, next.getStringExtra("whereIntent"));
        // The supplier is read after the click, so it sees the set that confirm left in
        // FileRegistry.
        assertEquals(new HashSet<>(Arrays.asList(expected)), paths(selected.get()));
    }

    private static CheckBox box(SendPictureActivity screen, int day, int picture) {
        // Rows are found by adapter position and must already be laid out; a picture index below 0
        // returns the day's own select-all box.
        View row = screen.rlvPic.getLayoutManager().findViewByPosition(day);
        if (picture < 0) return row.findViewById(R.id.gridview_item_checkbox_all);
        RecyclerView grid = row.findViewById(R.id.gridview_item_rv);
        return grid.getLayoutManager().findViewByPosition(picture).findViewById(R.id.gridview_item_checkbox);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void picturesAreListedByDayAndTickingADayOrAllChangesTheCountAndWhatIsSent() throws Exception {
        String a = file("DCIM/Camera/a.jpg", 1000);
        String b = file("DCIM/Camera/b.png", 2000);
        String s = file("Pictures/Screenshots/s.jpg", 300);
        String w = file("image2/w.gif", 40);
        // A fixed base time: a and w fall on one day an hour apart, while b and s fall two days
        // later.
        long day1 = 1700000000000L;
        new File(a).setLastModified(day1);
        new File(w).setLastModified(day1 + 3600 * 1000L);
        new File(b).setLastModified(day1 + 2 * DAY);
        new File(s).setLastModified(day1 + 2 * DAY);

        SendPictureActivity screen = open(SendPictureActivity.class);
        List<PicInfoBean> days = screen.adapter.getData();
        assertEquals(2, days.size());
        // newest day first, each in scan order: DCIM, Screenshots, the apps' folders
        assertEquals(Arrays.asList(b, s), pathsInOrder(days.get(0)));
        assertEquals(Arrays.asList(a, w), pathsInOrder(days.get(1)));
        assertEquals(4, FileRegistry.totalImageCount);

        // Trace: tick a (older day, first) gives 1; the newer day's box adds b and s for 3, but
        // select-all stays off because w is unticked; ticking w gives 4 and turns select-all on.
        click(box(screen, 1, 0));
        assertEquals(1, FileRegistry.images);
        click(box(screen, 0, -1));
        assertEquals(3, FileRegistry.images);
        assertFalse(screen.cbSelectall.isChecked());
        click(box(screen, 1, 1));
        assertEquals(4, FileRegistry.images);
        assertTrue(screen.cbSelectall.isChecked());

        // Select-all off clears all four, then ticking s (newer day, second) leaves 1, and only s
        // is sent.
        click(screen.cbSelectall);
        click(box(screen, 0, 1));
        assertEquals(1, FileRegistry.images);
        confirmSends(screen, screen.tvConfirm, "SendPictureActivity", () -> FileRegistry.selectedImages, s);
        // Confirming does not reset the count.
        assertEquals(1, FileRegistry.images);
    }

    private static List<String> pathsInOrder(PicInfoBean day) {
        List<String> paths = new ArrayList<>();
        for (FileItem item : day.getImageAllList()) paths.add(item.getPath());
        return paths;
    }

    private static void tick(AdapterView<?> list, String path) {
        // Positions are searched by path because list order is not asserted; the click passes a
        // null view with the position as id.
        for (int i = 0; i < list.getCount(); i++) {
            if (((FileItem) list.getItemAtPosition(i)).getPath().equals(path)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails with the missing path when it is not listed.
        throw new AssertionError(path);
    }

    /**
     * All that is listed starts ticked; unticking one, select-all on, select-all off and ticking one
     * change the kind's count and size; confirm sends only that one.
     */
    private static void pick(BasePerActivity screen, AdapterView<?> list, CheckBox all, View confirm, String where,
                             Supplier<long[]> countAndSize, Supplier<Set<FileItem>> selected, String... listed) {
        Set<String> shown = new HashSet<>();
        long size = 0;
        for (int i = 0; i < list.getCount(); i++) shown.add(((FileItem) list.getItemAtPosition(i)).getPath());
        // The expected size is the sum of the files' lengths on disk.
        for (String path : listed) size += new File(path).length();
        assertEquals(new HashSet<>(Arrays.asList(listed)), shown);
        assertArrayEquals(new long[]{listed.length, size}, countAndSize.get());
        // Everything listed starts out ticked, so select-all starts on.
        assertTrue(all.isChecked());

        // Trace with v1 = 70000 and v2 = 80000: unticking v1 gives {1, 80000}; select-all gives
        // {2, 150000}; off gives {0, 0}; ticking v2 gives {1, 80000}; confirm sends v2.
        String first = listed[0];
        String last = listed[listed.length - 1];
        tick(list, first);
        assertFalse(all.isChecked());
        assertArrayEquals(new long[]{listed.length - 1, size - new File(first).length()}, countAndSize.get());
        click(all);
        assertArrayEquals(new long[]{listed.length, size}, countAndSize.get());
        click(all);
        assertArrayEquals(new long[]{0, 0}, countAndSize.get());
        tick(list, last);
        assertArrayEquals(new long[]{1, new File(last).length()}, countAndSize.get());
        confirmSends(screen, confirm, where, selected, last);
    }

    @Test
    public void videosAppsAndMusicListWhatIsOnTheDeviceAndConfirmSendsWhatIsTicked() throws Exception {
        String v1 = file("Movies/v1.mp4", 70000);
        String v2 = file("Movies/v2.mp4", 80000);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v1, 70000, 61000);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v2, 80000, 5000);
        String m1 = file("Music/a.mp3", 5000);
        String m2 = file("Music/b.mp3", 6000);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, m1, 5000, 0);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, m2, 0, 0);
        String app1 = installApp("com.example.one", 100000);
        // The app's own package is listed as well, last, so it is the one that gets sent.
        String ownApk = RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir;

        SendVideoActivity videos = open(SendVideoActivity.class);
        pick(videos, videos.gvVideo, videos.cbSelectall, videos.tvConfirm, "SendVideoActivity",
                () -> new long[]{FileRegistry.videoCount, FileRegistry.videoSize}, () -> FileRegistry.selectedVideos, v1, v2);
        SendSoftwareActivity apps = open(SendSoftwareActivity.class);
        pick(apps, apps.gvSoftware, apps.cbSelectall, apps.tvConfirm, "SendSoftwareActivity",
                () -> new long[]{FileRegistry.softCount, FileRegistry.softSize}, () -> FileRegistry.selectedSoft, app1, ownApk);
        SendMusicActivity music = open(SendMusicActivity.class);
        pick(music, music.lvMusic, music.cbSelectall, music.tvConfirm, "SendMusicActivity",
                () -> new long[]{FileRegistry.musicCount, FileRegistry.musicSize}, () -> FileRegistry.selectedMusic, m1, m2);
    }

    @Test
    public void withStorageRefusedNothingIsListedAndSelectAllOrConfirmDoNothing() {
        // With storage refused, the picture screen asks for the permission and lists nothing;
        // select-all and confirm then start nothing and must not throw.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendPictureActivity pictures = Robolectric.buildActivity(SendPictureActivity.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(pictures).getNextStartedActivity().getAction());
        click(pictures.cbSelectall);
        click(pictures.tvConfirm);
        assertNull(shadowOf(pictures).getNextStartedActivity());
        // The other screens only have to survive select-all with nothing listed.
        click(Robolectric.buildActivity(SendVideoActivity.class).setup().get().cbSelectall);
        click(Robolectric.buildActivity(SendSoftwareActivity.class).setup().get().cbSelectall);
        SendMusicActivity music = Robolectric.buildActivity(SendMusicActivity.class).setup().get();
        click(music.cbSelectall);
        // With nothing listed, music's select-all stays checked after the click.
        assertTrue(music.cbSelectall.isChecked());
    }

    @Test
    public void eachTileOpensItsScreenAndReceiveOpensTheNewPhonesScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainShareFileFragment tab = new MainShareFileFragment();
        // commitNow builds the fragment's views at once, so its tile fields are set before they
        // are read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View[] tiles = {tab.ivFastPicture, tab.ivFastVideo, tab.ivFastSoftware, tab.ivFastMusic, tab.tvReceive};
        Class<?>[] screens = {SendPictureActivity.class, SendVideoActivity.class, SendSoftwareActivity.class,
                SendMusicActivity.class, NewDeviceReceiveActivity.class};
        // Tiles and expected screens are matched by index, and each click pops one started intent.
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
