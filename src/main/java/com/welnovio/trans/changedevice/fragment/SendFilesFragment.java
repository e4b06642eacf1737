/*
 * Shows the progress of a file send: an animated GIF loading indicator, a status label and a
 * percentage label. The view tree is inflated once and kept in rootView, and each onCreateView
 * binds the fields to it again with ButterKnife and detaches it from any earlier parent. Callers
 * check isReady before calling the show methods, which only rewrite the two labels.
 */
package com.welnovio.trans.changedevice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovio.trans.R;

import pl.droidsonroids.gif.GifImageView;

import pl.droidsonroids.gif.GifDrawable;

public class SendFilesFragment extends Fragment {

    @BindView(R.id.iv_loading)
    public GifImageView ivLoading;
    @BindView(R.id.tv_send_progress)
    public TextView tvSendProgress;
    @BindView(R.id.tv_sending)
    public TextView tvSending;
    public View rootView;
    public GifDrawable gifDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // The tree is inflated only on the first call and then reused across view recreations.
            // Passing null as parent means the container's layout params are not applied.
            rootView = inflater.inflate(R.layout.fragment_send_files, null);
        }
        // Binding runs on every call, so the three @BindView fields always point into the cached
        // tree.
        ButterKnife.bind(this, rootView);
        // The cached root view may still be attached to a previous container
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // A view that still has a parent would make adding it to the new container throw
            // IllegalStateException.
            parent.removeView(rootView);
        }
        // The cast needs the iv_loading drawable to be a GifDrawable. The animation restarts on
        // each view creation and is stopped in onStop.
        gifDrawable = (GifDrawable) ivLoading.getDrawable();
        gifDrawable.start();
        showWaiting();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showWaiting() {
        tvSending.setText("等待设备");
        tvSendProgress.setText("");
    }

    /**
     * True once the view is made, so that the states below can be shown.
     */
    public boolean isReady() {
        // rootView is never cleared, since onDestroyView only calls super, so this stays true
        // after the first view creation.
        return rootView != null;
    }

    public void showSuccess() {
        tvSending.setText("发送成功");
        tvSendProgress.setText("");
    }

    public void showFailure() {
        tvSending.setText("发送失败");
        tvSendProgress.setText("");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // gifDrawable is only set in onCreateView, so this relies on a view having been created.
        gifDrawable.stop();
    }

    public void showProgress(int progress) {
        tvSending.setText("正在发送");
        // The value is shown unclamped, so 42 becomes "42%".
        tvSendProgress.setText(progress + "%");
    }
}
