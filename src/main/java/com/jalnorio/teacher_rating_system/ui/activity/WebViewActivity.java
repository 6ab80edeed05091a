/*
 * Hosts a single WebView under a toolbar, both created in code, and loads the address passed as
 * the "url" string extra. A WebViewClient keeps navigation inside this WebView and copies each
 * finished page's title to the toolbar. The up arrow closes the screen, and onDestroy releases the
 * WebView.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;

/**
 * 网页页面：显示 Intent 中 "url" 给出的网页（如登录页的用户协议 file:///android_asset/www/private.html），
 * 标题取网页标题，左上角返回。
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Kept as fields because the page-finished callback sets the toolbar title and onDestroy must
     * reach the WebView.
     */
    private Toolbar toolbar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 网页内的链接仍在本页打开，加载完后用网页标题作页面标题
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, including links followed inside the view, so the
                // title follows the page currently shown.
                toolbar.setTitle(view.getTitle());
            }
        });
        // Loading starts only after the client is set, so the first page already reports its
        // title.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still exists, so
        // that its internal state is released.
        webView.destroy();
        super.onDestroy();
    }
}
