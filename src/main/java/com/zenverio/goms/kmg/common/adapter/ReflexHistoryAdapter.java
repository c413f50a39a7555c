/*
 * List adapter for the search history. All positions but the last show a history entry with a
 * delete icon, and the last shows a clear row. The delete icon forwards its position to
 * ReflexConditionSearchActivity.removeHistoryItem when the context is that activity.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ReflexConditionSearchActivity;

public class ReflexHistoryAdapter extends BaseListAdapter {

    public ReflexHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the ListView recycle history rows and the clear row separately, so
        // convertView always matches the layout expected.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a count of 4, positions 0 to 2 are history rows and 3 is the clear row.
        if(position < getCount() - 1){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 0){

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_history_record, null);
            }
            TextView textView = ViewHolderHelper.findViewCached(convertView, R.id.history_text);
            ImageView deleteImage = ViewHolderHelper.findViewCached(convertView, R.id.delete_img);

            String item = (String) getList().get(position);

            textView.setText(item);
            // The listener is replaced on each bind so a recycled row deletes its current
            // position, not the one it was first built for.
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mContext instanceof ReflexConditionSearchActivity){
                        ReflexConditionSearchActivity reflexConditionSearchActivity = (ReflexConditionSearchActivity)mContext;
                        reflexConditionSearchActivity.removeHistoryItem(position);
                    }
                }
            });
        }else{

            // The clear row reads no list data and gets no listener here.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_history_clear, null);
            }
        }

        return convertView;
    }
}
