/*
 * Footer view driven by the load-more container's callbacks. It switches one text label and its
 * own visibility to show the loading, waiting, no-more-data and error states. While more pages
 * remain after a load finishes, the footer hides itself.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

public class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView tipTextView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflates the layout with this view as parent so its children attach directly, then looks up
     * the label that every callback writes to. All three constructors reach this method, so the
     * label exists before any callback runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_flight_list_load_more_footer, this);
        tipTextView = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        tipTextView.setText("正在加载...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean bHasMore) {
        if (!bHasMore) {
            setVisibility(VISIBLE);
            tipTextView.setText("无更多数据");
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        tipTextView.setText(R.string.cube_views_load_more_click_to_load_more);
    }

    /**
     * Changes only the text, so the footer keeps whatever visibility the previous callback left.
     */
    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        tipTextView.setText("网络不给力，请稍后再试");
    }
}
