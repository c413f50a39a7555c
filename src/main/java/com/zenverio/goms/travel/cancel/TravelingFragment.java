/*
 * Shows the assigned driver's card while the trip is under way, filled from the travelBO argument.
 * A tap on the call button becomes a CallPhoneEvent, which TravelStatusFragment passes to its
 * presenter's callNumber.
 */
package com.zenverio.goms.travel.cancel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.TextPlaceholder;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.DriverBO;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.TravelBO;

import de.greenrobot.event.EventBus;

public class TravelingFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private CircleImageView driverPortrait;
    private TextView nameView;
    private TextView gradeView;
    private TextView orderCountView;
    private TextView plateView;
    private TravelBO travelBO;

    /**
     * Views are found before the null check; with no trip, order or driver, the card keeps its
     * layout defaults.
     */
    private void bindData() {
        initViews();
        if (travelBO == null || travelBO.getOrder() == null || travelBO.getOrder().getDriver() == null) {
            return;
        }
        ImageUtils.loadUserHintImage(getContext(), driverPortrait, getDriver().getUserphoto());
        nameView.setText(getDriver().getTruename());
        gradeView.setText(getDriver().getGrade());
        // The count is shown with the 单 suffix, so 7 is displayed as 7单.
        orderCountView.setText(getDriver().getOrder_count() + "单");
        plateView.setText(TextPlaceholder.orPlaceholder(getDriver().getLicence_plate()));
    }

    private void initViews() {
        driverPortrait = rootView.findViewById(R.id.driver_portrait);
        nameView = rootView.findViewById(R.id.tv_truename);
        gradeView = rootView.findViewById(R.id.tv_grade);
        orderCountView = rootView.findViewById(R.id.tv_order_count);
        plateView = rootView.findViewById(R.id.tv_licencePlate);
        rootView.findViewById(R.id.call_driver_phone).setOnClickListener(this);
    }

    private DriverBO getDriver() {
        return travelBO.getOrder().getDriver();
    }

    @Override
    public void onClick(View v) {
        if (travelBO == null || travelBO.getOrder() == null || travelBO.getOrder().getDriver() == null) {
            return;
        }
        EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(getDriver().getMobile()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.didi_fragment_travel_traveling, container, false);

        // The arguments must be set and hold a TravelBO under travelBO, as attachTravelArgs in
        // TravelStatusFragment provides.
        travelBO = (TravelBO) getArguments().getSerializable("travelBO");

        bindData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
