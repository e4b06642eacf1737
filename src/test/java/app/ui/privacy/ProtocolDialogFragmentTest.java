/*
 * Shows the privacy dialog fragment on a bare activity and checks that back leaves it open and
 * that each of its two links opens BrowserActivity on the matching server page, with the link text
 * as title.
 */
package app.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.welnovio.trans.home.activity.BrowserActivity;
import com.welnovio.trans.net.ShareHelperApiHelper;
import com.welnovio.trans.view.ProtocolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Comparator;

/** Agree and disagree are StartTest's (through the splash screen's listener). */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogFragmentTest {

    @Test
    public void backDoesNotCloseItAndItsTwoLinksOpenTheServersPagesInTheBrowserWhoseBackCloses() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProtocolDialogFragment fragment = new ProtocolDialogFragment();
        fragment.show(host.getSupportFragmentManager(), "alter");
        // Runs the posted fragment transaction so the dialog exists before getDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ProtocolDialog dialog = (ProtocolDialog) fragment.getDialog();
        // Both halves of the key press are sent, as a dialog acts on back at key up.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        Spanned text = (Spanned) dialog.getAlertMessage().getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no fixed order, so the links are sorted by where they start in the text
        // to line up with expected.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, links.length);
        String[][] expected = {{ShareHelperApiHelper.getPrivacy(), "隐私政策"},
                {ShareHelperApiHelper.getTermsOfService(), "用户协议"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(null);
            // The link only starts the activity; the test builds it from the recorded intent to
            // check what it shows.
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
            assertEquals(expected[i][0], shadowOf(browser.webView).getLastLoadedUrl());
            assertEquals(expected[i][1], browser.tvTitle.getText().toString());
            // The clickable text minus its first and last characters equals the title, so each
            // span covers the name plus one character on each side.
            assertEquals(expected[i][1], text.subSequence(text.getSpanStart(links[i]) + 1, text.getSpanEnd(links[i]) - 1).toString());
            browser.ivReturn.performClick();
            assertTrue(browser.isFinishing());
            // ButterKnife's debounce lets the next click through after the main looper ran
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
