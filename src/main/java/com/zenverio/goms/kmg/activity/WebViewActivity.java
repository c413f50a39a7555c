/*
 * Opens a URL in a WebView under a title, both passed as intent extras, optionally recolouring the
 * status bar and title bar. titleView and webView come from WebViewActivityBase and are used right
 * after super.onCreate returns.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenverio.goms.kmg.R;

public class WebViewActivity extends WebViewActivityBase {

  public static Intent createIntent(Context context, String title, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("key_title", title);
    intent.putExtra("key_url", url);
    return intent;
  }

  /**
   * When topDivider is true, onCreate applies titleColor to both the status bar and the title
   * layout.
   */
  public static Intent createIntentWithTitleColor(Context context, String title, String url, boolean topDivider, int titleColor) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("key_title", title);
    intent.putExtra("key_url", url);
    intent.putExtra("key_change_title_background_color", topDivider);
    intent.putExtra("key_title_text_color", titleColor);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getIntent().getBooleanExtra("key_change_title_background_color", false)) {
      // R.color.bg_title is used when the flag is set but no colour extra was given.
      int titleColor = getIntent().getIntExtra("key_title_text_color", getResources().getColor(R.color.bg_title));
      setStatusBarColor(titleColor);
      findViewById(R.id.title_layout).setBackgroundColor(titleColor);
    }

    String title = getIntent().getStringExtra("key_title");
    String url = getIntent().getStringExtra("key_url");

    titleView.setText(title);
    // The URL is loaded as given; getStringExtra returns null when the extra is absent.
    webView.loadUrl(url);
  }
}
