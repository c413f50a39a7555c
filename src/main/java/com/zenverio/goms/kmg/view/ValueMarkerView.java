/*
 * Chart marker that writes the highlighted entry's value plus a unit into one text view and is
 * drawn centred above the point. The unit given at construction or by setUnit is rewritten on each
 * refresh according to the value type.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Map;

public class ValueMarkerView extends MarkerView {
    private TextView tvContent;
    private final int defaultType = -1;
    private String unit="";
    private int valueType =-1;

    public ValueMarkerView(Context context, int layoutResource,int type) {
        super(context, layoutResource);
        // 实例化内容控件
        tvContent=(TextView)findViewById(R.id.tvContent);
        this.valueType=type;
    }

    public ValueMarkerView(Context context, int layoutResource,String unit,int type) {
        super(context, layoutResource);
        // 实例化内容控件
        tvContent=(TextView)findViewById(R.id.tvContent);
        this.valueType=type;
        this.unit=unit;
    }



    // 水平居中，显示在点的上方
    @Override
    public MPPointF getOffset() {
        // Moving left by half the width and up by the full height puts the marker's bottom centre
        // on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // 类型 1、3 保留当前单位
        switch (this.valueType){
            case 3:
                break;
            case 0:
                unit="%";
                break;
            case 1:
                break;
            default:
                unit="";
        }

        if(e instanceof CandleEntry){
            CandleEntry candleEntry = (CandleEntry)e;
            tvContent.setText(GeneralUtils.formatFloat(candleEntry.getHigh(),1,true)+unit);
        }else {
            if(this.valueType==3){
                // The cast truncates, so 7.9 shows as 7.
                tvContent.setText(((int)e.getY())+unit);
            }else if(this.valueType==1){
                // Entry data must be a Map; the text is its desc value, a space, then its y value,
                // and a missing key prints as null.
                Map map = (Map) e.getData();
                tvContent.setText(map.get("desc")+" "+map.get("y")+unit);
            }else {
                tvContent.setText(GeneralUtils.formatFloat(e.getY(),1,true)+unit);
            }

        }
        super.refreshContent(e, highlight);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
