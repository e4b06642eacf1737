/*
 * Covers start-up and the home screen against a local ApiServer, which is started before each test
 * and stopped once after the class. The tests go through the crash handler, the consent dialog in
 * SplashActivity, MainActivity's tabs and back-to-exit, a failed config pull, the change-device
 * and me tiles, and login, logout and account deletion. State shared between tests lives in
 * MainActivity.isExit, App's login result and the shadow's latest dialog, so the @After step idles
 * the looper and resets isExit. mainOnTab waits for the start's update prompt before switching
 * tabs, so each later check begins after that offer is showing.
 */
package com.welnovio.trans.home;

import static com.welnovio.trans.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welnovio.trans.App;
import com.welnovio.trans.KeepProcessShadow;
import com.welnovio.trans.R;
import com.welnovio.trans.bean.LoginResult;
import com.welnovio.trans.changedevice.activity.NewDeviceReceiveActivity;
import com.welnovio.trans.changedevice.activity.OldDeviceActivity;
import com.welnovio.trans.changedevice.fragment.MainChangeDeviceFragment;
import com.welnovio.trans.home.activity.BrowserActivity;
import com.welnovio.trans.home.activity.MainActivity;
import com.welnovio.trans.home.activity.SplashActivity;
import com.welnovio.trans.me.activity.PrivacySettingActivity;
import com.welnovio.trans.me.activity.ReceiveApkActivity;
import com.welnovio.trans.me.fragment.MainMeFragment;
import com.welnovio.trans.net.ShareHelperApiHelper;
import com.welnovio.trans.staff.activity.LoginActivity;
import com.welnovio.trans.view.PromptDialog;
import com.welnovio.trans.view.ProtocolDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.info.AppLog;
import app.device.info.PrefsHelper;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @AfterClass
    public static void stopServer() {
        // A test that stops the server mid-run gets it back from the next @Before.
        ApiServer.stop();
    }

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    /** ButterKnife's debounce turns clicks back on through the main looper; one back press arms exit. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // isExit is static and outlives the activity, so it is reset to keep one test's back press
        // from affecting the next test.
        MainActivity.isExit = false;
    }

    /** Starts what the launcher starts. */
    private SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher's intent must name SplashActivity, and that same intent is used to build
        // it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle();
        return splash;
    }

    private Intent started(Activity screen, Class<?> expected) {
        // Each call pops one started intent, so calls must follow the order the screen started
        // them.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ActivityController<MainActivity> mainOnTab(int tab) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the start's update check offers the stand-in's newer version
        await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        controller.get().fragmentTabHost.getTabWidget().getChildTabViewAt(tab).performClick();
        idle();
        return controller;
    }

    @Test
    public void anExceptionThatNothingCatchesIsLoggedThenGoesToTheSystemsHandler() throws Exception {
        List<Throwable> toSystem = new ArrayList<>();
        // The current default handler is saved and restored in finally, so other tests keep
        // theirs.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // the system's handler (it ends the process) is there before App starts
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> toSystem.add(e));
            App app = (App) RuntimeEnvironment.getApplication();
            app.onCreate();
            RuntimeException crash = new RuntimeException("crash on a worker");
            // App's handler writes "uncaughtException:<thread name>" to AppLog's file, then passes
            // the same throwable to the handler it found.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);
            assertEquals(Arrays.asList(crash), toSystem);
            assertTrue(new String(Files.readAllBytes(AppLog.getLogFile(app).toPath()), "UTF-8")
                    .contains("uncaughtException:worker"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void firstLaunchAsksAndDisagreeFinishes() {
        SplashActivity splash = launch();
        ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Disagreeing finishes the splash, starts nothing and leaves pro_agree false.
        dialog.btn_negative.performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.prefs.getBoolean("pro_agree", false));
    }

    @Test
    public void agreeStoresConsentAndOpensThreeTabsAndTheNextLaunchGoesStraightThere() {
        // ANDROID_ID is set before launch; agreeing copies it as "oaid" into the prefs and into
        // the API's base parameters.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SplashActivity splash = launch();
        ((ProtocolDialog) ShadowDialog.getLatestDialog()).btn_positive.performClick();
        assertTrue(splash.prefs.getBoolean("pro_agree", false));
        assertEquals("a1b2c3d4", PrefsHelper.get("oaid"));
        assertEquals("a1b2c3d4", ShareHelperApiHelper.baseParams.get("oaid"));
        assertTrue(splash.isFinishing());
        // MainActivity is built from the very intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup().get();
        idle();
        assertEquals(3, main.fragmentTabHost.getTabWidget().getTabCount());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("换机") instanceof MainChangeDeviceFragment);

        // On the second launch consent is already stored, so no dialog fragment is added and the
        // splash goes straight to MainActivity.
        splash = launch();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("alter"));
        started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTabSwitchIsTrackedAndShowsItsFragmentAndBackTwiceExits() throws Exception {
        MainActivity screen = mainOnTab(2).get();
        // Switching tabs logs the tracked event under the EventTracker tag.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(log -> log.msg.equals("tab 1003")));
        Fragment me = screen.getSupportFragmentManager().findFragmentByTag("我的");
        assertTrue(me instanceof MainMeFragment && me.isVisible());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("换机").isHidden());
        assertSame(me, screen.currentFragment);
        // The selected tab's label takes the primary color and its icon the selected drawable,
        // while tab 0 keeps its selector drawable.
        int selected = screen.getColor(R.color.color_primary);
        assertEquals(selected, screen.tabs.get(2).label.getCurrentTextColor());
        assertFalse(selected == screen.tabs.get(0).label.getCurrentTextColor());
        assertEquals(R.drawable.tab_account_selected, shadowOf(screen.tabs.get(2).icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tab_device_selector, shadowOf(screen.tabs.get(0).icon.getDrawable()).getCreatedFromResId());

        // The first back press only shows the toast, the second finishes the screen, and the
        // process kill request arrives asynchronously, hence the await.
        screen.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        await(() -> KeepProcessShadow.killAsked);
    }

    @Test
    public void aFailingConfigPullShowsItsToast() throws Exception {
        // With the server stopped, the config request fails and the screen shows its failure
        // toast.
        ApiServer.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> "拉取配置失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theChangeDeviceTilesOpenTheirScreens() throws Exception {
        MainActivity screen = mainOnTab(0).get();
        View root = ((MainChangeDeviceFragment) screen.getSupportFragmentManager().findFragmentByTag("换机")).rootView;
        int[] tiles = {R.id.layout_new_device, R.id.layout_old_device, R.id.layout_setting};
        Class<?>[] opened = {NewDeviceReceiveActivity.class, OldDeviceActivity.class, LoginActivity.class};
        // Tiles and expected screens are matched by index.
        for (int i = 0; i < tiles.length; i++) {
            root.findViewById(tiles[i]).performClick();
            idle();
            started(screen, opened[i]);
        }
    }

    @Test
    public void eachMeEntryOpensItsScreen() throws Exception {
        MainActivity screen = mainOnTab(2).get();
        MainMeFragment me = (MainMeFragment) screen.getSupportFragmentManager().findFragmentByTag("我的");
        View root = me.rootView;
        root.findViewById(R.id.ll_protocol).performClick();
        idle();
        // Both links open BrowserActivity, with the "url" extra set to the URL the API helper
        // gives.
        assertEquals(ShareHelperApiHelper.getPrivacy(), started(screen, BrowserActivity.class).getStringExtra("url"));
        root.findViewById(R.id.ll_user_agree).performClick();
        idle();
        assertEquals(ShareHelperApiHelper.getTermsOfService(), started(screen, BrowserActivity.class).getStringExtra("url"));
        root.findViewById(R.id.ll_receive_apk).performClick();
        idle();
        started(screen, ReceiveApkActivity.class);
        root.findViewById(R.id.ll_privary).performClick();
        idle();
        started(screen, PrivacySettingActivity.class);

        root.findViewById(R.id.ll_about).performClick();
        idle();
        Dialog about = me.aboutDialog;
        // The about dialog shows the version line with its tip hidden, and its close button
        // dismisses it.
        assertEquals("版本：1.3 (1)", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.tv_tip).getVisibility());
        about.findViewById(R.id.iv_delete).performClick();
        assertFalse(about.isShowing());

        root.findViewById(R.id.ll_feedback).performClick();
        idle();
        // The feedback dialog's negative button copies the address to the clipboard and shows a
        // toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The start's update prompt is remembered so the wait needs a new PromptDialog from the
        // update tile.
        Dialog offered = ShadowDialog.getLatestDialog();
        root.findViewById(R.id.ll_update).performClick();
        await(() -> ShadowDialog.getLatestDialog() != offered && ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertTrue(((PromptDialog) ShadowDialog.getLatestDialog()).alertMessage.getText().toString().contains("1.1"));
    }

    @Test
    public void loginShowsTheNickAndLogoutAndDeleteLeaveIt() throws Exception {
        ActivityController<MainActivity> controller = mainOnTab(2);
        MainActivity screen = controller.get();
        MainMeFragment me = (MainMeFragment) screen.getSupportFragmentManager().findFragmentByTag("我的");
        me.btLogin.performClick();
        idle();
        Intent open = started(screen, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // Logging in with work number 1002 fills the nickname asserted below.
        login.editWorkNumber.setText("1002");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        // Robolectric does not deliver results between controllers, so the login's result is
        // handed to the main screen by hand.
        shadowOf(screen).receiveResult(open, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("店员二号", me.tvNickname.getText().toString());
        assertEquals(View.GONE, me.btLogin.getVisibility());
        assertEquals(View.VISIBLE, me.btLogout.getVisibility());

        // The result is kept so it can be restored later for the deletion check.
        LoginResult result = App.getInstance().getLoginResult();
        me.btLogout.performClick();
        idle();
        assertNull(App.getInstance().getLoginResult());
        assertEquals(View.VISIBLE, me.btLogin.getVisibility());
        assertEquals(View.GONE, me.tvNickname.getVisibility());

        App.getInstance().setLoginResult(result);
        // After the login is restored, a pause and resume lets the screen show the delete button
        // again.
        controller.pause().resume();
        assertEquals(View.VISIBLE, me.btDelect.getVisibility());
        me.btDelect.performClick();
        idle();
        // Confirming deletion shows the request toast, clears the login and hides the button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("注销账号请求发送成功，审核中...", ShadowToast.getTextOfLatestToast());
        assertNull(App.getInstance().getLoginResult());
        assertEquals(View.GONE, me.btDelect.getVisibility());
    }
}
