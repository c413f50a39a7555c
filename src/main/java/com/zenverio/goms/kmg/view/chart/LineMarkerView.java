/*
 * A chart marker that shows the y value, or a candle's high, as a whole number above the touched
 * point. Only entries whose data object equals "line_chart" show the marker.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class LineMarkerView extends MarkerView {

    private TextView contentView;
    private View layoutRoot;

    public LineMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // Both views come from the layout inflated by the super constructor, so that layout must
        // contain these ids.
        layoutRoot = findViewById(R.id.layout_root);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally and lifts it by its full height. For example, a 120 by
        // 40 marker gets the offset -60, -40.
        return new MPPointF(-(getWidth()/2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Hiding the root for other entries keeps the marker invisible rather than showing stale
        // text.
        if (e.getData() != null && e.getData().equals("line_chart")) {
            layoutRoot.setVisibility(VISIBLE);

            if (e instanceof CandleEntry) {
                CandleEntry ce = (CandleEntry) e;
                // Candle entries show the high value with 0 decimals and digit separators.
                contentView.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
            } else {
                contentView.setText("" + Utils.formatNumber(e.getY(), 0, true));

                LogUtil.logInfo("data", "marker is " + Utils.formatNumber(e.getY(), 0, true) + ", " + e.getData());

            }
        } else {
            layoutRoot.setVisibility(GONE);
        }


        // The super call runs after the text is set, so the marker is measured and laid out with
        // the new content.
        super.refreshContent(e, highlight);
    }

}
