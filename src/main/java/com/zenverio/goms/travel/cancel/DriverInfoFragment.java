/*
 * Shows the assigned driver's portrait, name, grade, order count and plate, plus the booked time
 * while it is still ahead, for a TravelBO read from the fragment arguments. onCreateView inflates
 * the layout, builds a CancelReasonPresenter around this view and calls refreshView, which binds
 * the views and fills them. Taps either post EventBus events or ask the presenter for cancel
 * reasons. Reasons come back through showCancelReasons, which opens a two-choice dialog, and the
 * pick is posted as an OrderIdBox. Loading state is drawn on the parent TravelStatusFragment.
 */
package com.zenverio.goms.travel.cancel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.TextPlaceholder;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.TravelBaseFragment;
import com.zenverio.goms.travel.model.CancelReasonBO;
import com.zenverio.goms.travel.model.DriverBO;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.view.CancelTravelDialog;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * 司机信息
 */

public class DriverInfoFragment extends TravelBaseFragment implements View.OnClickListener,
                                       CancelReasonContract.CancelReasonView,
                                       CancelTravelDialog.ReasonListener{

    /**
     * Inflated root that bindViews looks up every child through, so it must be set before
     * refreshView runs.
     */
    private View rootView;

    private CircleImageView driverPortrait; //司机头像
    private TextView driverNameText; //司机名称
    private TextView gradeText; //司机星级
    private TextView orderCountText; //承载订单数
    private TextView licensePlateText; //车辆车牌号

    private TextView reservationTimeText;  //预约时间
    private LinearLayout reservationTimeLayout;  //预约时间


    /**
     * Taken from the "travelBO" argument and may be null, so refreshView and onClick check it
     * before reading it.
     */
    private TravelBO travelBO;

    private CancelReasonPresenter cancelPresenter; //获取取消原因

    /**
     * Replaced with a new dialog on each showCancelReasons call.
     */
    private CancelTravelDialog cancelReasonDialog;

    private void refreshView(){
        // Views are bound before the data checks, so the call and cancel listeners are set even
        // when the travel has no driver to show.
        bindViews();
        // Stops on a missing travel, order, inner order or driver.
        if(travelBO ==null)
            return;
        else if(travelBO.getOrder() ==null )
            return;
        else if(travelBO.getOrder().getOrder() ==null)
            return;
        else if(travelBO.getOrder().getDriver() ==null)
            return;


        // TravelBO time is multiplied by 1000 before comparing with the clock, so it holds
        // seconds. For example, a trip 600 s ahead is 600000 ms past now and shows the booked
        // time, while a time equal to or before now hides it.
        long currTimeMillis = Calendar.getInstance().getTimeInMillis();
        if(travelBO.getTime()*1000 > currTimeMillis){

            reservationTimeLayout.setVisibility(View.VISIBLE);
            reservationTimeText.setText(DateUtil.formatFullDateTime(travelBO.getTime() , getContext()));

        }else{

            reservationTimeLayout.setVisibility(View.GONE);
        }



        // getDriver dereferences order and driver without its own checks; the guard above has
        // already returned when either is null.
        ImageUtils.loadUserHintImage(getContext(), driverPortrait, getDriver().getUserphoto());

        driverNameText.setText(getDriver().getTruename());
        gradeText.setText(getDriver().getGrade());
        // The count gets the 单 suffix appended, so 12 is shown as "12单".
        orderCountText.setText(getDriver().getOrder_count()+"单");
        licensePlateText.setText(TextPlaceholder.orPlaceholder(getDriver().getLicence_plate()));



    }



    private void bindViews(){
        reservationTimeLayout = rootView.findViewById(R.id.layout_reservation_time);
        reservationTimeText = rootView.findViewById(R.id.tv_reservation_time);

        licensePlateText = rootView.findViewById(R.id.tv_licencePlate);
        orderCountText = rootView.findViewById(R.id.tv_order_count);
        gradeText = rootView.findViewById(R.id.tv_grade);
        driverNameText = rootView.findViewById(R.id.tv_truename);

        driverPortrait = rootView.findViewById(R.id.driver_portrait);


        rootView.findViewById(R.id.call_driver_phone).setOnClickListener(this);
        rootView.findViewById(R.id.layout_cancel).setOnClickListener(this);



    }

    /**
     * Precondition: travelBO and its order are non-null, because callers run the null checks
     * first.
     */
    private DriverBO getDriver(){
        return travelBO.getOrder().getDriver();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.didi_fragment_wait_get_on_the_car, container , false);
        // The presenter receives this fragment as its CancelReasonView, so it can report back
        // through showCancelReasons and onToggle.
        cancelPresenter = new CancelReasonPresenter(this);
        // Must run before refreshView, which reads travelBO.
        travelBO = (TravelBO) getArguments().getSerializable("travelBO");
        refreshView();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int viewId =v.getId(); //判断点击的按钮
        if(viewId == R.id.call_driver_phone){

            // Unlike refreshView, this does not require the inner order; only the travel, order
            // and driver must exist.
            if(travelBO ==null)
                return;
            else if(travelBO.getOrder() ==null )
                return;
            else if(travelBO.getOrder().getDriver() ==null)
                return;

            // The number is handed off as a CallPhoneEvent, and this fragment does not dial it.
            EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(getDriver().getMobile()));

        }
        else if(viewId ==R.id.layout_cancel ) {

            // Cancelling needs a non-null order id, and the TravelBO default of -1 passes this
            // check.
            if(travelBO ==null)
                return;
            else if(travelBO.getOid() ==null)
                return;

            cancelPresenter.loadCancelReasons(travelBO.getOid(), true);//请求取消原因列表

        }
    }


    @Override
    public void showCancelReasons(List<CancelReasonBO> cancelReasons) {
        // Only the first two reasons are offered, and a null list or one with fewer than two
        // entries opens no dialog. For example, a list of three shows entries 0 and 1 and drops
        // the third.
        if (cancelReasons == null || cancelReasons.size() < 2) return;

        // Titles and ids are passed as pairs in list order, index 0 first and then index 1.
        cancelReasonDialog = new CancelTravelDialog(this.getContext(), 0,
                cancelReasons.get(0).getTitle(), cancelReasons.get(1).getTitle(),
                cancelReasons.get(0).getId(), cancelReasons.get(1).getId());
        cancelReasonDialog.setReasonListener(this);
        cancelReasonDialog.show();

    }

    @Override
    public void setPresenter(CancelReasonContract.CancelReasonPresenterContract presenter) {

    }

    @Override
    public void onToggle(boolean show) {

        // Requires the parent fragment to be a TravelStatusFragment. Any other parent fails the
        // cast with ClassCastException, and having no parent throws NullPointerException when
        // loadingLayout is read.
        if(show){

            ((TravelStatusFragment)getParentFragment()).loadingLayout.setVisibility(View.VISIBLE);

        }else{

            ((TravelStatusFragment)getParentFragment()).loadingLayout.setVisibility(View.GONE);

        }

    }

    /**
     * 确认选择取消原因
     *
     * @param id 原因id
     */
    @Override
    public void onReasonSelected(int id) {

        // Posts the chosen reason id wrapped in an OrderIdBox for a subscriber to act on.
        EventBus.getDefault().post(new OrderIdBox(id));
    }
}
