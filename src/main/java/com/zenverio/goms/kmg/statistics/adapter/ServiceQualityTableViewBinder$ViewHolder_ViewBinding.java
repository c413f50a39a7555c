/*
 * Links a service-quality table holder's chart view and two text views to ids in its layout.
 * unbind clears the link and nulls those three fields, and calling unbind twice throws
 * IllegalStateException.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.chart.StatisticsTableView;

public class ServiceQualityTableViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ServiceQualityTableViewBinder.ViewHolder target;

  public ServiceQualityTableViewBinder$ViewHolder_ViewBinding(
      ServiceQualityTableViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a StatisticsTableView; the quoted field name
    // is used in that message.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table_view, "field 'tableView'", StatisticsTableView.class);
    target.tableViewText1 = Utils.findRequiredViewAsType(source, R.id.table_view_text1, "field 'tableViewText1'", TextView.class);
    target.tableViewText2 = Utils.findRequiredViewAsType(source, R.id.table_view_text2, "field 'tableViewText2'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceQualityTableViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.tableViewText1 = null;
    target.tableViewText2 = null;
  }
}
