/*
 * Binds SendFilesFragment's three view fields. The constructor looks them up by id in the given
 * root view, and unbind sets them and the target back to null. This matches what ButterKnife.bind
 * uses on the fragment.
 */
package com.welnovio.trans.changedevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import pl.droidsonroids.gif.GifImageView;

import butterknife.internal.Utils;

public class SendFilesFragment_ViewBinding implements Unbinder {
    public SendFilesFragment target;

    public SendFilesFragment_ViewBinding(SendFilesFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or its view has another type. The quoted field
        // name is used only in that error message.
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", GifImageView.class);
        target.tvSendProgress = Utils.findRequiredViewAsType(source, R.id.tv_send_progress, "field 'tvSendProgress'", TextView.class);
        target.tvSending = Utils.findRequiredViewAsType(source, R.id.tv_sending, "field 'tvSending'", TextView.class);
    }

    @Override
    public void unbind() {
        SendFilesFragment target = this.target;
        // A second unbind fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoading = null;
        target.tvSendProgress = null;
        target.tvSending = null;
    }
}
