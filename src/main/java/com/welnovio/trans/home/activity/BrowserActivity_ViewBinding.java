/*
 * Binds the browser screen's views onto a BrowserActivity for ButterKnife. The constructor looks
 * up each required view by id in the source view, assigns it to the activity's field and sends
 * clicks on the return icon to onClickReturn. unbind reverses this by nulling every field and
 * detaching the click listener, and it may run only once per binding.
 */
package com.welnovio.trans.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BrowserActivity_ViewBinding implements Unbinder {
    public BrowserActivity target;

    /**
     * Kept so that unbind can detach the click listener from the return icon after the activity's
     * own field is cleared.
     */
    public View returnView;

    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClickReturn'");
        target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        returnView = view;
        // The debouncing listener filters out rapid repeated taps, so a quick double tap reaches
        // onClickReturn only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReturn(v);
            }
        });
        target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BrowserActivity target = this.target;
        // A second call fails here, because target was cleared by the first call, and no fields
        // are touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReturn = null;
        target.rlRootView = null;
        target.webView = null;
        target.progressBar = null;
        target.tvTitle = null;
        target.toolbar = null;

        returnView.setOnClickListener(null);
        returnView = null;
    }
}
