/*
 * Shows the wait-for-a-driver screen for a TravelBO and an isNoDriverReceipt flag taken from the
 * arguments. refreshView picks one of three states: a future booking shows its time and a cancel
 * button, a set flag shows the no-driver layout at once, and otherwise a countdown runs to the end
 * of the wait window and then switches to that same no-driver layout. Button taps post OrderIdBox
 * or publicTravelAgainEvent on EventBus. The timer is created in every state but started only in
 * the countdown one, and onDestroyView cancels it.
 */
package com.zenverio.goms.travel.cancel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.TravelBaseFragment;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.utils.TravelSession;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 等待接单
 */

public class WaitReceiptFragment extends TravelBaseFragment implements View.OnClickListener{


    private View rootView;
    private TextView surplusWaitText; //剩余时间
    private LinearLayout cancelLayout;  //取消按钮



    private Button commonButton;

    private TravelBO travelBO;

    private TextView reservationTimeText;  //预约时间
    private LinearLayout reservationTimeLayout;  //预约时间

    private LinearLayout countdownLayout;  //倒计时

    private LinearLayout noDriverReceiptLayout;  //没有师傅接单


    /**
     * Milliseconds until the wait window closes, set in refreshView and used only to size the
     * timer.
     */
    private long remainingMillis;
    /**
     * Created on each refreshView and cancelled in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    /**
     * Read from the isNoDriverReceipt argument, and consulted only when the departure time is
     * already past.
     */
    private boolean noDriverReceipt;



    private void refreshView(){
        bindViews();

        long currTimeMillis = Calendar.getInstance().getTimeInMillis();
        // The window ends five minutes after the departure time (in seconds) plus one extra
        // second. For example, a departure 60 s ago gives 300000 - 60000 + 1000 = 241000 ms, so
        // the display starts near 241.
        remainingMillis = travelBO.getTime()*1000 + 5 * 60 * 1000 - currTimeMillis + 1000;

        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds, truncated, so 4999 ms shows 4.
                String seconds = String.valueOf((int) (millisUntilFinished / 1000));
                surplusWaitText.setText(seconds);
            }

            @Override
            public void onFinish() {

                // Same layout as the isNoDriverReceipt branch below, but the TravelSession flag is
                // left as it is.
                reservationTimeLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                noDriverReceiptLayout.setVisibility(View.VISIBLE);

            }
        };

        // Uses >= where DriverInfoFragment uses >, so a time exactly equal to now counts as a
        // booking. The timer is not started in this branch.
        if(travelBO.getTime()*1000 >= currTimeMillis){//预约出行
            reservationTimeLayout.setVisibility(View.VISIBLE);
            reservationTimeText.setText(DateUtil.formatFullDateTime(travelBO.getTime() , getContext()));

            countdownLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            noDriverReceiptLayout.setVisibility(View.GONE);

        }
        else {
            if(noDriverReceipt){

                reservationTimeLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                noDriverReceiptLayout.setVisibility(View.VISIBLE);
                // Clears the TravelSession flag when the no-driver state comes from the argument.
                TravelSession.setFlag(false);
            }else {

                reservationTimeLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);
                cancelLayout.setVisibility(View.VISIBLE);
                noDriverReceiptLayout.setVisibility(View.GONE);
                // If remainingMillis is zero or negative, CountDownTimer finishes at once and
                // shows the no-driver layout.
                countDownTimer.start();

            }



        }


    }





    private void bindViews(){
        surplusWaitText = rootView.findViewById(R.id.surplus_wait_time);

        cancelLayout = rootView.findViewById(R.id.layout_cancel);
        commonButton = rootView.findViewById(R.id.common_button);

        reservationTimeText = rootView.findViewById(R.id.tv_reservation_time);
        reservationTimeLayout = rootView.findViewById(R.id.layout_reservation_time);

        countdownLayout = rootView.findViewById(R.id.layout_countdown);

        noDriverReceiptLayout = rootView.findViewById(R.id.layout_no_driver_receipt);

        // Both listeners go to this fragment, and onClick tells them apart by view id.
        cancelLayout.setOnClickListener(this);
        commonButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int viewId =v.getId(); //判断点击的按钮
        if(viewId == R.id.layout_cancel){

            // Posts an OrderIdBox holding 0, without asking for a cancel reason.
            EventBus.getDefault().post(new OrderIdBox(0));

        }
        else if(viewId == R.id.common_button){
            //重新发布
            if(travelBO !=null)
            EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(travelBO));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.didi_fragment_wait_receipt, container , false);
        // Bundle.getBoolean yields false when the key is absent, so the countdown branch is taken.
        noDriverReceipt = getArguments().getBoolean("isNoDriverReceipt");
        // Must be set before refreshView, which dereferences it.
        travelBO = (TravelBO) getArguments().getSerializable("travelBO");
        refreshView();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);




    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks and the finish callback from setting views of the destroyed
        // hierarchy.
        countDownTimer.cancel();
    }
}
