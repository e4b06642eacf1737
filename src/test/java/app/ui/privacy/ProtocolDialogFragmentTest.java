package app.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogFragmentTest {

    private final List<String> answers = new ArrayList<>();
    private AppCompatActivity host;

    private ProtocolDialog show() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProtocolDialogFragment fragment = new ProtocolDialogFragment();
        fragment.setListener(new ProtocolDialogFragment.ProtocolListener() {
            @Override
            public void onAgree(Dialog dialog) {
                answers.add("agree");
                dialog.dismiss();
            }

            @Override
            public void onDisagree(Dialog dialog) {
                answers.add("disagree");
                dialog.dismiss();
            }
        });
        fragment.show(host.getSupportFragmentManager(), "alter");
        shadowOf(Looper.getMainLooper()).idle();
        return (ProtocolDialog) fragment.getDialog();
    }

    @Test
    public void agreeAndDisagreeReachTheListenerAndBackDoesNotClose() {
        ProtocolDialog dialog = show();
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.btn_positive.performClick();
        assertFalse(dialog.isShowing());

        show().btn_negative.performClick();
        assertEquals(Arrays.asList("agree", "disagree"), answers);
    }

    @Test
    public void theTwoLinksOpenTheServersPagesInTheBrowser() {
        Spanned text = (Spanned) show().getAlertMessage().getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, links.length);
        String[][] expected = {{ShareHelperApiHelper.getPrivacy(), "隐私政策"},
                {ShareHelperApiHelper.getTermsOfService(), "用户协议"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(null);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
            assertEquals(expected[i][0], shadowOf(browser.webView).getLastLoadedUrl());
            assertEquals(expected[i][1], browser.tvTitle.getText().toString());
            assertEquals(expected[i][1], text.subSequence(text.getSpanStart(links[i]) + 1, text.getSpanEnd(links[i]) - 1).toString());
        }
    }
}
