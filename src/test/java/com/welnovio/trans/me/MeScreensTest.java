/*
 * Robolectric tests for the feedback, privacy and programmatic-ad switches, received-APK list and
 * TestActivity screens, run against the local ApiServer. ApiServer.start runs before every test,
 * but stop runs only once after the class. A test that stops the server partway still gives the
 * next test a freshly started one. After each test, one hook drains the main looper and another
 * clears FileProvider's process-wide root cache. receivedApksAreListedAndATapInstallsOne also
 * clears that cache before it starts.
 */
package com.welnovio.trans.me;

import static com.welnovio.trans.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.welnovio.trans.R;
import com.welnovio.trans.home.activity.TestActivity;
import com.welnovio.trans.me.activity.FeedBackActivity;
import com.welnovio.trans.me.activity.PrivacySettingActivity;
import com.welnovio.trans.me.activity.ProgrammaticSettingActivity;
import com.welnovio.trans.me.activity.ReceiveApkActivity;
import com.welnovio.trans.view.PromptDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    /** Also after each test: ButterKnife's debounce turns clicks back on through the main looper. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileProvider keeps its roots for the process, but each test has its own external storage. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static cache by reflection. Clearing it makes the next
        // lookup resolve roots again from the current test's external storage, not a directory
        // left over from an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Builds a FeedBackActivity through its full lifecycle, types the text and clicks submit. It
     * returns the screen so callers can watch the button and the count label.
     */
    private static FeedBackActivity feedback(String text) {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        screen.etContent.setText(text);
        screen.btnSubmit.performClick();
        return screen;
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        int before = ApiServer.feedbacks.size();
        FeedBackActivity screen = feedback("传输很快");
        // The counter shows typed characters over the 200 limit, so the four characters of the
        // text give "4/200". The button stays disabled while the request is in flight, and await
        // blocks until it is enabled again.
        assertEquals("4/200", screen.tvCount.getText().toString());
        assertFalse(screen.btnSubmit.isEnabled());
        await(screen.btnSubmit::isEnabled);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ApiServer.feedbacks.size());
        assertEquals("传输很快", ApiServer.feedbacks.get(before).get("content"));

        // with the server gone the feedback is lost, and the screen says so
        ApiServer.stop();
        screen = feedback("再试一次");
        await(screen.btnSubmit::isEnabled);
        // A failed request also re-enables the button, and then the failure toast is the latest
        // one.
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrBlankFeedbackIsRefused() {
        int before = ApiServer.feedbacks.size();
        // The test expects text of only spaces and a newline to be refused the same way as the
        // empty string.
        for (String text : new String[]{"", "  \n "}) {
            FeedBackActivity screen = feedback(text);
            // Draining the looper between attempts lets the second pass's click through. Each
            // refusal leaves the button enabled and posts nothing, so the server's feedback count
            // stays unchanged.
            idle();
            assertEquals("还没有输入意见呢", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.btnSubmit.isEnabled());
        }
        assertEquals(before, ApiServer.feedbacks.size());
    }

    @Test
    public void eachSwitchSurvivesANewScreen() {
        // The personalise switch starts on. After it is turned off, a new PrivacySettingActivity
        // must still show it off, so the choice is stored beyond the activity instance.
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        assertEquals("隐私设置", privacy.tvActionTitle.getText().toString());
        assertTrue(privacy.sPersonalise.isChecked());
        privacy.sPersonalise.setChecked(false);
        privacy.finish();
        privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        assertFalse(privacy.sPersonalise.isChecked());

        // The programmatic row starts ProgrammaticSettingActivity, which the test builds from the
        // captured intent. There the switch starts off, and turning it on must also outlive the
        // screen.
        privacy.lvPrivacyProgrammatic.performClick();
        Intent open = shadowOf(privacy).getNextStartedActivity();
        ProgrammaticSettingActivity programmatic = Robolectric.buildActivity(ProgrammaticSettingActivity.class, open).setup().get();
        assertEquals("程序化广告", programmatic.tvActionTitle.getText().toString());
        assertFalse(programmatic.sProgrammatic.isChecked());
        programmatic.sProgrammatic.setChecked(true);
        programmatic.finish();
        programmatic = Robolectric.buildActivity(ProgrammaticSettingActivity.class).setup().get();
        assertTrue(programmatic.sProgrammatic.isChecked());
    }

    @Test
    public void receivedApksAreListedAndATapInstallsOne() throws Exception {
        // Clears any cached roots first so the URI is built against the soft directory created
        // below.
        forgetFileProviderRoots();
        File soft = new File(Environment.getExternalStorageDirectory(), "Zhuanji/soft");
        assertTrue(soft.mkdirs());
        // Two APKs and one JPEG are created. Only the .apk files are listed, and
        // com.a.weather1.apk is expected at position 0. The click at position 1 therefore picks
        // com.b.notes2.apk.
        for (String name : new String[]{"com.b.notes2.apk", "com.a.weather1.apk", "photo.jpg"}) {
            assertTrue(new File(soft, name).createNewFile());
        }
        ReceiveApkActivity screen = Robolectric.buildActivity(ReceiveApkActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_apk);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("com.a.weather1.apk", list.getAdapter().getItem(0));

        list.performItemClick(null, 1, 1);
        Intent install = shadowOf(screen).getNextStartedActivity();
        // The tap sends a view intent with the package-archive MIME type. Its URI path ends in the
        // file's location under Zhuanji/soft.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/Zhuanji/soft/com.b.notes2.apk"));
    }

    @Test
    public void testScreenShowsTheVersionAndOffersTheUpdate() throws Exception {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.cl_about).performClick();
        // The about row shows the version in a toast. Idling releases the click before the update
        // row is tapped.
        assertEquals("当前版本：1.3 (1.0)", ShadowToast.getTextOfLatestToast());
        idle();
        screen.findViewById(R.id.cl_check_update).performClick();
        // The update check finishes asynchronously, so the test waits for a dialog and expects its
        // PromptDialog message to mention 1.1.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(((PromptDialog) ShadowDialog.getLatestDialog()).alertMessage.getText().toString().contains("1.1"));
    }
}
