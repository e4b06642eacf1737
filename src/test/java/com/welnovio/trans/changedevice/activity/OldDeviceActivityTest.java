/*
 * Robolectric tests of the old phone's selection screen. device() builds shared storage with
 * pictures in album folders, fills an in-process MediaStore provider with music and video rows,
 * and installs packages, recording every path that should be scanned in all, grouped by kind. Each
 * test opens OldDeviceActivity, waits for the scan to finish, and checks each kind's title and
 * size. The picker helpers open a picker through the screen's own click, untick items, and hand a
 * cancelled result back to the parent. Totals and FileRegistry's selected sets are then compared
 * with all by index. Statics on the activities, FileRegistry and FakeMediaStore outlive a test, so
 * device() resets them before any screen is built.
 */
package com.welnovio.trans.changedevice.activity;

import static com.welnovio.trans.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welnovio.trans.R;
import com.welnovio.trans.bean.FileItem;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.common.util.FileSizeFormatter;
import app.select.state.FileRegistry;

@RunWith(RobolectricTestRunner.class)
public class OldDeviceActivityTest {

    /** MediaStore's audio and video tables, as the device would answer them. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Shared by every query and keyed by table URI. Each row holds path, size, duration and
         * modification time in that order, which is the order of the column list that query maps
         * by name. The map is static, so device() clears it before adding this test's rows.
         */
        public static final Map<Uri, List<Object[]>> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor gets exactly the columns the caller asked for, in the caller's order,
            // whatever the table stores.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A table with no rows gives an empty cursor with the requested columns, not null.
            for (Object[] row : rows.getOrDefault(uri, new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    List<String> columns = Arrays.asList("_data", "_size", "duration", "date_modified");
                    // Columns other than the four known ones come back null. For example, a
                    // projection of {date_modified, _data} yields {row[3], row[0]}.
                    values[i] = columns.indexOf(projection[i]) < 0 ? null : row[columns.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same storage root that file() writes under, so paths built from it match the
     * scanned files.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /** A file of that size under the shared storage root (also used by the share-files tab's test). */
    public static String file(String path, int bytes) throws Exception {
        // The path is relative to the shared storage root. Parent folders are made as needed, and
        // the file is filled with zeros, so its length equals bytes.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file.getPath();
    }

    public static void media(Uri table, String path, long size, long duration) {
        // Every row gets the same modification time. Size and duration pass through as given, so a
        // row may disagree with the file on disk.
        FakeMediaStore.rows.computeIfAbsent(table, t -> new ArrayList<>()).add(new Object[]{path, size, duration, 1700000000L});
    }

    public static String installApp(String pkg, int apkBytes) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg;
        // The APK is a real file under apps/, so its length can be read. The returned sourceDir is
        // the path the apps kind is expected to send.
        info.applicationInfo.sourceDir = file("apps/" + pkg + ".apk", apkBytes);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info.applicationInfo.sourceDir;
    }

    /**
     * Scanned paths in kind order: indices 0-3 are pictures, 4-5 music, 6-7 videos, and 8 onward
     * apps, with this app's own APK last. assertSelectedAllBut and the untick calls name files by
     * these indices.
     */
    private final List<String> all = new ArrayList<>();
    /**
     * Length of this app's own APK, which is part of the expected apps total.
     */
    private long ownApk;

    @Before
    public void device() throws Exception {
        // These statics survive from earlier tests, so each run sets them on again before any
        // screen is built.
        OldDeviceActivity.scanAllowed = true;
        OldDeviceActivity.checkListenerEnabled = true;
        SelectPictureActivity.userAction = true;
        // a click that an earlier test left un-idled keeps ButterKnife's debounce shut
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // pictures: camera, screenshots, an app's image folder; hidden folders and other files are not
        all.add(file("DCIM/Camera/a.jpg", 1000));
        all.add(file("DCIM/Camera/b.PNG", 2000));
        all.add(file("Pictures/Screenshots/s.jpg", 300));
        all.add(file("image2/w.gif", 40));
        file("DCIM/.thumbnails/t.jpg", 7);
        file("DCIM/notes.txt", 7);
        // Rows left by an earlier test would add to the counts, so the table is emptied before
        // this test's rows go in.
        FakeMediaStore.rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        all.add(file("Music/a.mp3", 5000));
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, all.get(4), 5000, 0);
        all.add(file("Music/b.mp3", 6000));
        // b.mp3's row reports size 0 while its file holds 6000 bytes. The expected music total of
        // 11000 only adds up with the file's length.
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, all.get(5), 0, 0);
        all.add(file("Movies/v1.mp4", 70000));
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, all.get(6), 70000, 61000);
        all.add(file("Movies/v2.mp4", 80000));
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, all.get(7), 80000, 5000);
        // This row's file was never written. The video count staying at 2 checks that such a row
        // is left out.
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, root + "/Movies/gone.mp4", 9, 9);
        all.add(installApp("com.example.one", 100000));
        all.add(installApp("com.example.two", 200000));
        // the app itself is an installed user app too
        all.add(app.getApplicationInfo().sourceDir);
        ownApk = new File(app.getApplicationInfo().sourceDir).length();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OldDeviceActivity scanned() throws InterruptedException {
        // setup() runs create, start and resume. The test then waits until progressDialog is null,
        // which marks the end of the scan.
        OldDeviceActivity activity = Robolectric.buildActivity(OldDeviceActivity.class).setup().get();
        await(() -> activity.progressDialog == null);
        return activity;
    }

    /**
     * What the send reads, after the send screen's FileRegistry.clear(): each kind's count and
     * ticked set (pictures, music, videos, apps) are all that was scanned but the unticked.
     */
    private void assertSelectedAllBut(Integer... unticked) {
        // Reading the registry before this call would not give what the send screen sees.
        FileRegistry.clear();
        long[] counts = {FileRegistry.images, FileRegistry.musicCount, FileRegistry.videoCount, FileRegistry.softCount};
        List<Set<FileItem>> sets = Arrays.asList(FileRegistry.selectedImages, FileRegistry.selectedMusic,
                FileRegistry.selectedVideos, FileRegistry.selectedSoft);
        // Index bounds of each kind in all: pictures [0,4), music [4,6), videos [6,8), apps
        // [8,end). With assertSelectedAllBut(0, 2), the expected picture set is paths 1 and 3,
        // with a count of 2.
        int[] kindStarts = {0, 4, 6, 8, all.size()};
        for (int kind = 0; kind < 4; kind++) {
            Set<String> expected = new HashSet<>();
            for (int i = kindStarts[kind]; i < kindStarts[kind + 1]; i++) {
                if (!Arrays.asList(unticked).contains(i)) expected.add(all.get(i));
            }
            Set<String> ticked = new HashSet<>();
            for (FileItem item : sets.get(kind)) ticked.add(item.getPath());
            assertEquals(expected, ticked);
            // The count must match the ticked set's size, not the number scanned.
            assertEquals(expected.size(), counts[kind]);
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void scanShowsEachKindsCountAndSizeAndNextOpensTheSendScreen() throws Exception {
        OldDeviceActivity activity = scanned();

        assertEquals("图片 (4/4)", text(activity.tvImageTitle));
        // 3340 is the four pictures; the hidden and non-image files add nothing.
        assertEquals(FileSizeFormatter.format(3340), text(activity.tvImageSize));
        assertEquals("音乐 (2/2)", text(activity.tvMusicTitle));
        assertEquals(FileSizeFormatter.format(11000), text(activity.tvMusicSize));
        assertEquals("视频 (2/2)", text(activity.tvVideoTitle));
        // 70000+80000; the row for the missing gone.mp4 adds nothing.
        assertEquals(FileSizeFormatter.format(150000), text(activity.tvVideoSize));
        assertEquals("软件 (3/3)", text(activity.tvSoftTitle));
        // Both installed packages plus this app's own APK.
        assertEquals(FileSizeFormatter.format(300000 + ownApk), text(activity.tvSoftSize));
        assertSelectedAllBut();

        activity.findViewById(R.id.tv_select_over).performClick();
        // Idling runs what the click posted before the next started activity is read.
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OldDeviceSendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OldDeviceActivity", next.getStringExtra("whereIntent"));
    }

    /** Opens the picker the view starts, lets the test untick in it, and returns to the old phone's screen. */
    private <T extends Activity> T pick(Activity from, View opener, Class<T> picker) {
        opener.performClick();
        idle();
        // The opener must start the picker for a result, because back() delivers the result to the
        // same screen. The picker is built from that very intent, extras included.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(picker, intent).setup().get();
    }

    private static void back(Activity to, Activity picker) {
        picker.finish();
        // A cancelled result carries no data, so totals checked afterwards can only come from
        // state the picker changed.
        shadowOf(to).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
    }

    private static int position(AdapterView<?> list, String path) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((FileItem) list.getItemAtPosition(i)).getPath().equals(path)) return i;
        }
        // The failure message names the path the list did not contain.
        throw new AssertionError(path);
    }

    private static void untick(AdapterView<?> list, String path) {
        int i = position(list, path);
        // No row view is passed, only the position and an id, both equal to the index.
        list.performItemClick(null, i, i);
    }

    @Test
    public void untickingInEachPickerChangesTheTotalsShownAndWhatIsSent() throws Exception {
        OldDeviceActivity activity = scanned();

        SelectPictureActivity albums = pick(activity, activity.tvImageTitle, SelectPictureActivity.class);
        assertEquals("2/2", text(albums.tvDcim));
        SelectPicListActivity camera = pick(albums, albums.llDcim, SelectPicListActivity.class);
        // Unticks a.jpg (1000 bytes) in the camera album's grid.
        untick(camera.gvPic, all.get(0));
        back(albums, camera);
        assertEquals("1/2", text(albums.tvDcim));
        // 3340 - 1000 = 2340.
        assertEquals(FileSizeFormatter.format(2340), text(albums.tvSelectSize));
        // a tap that unticks one album leaves the others (and DCIM's choice in its grid) as they were
        albums.cbShots.performClick();
        idle();
        assertEquals("0/1", text(albums.tvShots));
        assertEquals("1/2", text(albums.tvDcim));
        assertEquals("1/1", text(albums.tvWx));
        assertEquals(FileSizeFormatter.format(2040), text(albums.tvSelectSize));
        back(activity, albums);
        assertEquals("图片 (2/4)", text(activity.tvImageTitle));
        assertEquals(FileSizeFormatter.format(2040), text(activity.tvImageSize));

        SelectMusicActivity music = pick(activity, activity.tvMusicTitle, SelectMusicActivity.class);
        untick(music.lvMusic, all.get(4));
        back(activity, music);
        assertEquals("音乐 (1/2)", text(activity.tvMusicTitle));
        assertEquals(FileSizeFormatter.format(6000), text(activity.tvMusicSize));

        SelectVideoActivity videos = pick(activity, activity.tvVideoTitle, SelectVideoActivity.class);
        untick(videos.gvVideo, all.get(7));
        back(activity, videos);
        assertEquals("视频 (1/2)", text(activity.tvVideoTitle));
        assertEquals(FileSizeFormatter.format(70000), text(activity.tvVideoSize));

        SelectSoftwareActivity apps = pick(activity, activity.tvSoftTitle, SelectSoftwareActivity.class);
        untick(apps.gvSoftware, all.get(9));
        back(activity, apps);
        assertEquals("软件 (2/3)", text(activity.tvSoftTitle));
        assertEquals(FileSizeFormatter.format(100000 + ownApk), text(activity.tvSoftSize));

        // Indices 0, 2, 4, 7 and 9 are a.jpg, s.jpg, a.mp3, v2.mp4 and com.example.two, the five
        // unticked above.
        assertSelectedAllBut(0, 2, 4, 7, 9);

        // the old phone's screen opened again later scans again: a picture taken since is listed,
        // and all is ticked anew
        activity.finish();
        // c.jpg is not added to all, so the rescan is checked through the shown counts only.
        file("DCIM/Camera/c.jpg", 500);
        OldDeviceActivity later = scanned();
        assertEquals("图片 (5/5)", text(later.tvImageTitle));
        assertEquals("音乐 (2/2)", text(later.tvMusicTitle));
    }

    @Test
    public void untickingAllInAnAlbumTakesItsPicturesOutOfWhatIsSent() throws Exception {
        OldDeviceActivity activity = scanned();
        SelectPictureActivity albums = pick(activity, activity.tvImageTitle, SelectPictureActivity.class);
        SelectPicListActivity camera = pick(albums, albums.llDcim, SelectPicListActivity.class);
        assertTrue(camera.cbSelectAll.isChecked());
        // Turning off the grid's select-all unticks both camera pictures, leaving 300+40 = 340.
        camera.cbSelectAll.performClick();
        idle();
        back(albums, camera);
        assertEquals("0/2", text(albums.tvDcim));
        assertEquals(FileSizeFormatter.format(340), text(albums.tvSelectSize));
        assertSelectedAllBut(0, 1);

        // after a return from a grid a tap on 全选 is a user click too: on picks every picture, off none
        albums.cbSelectAll.performClick();
        idle();
        assertEquals("2/2", text(albums.tvDcim));
        assertSelectedAllBut();
        // The second tap clears every album, not only DCIM.
        albums.cbSelectAll.performClick();
        idle();
        assertEquals("0/2", text(albums.tvDcim));
        assertEquals("0/1", text(albums.tvShots));
        assertEquals("0/1", text(albums.tvWx));
        assertSelectedAllBut(0, 1, 2, 3);
    }
}
