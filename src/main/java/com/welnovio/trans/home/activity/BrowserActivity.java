/*
 * Screen opened through createIntent, which puts the page URL and title in the extras. initView
 * reads them back, shows the title, loads the page in the WebView, and drives the progress bar
 * from load progress. Back walks the WebView's history first and leaves the screen only when there
 * is none.
 */
package com.welnovio.trans.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;

/**
 * Shows a web page (the policy pages) with its title, a progress bar while it loads, and back.
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.iv_return)
    public ImageView ivReturn;
    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;
    @BindView(R.id.web_view)
    public WebView webView;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // These keys must match the getStringExtra calls in initView.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Called before loading so the status bar takes the app's colour.
        initWindow();
        // A missing extra gives null, which leaves the title blank.
        tvTitle.setText(getIntent().getStringExtra("title"));
        // links open in this view
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 for each page load.
                progressBar.setProgress(newProgress);
                // Hidden at 100, and shown again when the next page starts loading below it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.iv_return)
    public void onClickReturn(View view) {
        // Routes through onBackPressed, so the toolbar arrow also walks page history first.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only once the WebView has no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
