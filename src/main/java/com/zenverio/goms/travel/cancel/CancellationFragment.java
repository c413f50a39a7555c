/*
 * Shows a cancelled trip's creation time, start and end points and passenger count, and lets the
 * user republish it. onCreateView inflates the layout, reads the serialized TravelBO from the
 * arguments under "travelBO", then bindViews looks up the widgets and fills them from the nested
 * OrderBO. A button click posts a publicTravelAgainEvent carrying the same TravelBO on the default
 * EventBus.
 */
package com.zenverio.goms.travel.cancel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.TravelBO;

import de.greenrobot.event.EventBus;

public class CancellationFragment extends BaseFragment implements View.OnClickListener {


    private TextView tvTime, tvStartPoint, tvEndPoint, tvPeopleNumber;
    private Button commonButton;

    /**
     * The result follows the pattern "MM月dd日 HH:mm", with the today string inserted between date
     * and time when the order was created on the current day.
     */
    private String formatTime(long created) {
        long currentTime = System.currentTimeMillis();
        /* 创建时间 */
        long createTime = created * 1000;
        boolean now = DateUtil.isSameDayMillis(createTime, currentTime);
        String nowStr = "";
        if (now) {
            // getContext() is used here, so this must run while the fragment is attached.
            nowStr = " " + getContext().getResources().getString(R.string.didi_today);
        }
        return DateUtil.formatDate("MM月dd日", createTime) + nowStr + " " + DateUtil.formatDate("HH:mm", createTime);
    }


    private void bindViews() {
        tvTime = (TextView) rootView.findViewById(R.id.text_time_travel);
        tvStartPoint = (TextView) rootView.findViewById(R.id.text_starting_point_travel);
        tvEndPoint = (TextView) rootView.findViewById(R.id.text_end_point_travel);
        tvPeopleNumber = (TextView) rootView.findViewById(R.id.text_people_number_travel);
        commonButton = (Button) rootView.findViewById(R.id.common_button);
        commonButton.setOnClickListener(this);
        // All three levels must be non-null before getOrder() is called, since getOrder
        // dereferences the chain without checks; otherwise the text views keep their layout
        // defaults.
        if (travelBO != null && travelBO.getOrder() != null && travelBO.getOrder().getOrder() != null) {
            tvTime.setText(formatTime(getOrder().getCreated()));//创建时间
            tvStartPoint.setText(getOrder().getS_from());
            tvEndPoint.setText(getOrder().getS_end());
            // The member count is concatenated directly with the person string, with no space
            // between them.
            tvPeopleNumber.setText(getOrder().getMembers() + getContext().getResources().getString(R.string.didi_person));
        }
    }

    private OrderBO getOrder() {
        // Callers must have checked the null chain first, as bindViews does.
        return travelBO.getOrder().getOrder();// 快捷获取订单数据
    }

    private View rootView;
    private TravelBO travelBO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.didi_fragment_travel_cancellation, container, false);
        // The TravelBO must be set here before bindViews runs, because bindViews reads it.
        travelBO = (TravelBO) getArguments().getSerializable("travelBO");
        bindViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Without a TravelBO the click does nothing.
        if (travelBO != null)
            EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(travelBO));//再次发单


    }
}
