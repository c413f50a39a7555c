/*
 * A pie chart with a hole, used for analysis results. loadPieData turns a list of value and color
 * records into one data set with no labels, legend or value text, and redraws. An empty or null
 * list clears the chart. getCircleBox shrinks the drawing circle by 25 pixels on each side and
 * caches that box on its first call.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析 Base Pie
 */
public class GOMSAnalysisPieChart extends PieChart {

    /** 用于缓存，当饼图加载时，锁定饼图矩形 */
    private RectF circleBoxCache = null;

    public GOMSAnalysisPieChart(Context context) {
        super(context);
        // Each constructor shows the loading string in place of the library's default no-data
        // text.
        setNoDataText(context);
    }

    public GOMSAnalysisPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText(context);
    }

    public GOMSAnalysisPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNoDataText(context);
    }

    /**
     * 设置属性
     */
    private void setupChart() {
        //隐藏 desc
        getDescription().setEnabled(false);

        //显示空洞
        setDrawHoleEnabled(true);
        //空洞 半径
        setHoleRadius(35f);
        //透明圆半径
        setTransparentCircleRadius(38f);
        //是否显示中间小圆文本
        setDrawCenterText(false);
        //隐藏图例
        getLegend().setEnabled(false);
        //是否绘制标签
        setDrawSliceText(false);
        //动画
        animateX(1000);
        animateY(1000);
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_2));
    }

    /**
     * 加载数据
     *
     *
     * @param context
     * @param data 数据应包含 ｛数值 颜色｝
     * @param type 0 : 数值取整
     *             1 : 百分比 (1=100%)
     */
    public void loadPieData(Context context, List<ModelDAXYColorStr> data, int type) {

        // Clearing, rather than returning early, removes any pie from an earlier load so the
        // no-data text shows again.
        if (data == null || data.size() == 0) {
            clear();
        } else {
            // The chart options and the 1000 ms animation are applied again on every non-empty
            // load, so each reload animates.
            setupChart();

            int count = data.size();

            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<Integer>  colors  = new ArrayList<>();

            ArrayList<String>  labels    = new ArrayList<>();

            for(int i = 0; i < count; i++) {
                labels.add("");

                float y = 0;

                if (type == 0) {
                    // Type 0 truncates toward zero, for example 12.7 becomes 12.0.
                    y = (int)data.get(i).getY();
                } else if (type == 1) {
                    // Type 1 treats 1 as 100%, for example 0.25 becomes 25.0. Any other type
                    // leaves the slice value at 0.
                    y = (float) (data.get(i).getY() * 100);
                }

                // The index i is boxed and stored as the entry's data object. The entries list and
                // the colors list grow in step, so slice i gets color i.
                entries.add(new PieEntry(y, i));
                colors.add(GeneralUtils.parseColorString(data.get(i).getColor()));
            }

            PieDataSet dataSet = new PieDataSet(entries, "");

            dataSet.setColors(colors);
            dataSet.setDrawValues(false);

            PieData pieData = new PieData(dataSet);

            setData(pieData);
            // Clears any highlight left over from the previous data, which could point at a slice
            // that no longer exists.
            highlightValue(null);
            invalidate();
        }
    }


    /**
     * 返回向内收缩 25 的饼图矩形，首次计算后缓存
     */
    @Override
    public RectF getCircleBox() {
        // The first result is reused for every later call, so the box reflects the chart size at
        // that first call. For example, a super box of 0,0,400,400 becomes 25,25,375,375.
        if (circleBoxCache == null) {
            RectF rectF = super.getCircleBox();

            circleBoxCache = new RectF();

            circleBoxCache.left     = rectF.left + 25f;
            circleBoxCache.top      = rectF.top + 25f;
            circleBoxCache.right    = rectF.right - 25f;
            circleBoxCache.bottom   = rectF.bottom - 25f;
        }

        return circleBoxCache;
    }


    @Override
    protected void init() {
        super.init();
    }
}
