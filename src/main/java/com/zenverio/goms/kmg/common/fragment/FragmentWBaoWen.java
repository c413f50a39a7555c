/*
 * Weather report list for one airport. The airport code comes from the hosting ActivityWBaoWen and
 * the report kind from the "type" argument. onViewCreated sends the first request, and
 * setFilterValue sends another with the new filter. Each response replaces every row in
 * contentLayout with one inflated row per report.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityWBaoWen;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.ModelWBaoWenDetail;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 报文列表（0: METAR, 1: TAF），filter 0 为原文、1 为译文
 */
public class FragmentWBaoWen extends BaseFragment {
    /**
     * 0 selects METAR and any other value TAF, both in the request and in the row label.
     */
    private int type;
    /**
     * Starts at "0"; showList treats only "1" as translation mode.
     */
    private String filterValue = "0";
    private LinearLayout contentLayout;

    public static FragmentWBaoWen newInstance(int type) {
        FragmentWBaoWen fragment = new FragmentWBaoWen();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getInt("type");
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        requestData();
    }

    /**
     * 切换原文/译文后重新加载
     */
    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
        // Before onViewCreated there is no layout yet, so the value is only stored, and the first
        // request picks it up.
        if (contentLayout != null) requestData();
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        // The cast needs the host activity to be ActivityWBaoWen; any other host throws
        // ClassCastException.
        params.put("airport", ((ActivityWBaoWen) getActivity()).threeCode);
        params.put("type", type == 0 ? "METAR" : "TAF");
        params.put("filter", filterValue);
        // The anonymous TypeToken subclass keeps the generic List<ModelWBaoWenDetail> type so the
        // response can be parsed into it.
        bindDisposable(RequestSigner.request(ApiUrls.getWobListUrl(), params, null, new TypeToken<List<ModelWBaoWenDetail>>() {
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver(1, true) {
                    @Override
                    public void onData(Object data) {
                        showList((List<ModelWBaoWenDetail>) data);
                    }
                }));
    }

    private void showList(List<ModelWBaoWenDetail> list) {
        // Old rows are removed first, so a null list leaves the layout empty and no rows stay from
        // the previous filter.
        contentLayout.removeAllViews();
        if (list == null) return;
        for (ModelWBaoWenDetail baoWen : list) {
            // Passing contentLayout with attach false only supplies layout params; the row is
            // attached by addView below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_weather_detail_baowen, contentLayout, false);
            ((TextView) view.findViewById(R.id.type)).setText(type == 0 ? "METAR" : "TAF");
            // 译文模式显示报文描述
            ((TextView) view.findViewById(R.id.content)).setText(GeneralUtils.toDisplayText(
                    "1".equals(filterValue) ? baoWen.getDescribe() : baoWen.getWob()));
            // The translation line is hidden because content already holds the chosen text. The
            // time below treats pub_time as seconds and multiplies by 1000L, in long arithmetic,
            // to get milliseconds.
            view.findViewById(R.id.content_translation).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.time)).setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", baoWen.getPub_time() * 1000L));
            // Rows are added in the order the server returned them.
            contentLayout.addView(view);
        }
    }
}
