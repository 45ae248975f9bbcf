/*
 * Shows the page at the url extra in a WebView under the title extra, with a top-left back button
 * that closes the screen.
 */
package com.velvinex.wgh;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmetro.administrator.myapp.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// 网页：extras title 与 url
public class WebviewActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // A missing title extra gives an empty title.
        setTitle(title == null ? "" : title);
        setTopLeftButton(R.mipmap.back_icon, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
