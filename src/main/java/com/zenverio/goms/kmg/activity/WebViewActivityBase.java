/*
 * Shows a web page inside a fixed activity layout with a title, a progress bar and a back button.
 * onCreate inflates the layout, binds the views to the protected fields so subclasses can use
 * them, and then configures the web view. The inner client hides the progress bar once a page
 * finishes or fails, refuses pages with certificate errors, and keeps link navigation inside the
 * same view. Nothing in this class makes the progress bar visible again after it is hidden.
 */
package com.zenverio.goms.kmg.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;

public class WebViewActivityBase extends BaseActivity {
    protected TextView titleView;
    protected WebView webView;
    protected ProgressBar progressBar;
    protected android.widget.ImageButton backButton;

    /**
     * The lint suppression covers the JavaScript switch below; the settings apply to the single
     * web view bound in onCreate.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The layout behind the page shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With the wide viewport off and overview mode on, the page is laid out to the view's own
        // width.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 gives an app cache limit of 8,388,608 bytes, stored under the
        // application's cache directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        titleView = (TextView) findViewById(R.id.title_name);
        webView = (WebView) findViewById(R.id.weather_web);
        progressBar = (ProgressBar) findViewById(R.id.web_view_pro);
        backButton = (android.widget.ImageButton) findViewById(R.id.btn_title_back);
        // This call must follow the findViewById calls, because initWebView dereferences webView.
        initWebView();
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String URL) {
            super.onPageFinished(view, URL);
            // The bar is hidden once the page completes, so it does not keep spinning over loaded
            // content.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This also hides the bar on a load error, so a failed page does not leave the bar
            // spinning.
            progressBar.setVisibility(View.GONE);
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Pages with an invalid certificate are not loaded
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in this same view keeps clicked links in the
            // activity instead of passing them to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
