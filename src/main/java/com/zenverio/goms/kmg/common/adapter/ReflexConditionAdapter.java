/*
 * List adapter for reflex condition search results. Each row shows a string, and when a keyword is
 * set and found in it, the first occurrence is drawn in the title color. The keyword is shared by
 * all rows and changed through setKeyword.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;

public class ReflexConditionAdapter extends BaseListAdapter {
    /**
     * Null means no highlighting.
     */
    private String keyword = null;

    public ReflexConditionAdapter(Context context) {
        super(context);
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_reflex_condition_list, null);
        }

        String key = keyword;
        // findViewCached looks up the text view through ViewHolderHelper instead of a holder
        // class.
        TextView textView = ViewHolderHelper.findViewCached(convertView, R.id.reflex_condition_text);

        String item = (String) getList().get(position);
        LogUtil.logInfo("起始位置",item+", "+keyword);
        // indexOf returns the first match, so only that occurrence is colored; for "ABCAB" and
        // keyword "AB" the span covers indices 0 to 2. An empty keyword matches at 0 with an empty
        // span.
        if(keyword != null && item.contains(keyword)){
            int start = item.indexOf(keyword);
            int end = start+keyword.length();

            SpannableString ss = new SpannableString(item);
            LogUtil.logInfo("起始位置",start+", "+end);
            // highlight the matched keyword
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_title));
            ss.setSpan(span,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }else{
            textView.setText(item);
        }

        return convertView;
    }
}
