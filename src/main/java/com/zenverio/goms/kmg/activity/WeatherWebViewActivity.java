/*
 * Fetches the three-day country weather text and shows it as HTML in a WebView. onCreate inflates
 * the layout, configures the WebView in initView, sets the title, installs MyWebViewClient and
 * starts the request. On success the content loses its last character, each "|" becomes a line
 * break, and the result is placed into htmlTemplate with String.format and loaded with loadData.
 * The client keeps followed links inside the same WebView and dismisses the loading dialog when a
 * page finishes.
 */
package com.zenverio.goms.kmg.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.bean.WeatherThreeDayBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
* 三日天气
*/
public class WeatherWebViewActivity extends BaseActivity {

  private String url = "";
  private String title = "";
  private TextView titleView;
  private WebView webView;

  /**
   * %1$s receives the content, and %% is an escaped percent so the CSS comes out as width:100%;
   * the content is passed as a format argument, so percent signs inside it are not read as format
   * codes.
   */
  private String htmlTemplate = "<html><head><meta charset='utf-8' name=\"viewport\" content=\"width=device-width, initial-scale=1.0 \" /><style type=\"text/css\">  img {width:100%%} </style></head><body >%1$s</body></html>";

  private class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Loads the link in this WebView; returning true tells the WebView the load was handled
      // here.
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Each finished page load dismisses LoadingDialog.getInstance().
      LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String desc, String failingUrl) {

    }
  }

  private void initView() {

    titleView = (TextView) findViewById(R.id.title_name);
    webView = (WebView) findViewById(R.id.weather_web);

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);             // 设置WebView属性，能够执行Javascript脚本
    settings.setDefaultTextEncodingName("utf-8");    // 文件的编码方式
    webView.setBackgroundColor(Color.TRANSPARENT);

    settings.setSupportZoom(true);                   // 设置启用手势缩放
    settings.setBuiltInZoomControls(true);           // 设置是否启用内置的缩放控件
    // Together with SINGLE_COLUMN and the device-width viewport meta tag in htmlTemplate, this
    // keeps the text laid out to the screen width.
    settings.setUseWideViewPort(false);
    settings.setLoadWithOverviewMode(false);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 指定WebView的布局行为
    webView.setVisibility(View.VISIBLE);                    // 显示WebView
  }

  private void loadWeatherData() {
    // No parameters are sent, and the response is parsed as a WeatherThreeDayBean.
    firstDisposable = RequestSigner.request(ApiUrls.getCountryWeatherUrl(), null, null, WeatherThreeDayBean.class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
          @Override
          public void onData(Object data) {
            super.onData(data);
            // Null data or null content leaves the WebView without a page.
            if (data != null) {
              WeatherThreeDayBean weatherThreeDayBean = (WeatherThreeDayBean) data;
              if (weatherThreeDayBean.getContent() != null) {
                // The last character of content is dropped and each "|" becomes a line break. For
                // example, "a|b|" becomes "a<br>b". An empty content yields an empty page.
                String content = weatherThreeDayBean.getContent().substring(0,Math.max(0, weatherThreeDayBean.getContent().length() - 1) );

                String html = String.format(htmlTemplate, content.replace("|","<br>" ));
                // The HTML string is passed directly, with the charset given in the MIME type and
                // a null encoding.
                webView.loadData(html,"text/html; charset=UTF-8", null);
              }
            }
          }
        });
    bindDisposable(firstDisposable);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_weather_web_view);

    // initView must run first because it assigns titleView and webView, which the next lines use.
    initView();
    titleView.setText(getResources().getString(R.string.coming_weather));
    MyWebViewClient mWebViewClient = new MyWebViewClient();
    // The client is installed before the request starts so the loaded HTML's onPageFinished
    // reaches it.
    webView.setWebViewClient(mWebViewClient);

    loadWeatherData();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("url", url);
    outState.putString("title", title);
  }
}
