/*
 * Weather disaster warning list for one airport. The airport code comes from the hosting
 * ActivityWDisaster, and the "type" argument is sent as it is. The request is made once, in
 * onViewCreated. Its response rebuilds contentLayout with one row per warning, and each row's icon
 * and title colour follow the warning's grade.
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
import com.zenverio.goms.kmg.activity.ActivityWDisaster;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.ModelWDisaster;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 气象灾害预警列表（0: 本场, 1: 关联机场）
 */
public class FragmentWDisaster extends BaseFragment {
    /**
     * Sent to the server unchanged as the "type" parameter; this class does no other branching on
     * it.
     */
    private int type;
    private LinearLayout contentLayout;

    public static FragmentWDisaster newInstance(int type) {
        FragmentWDisaster fragment = new FragmentWDisaster();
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
        // The arguments bundle is read without a null check, so the fragment must be created
        // through newInstance.
        type = getArguments().getInt("type");
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        Map<String, Object> params = new HashMap<>();
        // The cast needs the host to be ActivityWDisaster; any other activity throws
        // ClassCastException.
        params.put("airport", ((ActivityWDisaster) getActivity()).threeCode);
        params.put("type", type);
        // The anonymous TypeToken keeps the List<ModelWDisaster> element type so the response is
        // parsed into warning models.
        bindDisposable(RequestSigner.request(ApiUrls.getAirportDisasterWarningUrl(), params, null, new TypeToken<List<ModelWDisaster>>() {
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver(1, true) {
                    @Override
                    public void onData(Object data) {
                        showList((List<ModelWDisaster>) data);
                    }
                }));
    }

    private void showList(List<ModelWDisaster> list) {
        // Existing rows are cleared first; a null list therefore leaves the layout empty.
        contentLayout.removeAllViews();
        if (list == null) return;
        for (ModelWDisaster disaster : list) {
            // contentLayout only provides layout params here; the row is attached by addView at
            // the end of the loop.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_weather_disaster, contentLayout, false);
            // release_time is taken as seconds and scaled by 1000L to milliseconds, e.g. 60
            // becomes 60000.
            String time = DateUtil.formatDate("yyyy-MM-dd HH:mm", disaster.getRelease_time() * 1000L);
            ((TextView) view.findViewById(R.id.update_time)).setText(GeneralUtils.appendSuffix(time, " 更新"));
            // The grade alone chooses both the icon and the title background;
            // getWarningBgColorByText gives a colour resource id that getResources().getColor
            // turns into a colour.
            view.findViewById(R.id.image).setBackgroundResource(GeneralUtils.getWarningIcon(disaster.getGrade()));
            view.findViewById(R.id.layout_title).setBackgroundColor(getResources().getColor(GeneralUtils.getWarningBgColorByText(disaster.getGrade())));
            ((TextView) view.findViewById(R.id.title)).setText(GeneralUtils.toDisplayText(disaster.getTitle()));
            ((TextView) view.findViewById(R.id.content)).setText(GeneralUtils.toDisplayText(disaster.getContent()));
            // Rows appear in the order of the returned list.
            contentLayout.addView(view);
        }
    }
}
