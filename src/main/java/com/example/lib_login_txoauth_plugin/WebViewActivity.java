/*
 * An Activity that loads one URL from its launch intent in a WebView with JavaScript enabled, and
 * closes itself when the page navigates to a link starting with "appback". The login plugin opens
 * it through start to show its own agreement pages.
 */
package com.example.lib_login_txoauth_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

public class WebViewActivity extends Activity {

    WebView webView;

    static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The plugin passes the application context, and starting an Activity from a non-Activity
        // context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        webView = findViewById(R.id.webView);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        WebSettings webSettings = webView.getSettings();
        // 允许javascript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Without this client, the appback links would never be intercepted.
        webView.setWebViewClient(new AppBackWebViewClient());

        webView.loadUrl(url);
    }

    // 遇到 appback 开头的链接时关闭页面
    private class AppBackWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("appback")) {
                finish();
                return true;
            }
            return false;
        }
    }
}
