/*
 * Connects WalletActivity's annotated fields to views in its layout. The constructor looks up each
 * of the eleven ids in the source view and stores the view in the matching field; a missing id or
 * a view of the wrong type makes the lookup throw. The fields are set one by one, so they cannot
 * be private in the activity. unbind nulls the same fields and clears the target, so the views are
 * no longer referenced through the activity.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.custom.MarqueeTextView;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * The description string passed with each id names the field in the error raised when that view
   * is missing or has the wrong type.
   */
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.titleTextRight = Utils.findRequiredViewAsType(source, R.id.title_text_right, "field 'titleTextRight'", TextView.class);
    target.todayEarningsTipText = Utils.findRequiredViewAsType(source, R.id.today_earnings_tip_text, "field 'todayEarningsTipText'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.todayEarningsValueText = Utils.findRequiredViewAsType(source, R.id.today_earnings_value_text, "field 'todayEarningsValueText'", TextView.class);
    target.totalRedenvelopeText = Utils.findRequiredViewAsType(source, R.id.total_redenvelope_text, "field 'totalRedenvelopeText'", TextView.class);
    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.total_amount_text, "field 'totalAmountText'", TextView.class);
    target.menuListView = Utils.findRequiredViewAsType(source, R.id.menu_list_view, "field 'menuListView'", ListView.class);
    // This lookup has no type check because the field is declared as a plain View.
    target.viewLayoutTitleRoot = Utils.findRequiredView(source, R.id.title_layout, "field 'viewLayoutTitleRoot'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", MarqueeTextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.titleTextRight = null;
    target.todayEarningsTipText = null;
    target.ivPhoto = null;
    target.todayEarningsValueText = null;
    target.totalRedenvelopeText = null;
    target.totalAmountText = null;
    target.menuListView = null;
    target.viewLayoutTitleRoot = null;
    target.scrollView = null;
    target.tvMarquee = null;
  }
}
