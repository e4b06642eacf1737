/*
 * Drives the staff flow end to end against the local ApiServer: login by work number, the task
 * list of APKs to install, the overlay float window that times each app's use, the install record
 * upload and the log upload. Robolectric shadows supply the package manager, connectivity, overlay
 * permission and window manager. Package installs and removals are simulated by registering
 * packages and broadcasting package intents. setUp nulls the FloatManager, AppUsageTimer and
 * DownloadHelper statics before each test. Much of the work finishes on other threads, so the test
 * polls with await or advances the main looper with idle.
 */
package com.welnovio.trans.staff;

import static com.welnovio.trans.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnovio.trans.App;
import com.welnovio.trans.R;
import com.welnovio.trans.staff.activity.LoginActivity;
import com.welnovio.trans.staff.activity.SoftwareListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.time.Duration;
import java.util.zip.ZipFile;

import app.core.floatwindow.ui.FloatManager;
import app.device.info.Md5Utils;
import app.download.cache.DownloadHelper;
import app.transfer.model.AppUsageTimer;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        // one process per run: these singletons would keep the last test's screen and dirs
        FloatManager.instance = null;
        AppUsageTimer.instance = null;
        DownloadHelper.cachePath = null;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 20 ms of fake time. Short delayed posts run
        // too, which a plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Opens LoginActivity, types the work number and taps login. The outcome may come later, so
     * callers await a toast or the screen finishing.
     */
    private static LoginActivity login(String workNumber) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.editWorkNumber.setText(workNumber);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void loginRefusesEmptyAndUnknownNumbers() throws Exception {
        // An empty number is refused at once with a toast, and the screen stays open.
        LoginActivity screen = login("");
        assertEquals("工号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // An unknown number fails only after the server replies. The screen stays open and no
        // login result is stored.
        screen = login("9999");
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(App.getInstance().getLoginResult());
    }

    @Test
    public void floatWindowKeepsOpaqueColoursAndComesBackWholeAfterShrinking() {
        // sendText passes a name, a text and two colours. After idle the handler's views show
        // exactly these, with the background a ColorDrawable of the given colour.
        FloatManager window = FloatManager.getInstance();
        window.show();
        window.sendText("记事本", "还需要使用 3 秒", 0, Color.RED, Color.BLUE);
        idle();
        assertEquals("记事本", FloatManager.handler.nameView.getText().toString());
        assertEquals(Color.RED, FloatManager.handler.textView.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) FloatManager.handler.contentLayout.getBackground()).getColor());

        // The name's text size is saved so the test can check that shrinking and growing back
        // restores it exactly instead of leaving it rescaled.
        float nameSize = FloatManager.handler.nameView.getTextSize();
        window.sendSmall(true);
        idle();
        assertEquals(View.GONE, FloatManager.handler.nameView.getVisibility());
        window.sendSmall(false);
        idle();
        assertEquals(View.VISIBLE, FloatManager.handler.nameView.getVisibility());
        assertEquals(nameSize, FloatManager.handler.nameView.getTextSize(), 0f);
    }

    private TextView itemState(SoftwareListActivity screen, int position) {
        // getChildAt indexes laid-out rows, not adapter positions. This matches the item only
        // while the list shows from its first row, with both rows laid out on the h720dp screen
        // the main test asks for.
        return screen.lvSoftware.getChildAt(position).findViewById(R.id.tv_state);
    }

    private static PackageInfo packageInfo(String name, File apk) {
        // Builds the PackageInfo the package manager shadow returns, both when parsing the APK
        // file and once it is installed. sourceDir and publicSourceDir point at the APK itself.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = 1;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        return info;
    }

    private void network(int type) {
        // Replaces the active network with a connected one of the given type, so the test can
        // switch between Wi-Fi and mobile.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    @Config(qualifiers = "h720dp")
    public void staffInstallsTheTasksTimesTheirUseAndReportsTheRecordAndTheLog() throws Exception {
        // ApiServer's record and log lists are static and outlive tests, so they are emptied
        // before anything is counted.
        ApiServer.installRecords.clear();
        ApiServer.transferLogs.clear();
        // Grants the permissions the flow uses, allows overlay drawing and adds an external
        // storage dir. It also maps the test's uid to the app package.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowEnvironment.addExternalDir("emulated");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.setPackagesForUid(android.os.Process.myUid(), app.getPackageName());

        // work number 1001 has flag 1: the task list opens
        LoginActivity login = login("1001");
        // 1001 succeeds: the screen finishes with RESULT_OK and its next intent opens
        // SoftwareListActivity, which the test builds from that intent.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SoftwareListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SoftwareListActivity> controller = Robolectric.buildActivity(SoftwareListActivity.class, next).setup();
        SoftwareListActivity screen = controller.get();
        // The task list loads its two entries from the server, and the count label starts at "00".
        await(() -> screen.adapter.getCount() == 2);
        assertEquals("00", screen.staffOTv.getText().toString());

        // the float window: an overlay window over other apps
        idle();
        View window = FloatManager.handler.rootLayout;
        // The window manager shadow records added views, which shows the float window's root was
        // added as an application overlay.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        assertTrue(wm.getViews().contains(window));
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) window.getLayoutParams()).type);
        assertEquals("开始", FloatManager.handler.textView.getText().toString());

        // the device parses the APKs it gets; weather's listed MD5 is made not to match its file
        File notes = new File(DownloadHelper.getCachePath(), "notes.apk");
        File weather = new File(DownloadHelper.getCachePath(), "weather.apk");
        // Archive info is registered per cache path, so parsing each downloaded APK yields that
        // package's info.
        pm.setPackageArchiveInfo(notes.getPath(), packageInfo("com.example.notes", notes));
        pm.setPackageArchiveInfo(weather.getPath(), packageInfo("com.example.weather", weather));
        screen.softwareList.get(1).setFileMd5("0123456789abcdef0123456789abcdef");
        // Install-all asks for confirmation, and clicking OK in the latest dialog starts the
        // batch.
        screen.findViewById(R.id.btInstallAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        List<Intent> installs = new ArrayList<>();
        // Each poll drains every started activity into the list. The wait ends only once exactly
        // one install intent has been seen and weather's row shows the retry label, so a second
        // install intent would never satisfy it.
        await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                installs.add(i);
            }
            return installs.size() == 1 && "重试".equals(itemState(screen, 1).getText().toString());
        });
        Intent install = installs.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed over as a content URI under the app's FileProvider authority, not as a
        // file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.welnovio.trans.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/notes.apk"));
        // Starting the installer leaves the row unchanged: notes offers install until the package
        // is actually added.
        assertEquals("安装", itemState(screen, 0).getText().toString());

        // the package is added: the item offers to open it, on the mobile network only
        pm.installPackage(packageInfo("com.example.notes", notes));
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        idle();
        assertEquals("打开", itemState(screen, 0).getText().toString());
        // On Wi-Fi the open tap is refused with a toast and no activity starts.
        network(ConnectivityManager.TYPE_WIFI);
        itemState(screen, 0).performClick();
        idle();
        assertEquals("请使用移动网络!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // notes was used 8.6 of its 10 s before; weather's 15 s are used up
        AppUsageTimer.getInstance().usageTimes.put("com.example.notes", 8600L);
        AppUsageTimer.getInstance().usageTimes.put("com.example.weather", 16000L);
        network(ConnectivityManager.TYPE_MOBILE);
        itemState(screen, 0).performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // On mobile the tap launches notes' main activity. Pausing the list lets the float window
        // count down, first to the 2-second text and then to done.
        controller.pause();
        await(() -> "还需要使用 2 秒".equals(FloatManager.handler.textView.getText().toString()));
        await(() -> "已完成".equals(FloatManager.handler.textView.getText().toString()));

        // back on the list: the use is counted, all tasks are done, the record goes up
        controller.resume();
        idle();
        assertEquals("已完成", itemState(screen, 0).getText().toString());
        assertEquals("已全部完成", screen.staffOTv.getText().toString());
        await(() -> ApiServer.installRecords.size() == 1 && screen.lyBigQr.getVisibility() == View.VISIBLE);
        JsonObject record = ApiServer.installRecords.get(0);
        assertEquals("u1001", record.get("uid").getAsString());
        assertEquals(App.getInstance().getLoginResult().getSid(), record.get("sid").getAsString());
        // The record carries the login's uid and sid, openCount 2 and per-package details in task
        // order. Notes reports its file's MD5 and a launch duration of 10, its full required time.
        assertEquals(2, record.get("openCount").getAsInt());
        JsonObject first = record.getAsJsonArray("installDetails").get(0).getAsJsonObject();
        assertEquals("com.example.notes", first.get("packageName").getAsString());
        assertEquals(Md5Utils.getMd5(notes), first.get("md5sum").getAsString());
        assertEquals(10, first.get("launchDuration").getAsInt());
        assertEquals("com.example.weather", record.getAsJsonArray("installDetails").get(1)
                .getAsJsonObject().get("packageName").getAsString());

        // five quick taps on the staff text upload the log
        for (int i = 0; i < 5; i++) {
            // Five taps, each followed by idle, trigger the log upload, and the uploaded text
            // contains installList.
            screen.staffTv.performClick();
            idle();
        }
        await(() -> ApiServer.transferLogs.size() == 1);
        assertTrue(ApiServer.transferLogs.get(0).contains("installList"));
        // what goes up is a whole zip archive, readable from its central directory
        File zip = new File(app.getCacheDir(), "log.zip");
        // zipAndEncode returns Base64 text, which the MIME decoder accepts even with line breaks.
        // ZipFile then reads the entry through the central directory. Entry 0 holds the 14 bytes
        // of "installList ok".
        Files.write(zip.toPath(), Base64.getMimeDecoder().decode(screen.zipAndEncode("installList ok")));
        try (ZipFile archive = new ZipFile(zip)) {
            assertEquals(14, archive.getEntry("0").getSize());
        }

        // the package is removed: its item offers to install it again
        pm.removePackage("com.example.notes");
        // Removing the package and broadcasting the removal sets notes' row back to install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        idle();
        assertEquals("安装", itemState(screen, 0).getText().toString());
    }
}
