/*
 * Binds seven views of WebViewFragment's layout into its fields. titleLayout and switchLayout are
 * kept as plain Views and the rest are cast to their widget types. A missing id or wrong type is
 * reported with the field's name. unbind sets every field to null, webView included, and a second
 * call is rejected with IllegalStateException. WebViewFragment calls unbind once, in
 * onDestroyView.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.btnTitleBack = Utils.findRequiredViewAsType(source, R.id.btn_title_back, "field 'btnTitleBack'", ImageButton.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
    target.switchLayout = Utils.findRequiredView(source, R.id.switchLayout, "field 'switchLayout'");
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.titleLayout = null;
    target.btnTitleBack = null;
    target.titleName = null;
    target.webView = null;
    target.layoutNoData = null;
    target.switchLayout = null;
    target.tvSwitch = null;
  }
}
