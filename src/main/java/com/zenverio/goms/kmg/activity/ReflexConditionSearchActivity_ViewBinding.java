/*
 * Binds the seven annotated fields of ReflexConditionSearchActivity to their views by id, and
 * clears them again on unbind. The constructor looks up each view under source and casts it to the
 * field's type, and unbind nulls the same fields. A second call to unbind throws instead of
 * running twice.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ReflexConditionSearchActivity_ViewBinding implements Unbinder {
  private ReflexConditionSearchActivity target;

  /**
   * Each lookup fails with the quoted field name if the id is missing under source or the view has
   * another type.
   */
  public ReflexConditionSearchActivity_ViewBinding(ReflexConditionSearchActivity target,
      View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.resultListView = Utils.findRequiredViewAsType(source, R.id.result_list_view, "field 'resultListView'", ListView.class);
    target.topText = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'topText'", TextView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", ListView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.title_text_right, "field 'btnConfirm'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ReflexConditionSearchActivity target = this.target;
    // A second unbind is an error, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before nulling its fields, so this binding no longer refers to the
    // activity.
    this.target = null;

    target.etContent = null;
    target.resultListView = null;
    target.topText = null;
    target.historyList = null;
    target.historyLayout = null;
    target.btnConfirm = null;
    target.btnDelete = null;
  }
}
