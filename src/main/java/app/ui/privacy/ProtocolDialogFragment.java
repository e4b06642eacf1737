/*
 * Shows a privacy agreement dialog that cannot be closed by the back key or by tapping outside it.
 * The message text carries tappable links that open BrowserActivity on the privacy policy page or
 * the terms page. The agree and disagree buttons pass the dialog to the ProtocolListener, or just
 * dismiss it when no listener is set. Set the listener before the user taps a button, because the
 * buttons read the field at tap time.
 */
package app.ui.privacy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import com.welnovio.trans.R;
import com.welnovio.trans.home.activity.BrowserActivity;
import com.welnovio.trans.net.ShareHelperApiHelper;
import com.welnovio.trans.view.ProtocolDialog;

import support.fragment.base.BaseDialogFragment;

public class ProtocolDialogFragment extends BaseDialogFragment {

    /**
     * Each callback receives the dialog, so the listener decides whether and when to dismiss it.
     */
    public interface ProtocolListener {
        void onAgree(Dialog dialog);
        void onDisagree(Dialog dialog);
    }

    public ProtocolListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProtocolDialog dialog = new ProtocolDialog(getContext());
        dialog.setTitle(getString(R.string.privacy));
        dialog.getAlertMessage().setText(createAgreementText());
        // ClickableSpan only gets tap events when the TextView uses LinkMovementMethod.
        dialog.getAlertMessage().setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key, so the
                // dialog cannot be dismissed that way. Other keys return false and are handled
                // normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.setPositiveButton(R.string.agree, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgree(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeButton(R.string.act_c, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDisagree(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Wraps the agreement string and adds a link span over each bracketed title it contains.
     */
    public SpannableString createAgreementText() {
        String privacy         = getString(R.string.us);
        SpannableString agreementText = new SpannableString(privacy);

        // indexOf returns -1 when the title is absent. With the > 0 test, a title found at
        // position 0 also gets no link.
        int privacyIndex = privacy.indexOf("《隐私政策》");
        if (privacyIndex > 0) {
            agreementText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    Intent intent = BrowserActivity.createIntent(getContext(), ShareHelperApiHelper.getPrivacy(),
                            getString(R.string.privacy_title));
                    startActivity(intent);
                }
            }, privacyIndex, privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int userAgreeIndex = privacy.indexOf("《用户协议》");
        if (userAgreeIndex > 0) {
            agreementText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = BrowserActivity.createIntent(getContext(), ShareHelperApiHelper.getTermsOfService(),
                            getString(R.string.user_agree_title));
                    startActivity(intent);
                }
            }, userAgreeIndex, userAgreeIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return agreementText;
    }

    public void setListener(ProtocolListener listener) {
        this.listener = listener;
    }
}
