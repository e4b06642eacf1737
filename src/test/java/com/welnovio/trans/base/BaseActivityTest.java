/*
 * Runs BasePerActivity's permission panel through denial and grant with a minimal subclass, and
 * BrowserActivity's update check against the local ApiServer: an offered update, no update, and an
 * unreachable server. The server starts before each test and is stopped once after all of them.
 */
package com.welnovio.trans.base;

import static com.welnovio.trans.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.welnovio.trans.R;
import com.welnovio.trans.home.activity.BrowserActivity;
import com.welnovio.trans.net.ShareHelperApiHelper;
import com.welnovio.trans.view.PromptDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The smallest BasePerActivity: storage and camera, the check started at once. */
    public static class PanelActivity extends BasePerActivity {
        /**
         * One entry per onPermissionResult call, so the test can count how often the hook ran.
         */
        public final List<Boolean> results = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public String[] getPermissions() {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // Asks as soon as the screen is created, so setup alone issues the first request.
            requestPermissions();
        }

        @Override
        public void onPermissionResult(boolean success) {
            results.add(success);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds n equal grant results, e.g. all(PERMISSION_DENIED, 2) gives two denials.
     */
    private static int[] all(int result, int n) {
        int[] results = new int[n];
        Arrays.fill(results, result);
        return results;
    }

    @Test
    public void deniedKeepsThePanelAndGrantedReachesTheScreensHook() {
        ActivityController<PanelActivity> controller = Robolectric.buildActivity(PanelActivity.class).setup();
        PanelActivity screen = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The first request lists exactly getPermissions, in order.
        assertEquals(Arrays.asList(screen.getPermissions()), Arrays.asList(asked.requestedPermissions));

        // Robolectric does not answer a permission request, so the result is delivered by hand.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                all(PackageManager.PERMISSION_DENIED, 2));
        assertEquals(View.VISIBLE, screen.layoutRequestPermissions.getVisibility());
        assertEquals(View.VISIBLE, screen.cbStorage.getVisibility());
        assertEquals(View.VISIBLE, screen.cbCamera.getVisibility());
        // No location permission is asked, so its row stays hidden.
        assertEquals(View.GONE, screen.layoutLoc.getVisibility());
        // nothing ticked: the panel says so and stays
        screen.findViewById(R.id.next_button).performClick();
        idle();
        assertEquals("请选择要打开的权限", ShadowToast.getTextOfLatestToast());
        // Same request object as before: an unticked panel issues no new request.
        assertEquals(asked, shadowOf(screen).getLastRequestedPermission());

        screen.cbStorage.setChecked(true);
        screen.findViewById(R.id.next_button).performClick();
        ShadowActivity.PermissionsRequest again = shadowOf(screen).getLastRequestedPermission();
        // Though only storage was ticked, camera is still in the new request.
        assertTrue(Arrays.asList(again.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Granted on the host too, so a later check of the permissions finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                all(PackageManager.PERMISSION_GRANTED, again.requestedPermissions.length));
        assertEquals(View.GONE, screen.layoutRequestPermissions.getVisibility());
        assertEquals(View.VISIBLE, screen.ivHasStorage.getVisibility());
        // back on screen after the request: the hook is not run twice
        controller.pause().resume();
        // Only one true: the denial never reached the hook, and the resume did not repeat it.
        assertEquals(Arrays.asList(true), screen.results);
    }

    private BrowserActivity screen() {
        // The update check is run from a BrowserActivity on the privacy page with an empty title.
        return Robolectric.buildActivity(BrowserActivity.class,
                BrowserActivity.createIntent(app, ShareHelperApiHelper.getPrivacy(), "")).setup().get();
    }

    @Test
    public void updateCheckOffersTheNewerApk() throws Exception {
        BrowserActivity screen = screen();
        screen.checkUpdate(false);
        // The check answers on another thread, so the test polls until its dialog shows.
        await(() -> ShadowDialog.getLatestDialog() != null);
        PromptDialog dialog = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.alertMessage.getText().toString().contains("1.1"));
        // This update may be declined: its cancel button shows.
        assertEquals(View.VISIBLE, dialog.btn_negative.getVisibility());

        dialog.btn_positive.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The positive button opens the APK's address on the API server in a viewer, and the
        // dialog closes.
        assertEquals(ShareHelperApiHelper.baseUrl + "/files/update.apk", open.getDataString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void updateCheckSaysWhenThereIsNoneOrItFailed() throws Exception {
        // Reports version code 2 and refreshes the request parameters, so the server sees a
        // version that has no newer one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        ShareHelperApiHelper.refreshBaseParams(app);
        BrowserActivity screen = screen();
        screen.checkUpdate(true);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // With the server stopped the same check fails and shows the failure toast; the next
        // test's @Before starts it again.
        ApiServer.stop();
        // Cleared so the wait below needs a new toast, not the earlier one.
        ShadowToast.reset();
        screen.checkUpdate(true);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
    }
}
