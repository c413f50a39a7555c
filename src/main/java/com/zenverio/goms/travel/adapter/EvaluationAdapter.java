/*
 * MultiType binder for evaluation rows. onCreateViewHolder inflates didi_item_evaluation and
 * caches its name, rating and content views in an EvaluationViewHolder. onBindViewHolder casts the
 * item to ListsBean and fills those views. The raw ItemViewBinder type is the reason for the
 * Object-typed overrides and the explicit casts.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.ListsBean;
import com.zenverio.goms.travel.utils.TravelUtils;

public class EvaluationAdapter extends
    ItemViewBinder {

  /**
   * Every holder constructor overwrites this field with the context of that holder's item view.
   */
  private Context context;

  protected EvaluationViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.didi_item_evaluation, parent, false);
    return new EvaluationViewHolder(view, view.getContext());
  }

  protected void bind(EvaluationViewHolder holder, ListsBean item) {
    // The grade string is parsed as a float, so a null grade throws NullPointerException and
    // non-numeric text throws NumberFormatException. For example, "4.5" shows four and a half
    // stars.
    holder.ratingBar.setRating(Float.parseFloat(item.getGrade()));
    // Every row shows the same no-name label, whatever the item holds.
    holder.nameText.setText(R.string.didi_no_name_user);
    holder.contentText.setText(TravelUtils.orNoDataText(item.getContent()));
  }

  public class EvaluationViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    RatingBar ratingBar;
    TextView contentText;

    public EvaluationViewHolder(View itemView, Context context) {
      super(itemView);
      EvaluationAdapter.this.context = context;
      nameText = (TextView) itemView.findViewById(R.id.name);
      ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBarar);
      contentText = (TextView) itemView.findViewById(R.id.tv_content);
    }
  }

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The casts assume this binder is registered only for ListsBean items; any other item type
    // throws ClassCastException here.
    bind((EvaluationViewHolder) holder, (ListsBean) item);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
      ViewGroup parent) {
    return createHolder(inflater, parent);
  }
}
