/*
 * Displays one flight's ground details (flight number, route, scheduled, estimated and actual
 * times, aircraft, progress) from models that newInstance stores as JSON in the fragment
 * arguments. onViewCreated calls initViews, which binds the views, decodes the arguments and fills
 * the texts from one of two getter groups chosen by the "type" argument. initViews also installs a
 * layout listener that repositions the time rows; onDestroyView removes it. playProcessAnimation
 * later swaps in a new progress state with a slide and fade, and it relies on initViews having
 * bound the progress views.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.model.json.ModelAreaProcess;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.ViewHelper;

public class FragmentAreaGroundFlight extends BaseFragment {


    TextView tvFlightNum;
    TextView tvVip;
    TextView tvPlaneNum;
    TextView tvPlaneType;

    TextView tvProcessStatus;
    TextView tvProcessTime;
    TextView tvProcessPercent;
    ImageView ivFlightLine;
    TextView tvFlightStatus;

    LinearLayout layoutDeparture;
    TextView tvDeparture;
    TextView tvDestination;

    FrameLayout layoutInOrOutBtn;

    TextView tvInOrOut;
    TextView tvDepartureTimePlan;
    TextView tvDestinationTimePlan;
    TextView tvDepartureTimeActual;
    TextView tvDestinationTimeActual;

    LinearLayout layoutDepTime;
    LinearLayout layoutDesTime;

    /**
     * Read when the switch button is clicked, not when the click handler is installed, so the
     * listener can be set before or after the view exists.
     */
    private OnInOrOutBtnClickListener onInOrOutBtnClickListener;

    /**
     * Kept so onDestroyView can unregister the same instance that initViews added to the view
     * tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Both models are stored as Gson JSON strings under "json" and "process", with the int under
     * "type", so the arguments survive fragment recreation; initViews parses them back with the
     * same Gson instance.
     */
    public static FragmentAreaGroundFlight newInstance(int type, ModelAreaParkingDynamic areaParkingDynamic, ModelAreaProcess process) {

        Bundle bundle = new Bundle();
        bundle.putString("json", GsonHolder.getGson().toJson(areaParkingDynamic));
        bundle.putString("process", GsonHolder.getGson().toJson(process));
        bundle.putInt("type", type);

        FragmentAreaGroundFlight fragment = new FragmentAreaGroundFlight();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_area_ground_flight, container, false);
    }

    @Override
    public void onDestroyView() {
        // Runs only when initViews got as far as creating the listener; it needs getView() to
        // reach the tree observer the listener was added to, and clearing the field stops a second
        // removal.
        if (layoutListener != null && getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();

        LogUtil.logInfo(className, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtil.logInfo(className, "onHiddenChanged " + hidden);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Views are bound before the argument checks, so the progress views exist for
     * playProcessAnimation even when the arguments are missing and every text keeps its layout
     * default.
     */
    private void initViews(View view) {

        tvFlightNum = (TextView) view.findViewById(R.id.tv_flight_num);
        tvVip = (TextView) view.findViewById(R.id.tv_vip);
        tvPlaneNum = (TextView) view.findViewById(R.id.tv_plane_num);
        tvPlaneType = (TextView) view.findViewById(R.id.tv_plane_type);
        tvProcessStatus = (TextView) view.findViewById(R.id.tv_process_status);
        tvProcessTime = (TextView) view.findViewById(R.id.tv_process_time);
        tvProcessPercent = (TextView) view.findViewById(R.id.tv_process_percent);
        ivFlightLine = (ImageView) view.findViewById(R.id.iv_flight_line);
        tvFlightStatus = (TextView) view.findViewById(R.id.tv_flight_status);
        layoutDeparture = (LinearLayout) view.findViewById(R.id.layout_departure);
        tvDeparture = (TextView) view.findViewById(R.id.tv_departure);
        tvDestination = (TextView) view.findViewById(R.id.tv_destination);
        layoutInOrOutBtn = (FrameLayout) view.findViewById(R.id.layout_in_or_out_btn);
        tvInOrOut = (TextView) view.findViewById(R.id.tv_in_or_out);
        tvDepartureTimePlan = (TextView) view.findViewById(R.id.tv_departure_time_plan);
        tvDestinationTimePlan = (TextView) view.findViewById(R.id.tv_destination_time_plan);
        tvDepartureTimeActual = (TextView) view.findViewById(R.id.tv_departure_time_actual);
        tvDestinationTimeActual = (TextView) view.findViewById(R.id.tv_destination_time_actual);
        layoutDepTime = (LinearLayout) view.findViewById(R.id.layout_dep_time);
        layoutDesTime = (LinearLayout) view.findViewById(R.id.layout_des_time);

        Bundle args = getArguments();
        if (args == null) return;

        // Gson returns null for a null string, so a missing "json" key ends setup at the null
        // check below.
        ModelAreaParkingDynamic areaParkingDynamic = GsonHolder.getGson().fromJson(args.getString("json"), ModelAreaParkingDynamic.class);
        ModelAreaProcess modelAreaProcess = GsonHolder.getGson().fromJson(args.getString("process"), ModelAreaProcess.class);
        int type = args.getInt("type");

        if (areaParkingDynamic == null) return;


        // Defaults used when "type" is neither 0 nor 1; the time rows then show the no-data value
        // from getValueOrNoData.
        String scheduled_btime = "";
        String estimated_btime = "";
        String actual_btime = "";
        String scheduled_etime = "";
        String estimated_etime = "";
        String actual_etime = "";


        // Type 0 reads the getIn_* getters and type 1 reads the getOut_* getters; each case sets
        // the switch label, flight number, status text and colour, origin, destination and the six
        // times.
        switch (type) {
            case 0:
                tvInOrOut.setText(getResources().getString(R.string.flight_out_type_two));

                // The marker is shown only when the flag equals 1; otherwise tvVip keeps the
                // visibility from the layout.
                if (areaParkingDynamic.getIn_is_vip() == 1){
                    tvVip.setVisibility(View.VISIBLE);
                    ViewHelper.setMarkerText(tvVip,getContext(),"V",R.color.bg_ffd200,R.color.text_bc7e11);
                }
                tvFlightNum.setText(GeneralUtils.getValueOrNoData(areaParkingDynamic.getIn_fnum()));
                tvFlightStatus.setText(GeneralUtils.getFlightStatusText(getContext(),String.valueOf(areaParkingDynamic.getIn_flight_status_code())));
                tvFlightStatus.setTextColor(GeneralUtils.getWarningBgColor(getContext(),areaParkingDynamic.getIn_flight_status_code()));
                tvDeparture.setText(GeneralUtils.getValueOrNoData(areaParkingDynamic.getIn_forg()));
                tvDestination.setText(GeneralUtils.getValueOrNoData(areaParkingDynamic.getIn_fdst()));

                scheduled_btime = areaParkingDynamic.getIn_scheduled_deptime();
                estimated_btime = areaParkingDynamic.getIn_estimated_deptime();
                actual_btime = areaParkingDynamic.getIn_actual_deptime();
                scheduled_etime = areaParkingDynamic.getIn_scheduled_arrtime();
                estimated_etime = areaParkingDynamic.getIn_estimated_arrtime();
                actual_etime = areaParkingDynamic.getIn_actual_arrtime();
                break;
            case 1:
                tvInOrOut.setText(getResources().getString(R.string.flight_in_type_two));

                if (areaParkingDynamic.getOut_is_vip() == 1){
                    tvVip.setVisibility(View.VISIBLE);
                    ViewHelper.setMarkerText(tvVip,getContext(),"V",R.color.bg_3b3b3b,R.color.white);
                }
                tvFlightNum.setText(GeneralUtils.getValueOrNoData(areaParkingDynamic.getOut_fnum()));
                tvFlightStatus.setText(GeneralUtils.getFlightStatusText(getContext(),String.valueOf(areaParkingDynamic.getOut_flight_status_code())));
                tvFlightStatus.setTextColor(GeneralUtils.getWarningBgColor(getContext(),areaParkingDynamic.getOut_flight_status_code()));
                tvDeparture.setText(GeneralUtils.getValueOrNoData(areaParkingDynamic.getOut_forg()));
                tvDestination.setText(GeneralUtils.getValueOrNoData(areaParkingDynamic.getOut_fdst()));

                scheduled_btime = areaParkingDynamic.getOut_scheduled_deptime();
                estimated_btime = areaParkingDynamic.getOut_estimated_deptime();
                actual_btime = areaParkingDynamic.getOut_actual_deptime();
                scheduled_etime = areaParkingDynamic.getOut_scheduled_arrtime();
                estimated_etime = areaParkingDynamic.getOut_estimated_arrtime();
                actual_etime = areaParkingDynamic.getOut_actual_arrtime();
                break;
        }

        // Aircraft number and short model come from shared getters, so they are the same for both
        // types.
        tvPlaneNum.setText(getResources().getString(R.string.slash, GeneralUtils.getValueOrNoData(areaParkingDynamic.getAircraft_num())));
        tvPlaneType.setText(getResources().getString(R.string.slash, GeneralUtils.getValueOrNoData(areaParkingDynamic.getAircraft_model_short())));

        tvDepartureTimePlan.setText(getResources().getString(R.string.plan_time, GeneralUtils.getValueOrNoData(scheduled_btime)));
        // The actual time wins only when it is non-empty and not "--"; for example actual "--"
        // with estimated "10:20" shows the estimate_time string with "10:20".
        if (!GeneralUtils.isEmptyString(actual_btime) && !"--".equals(actual_btime)){
            tvDepartureTimeActual.setText(getResources().getString(R.string.actual_time, actual_btime));
        }else {
            tvDepartureTimeActual.setText(getResources().getString(R.string.estimate_time, GeneralUtils.getValueOrNoData(estimated_btime)));
        }
        tvDestinationTimePlan.setText(getResources().getString(R.string.plan_time, GeneralUtils.getValueOrNoData(scheduled_etime)));
        if (!GeneralUtils.isEmptyString(actual_etime) && !"--".equals(actual_etime)){
            tvDestinationTimeActual.setText(getResources().getString(R.string.actual_time, actual_etime));
        }else {
            tvDestinationTimeActual.setText(getResources().getString(R.string.estimate_time, GeneralUtils.getValueOrNoData(estimated_etime)));
        }

        // 进离港切换按钮
        layoutInOrOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null check lets the button be clicked safely before any listener has been set.
                if (onInOrOutBtnClickListener != null) {
                    onInOrOutBtnClickListener.onBtnClick();
                }
            }
        });

        // 控制图标与文字中心一致
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after every layout pass, so the rows follow the labels whenever their sizes
                // change. The departure row takes tvDeparture's x.
                layoutDepTime.setX(tvDeparture.getX());
                // Puts the destination row's right edge at ivFlightLine's right plus
                // tvDestination's right; for example 300 + 80 with a row 120 wide gives x 260.
                layoutDesTime.setX(ivFlightLine.getRight() + tvDestination.getRight() - layoutDesTime.getWidth());
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // 进程
        if (areaParkingDynamic.getLastProcessMessage() != null){

            // The presence of the last process message only gates the update; the values shown
            // come from the separately passed process model.
            updateProcess(modelAreaProcess);
        }
    }

    /**
     * Sets the status name, the time when node_time is positive, and the percentage; with
     * node_time zero or negative the time view keeps its previous text.
     */
    private void updateProcess(ModelAreaProcess process) {

        if (process == null) return;

        tvProcessStatus.setText(GeneralUtils.getValueOrNoData(process.getProcess_name()));

        if (process != null && process.getNode_time() > 0) {
            // node_time is multiplied by 1000 before formatting, so it is treated as seconds and
            // the formatter receives milliseconds.
            tvProcessTime.setText(getResources()
                    .getString(R.string.department_hint, DateUtil
                            .formatTimeWithDate(process.getNode_time() * 1000, true)));

        }

        // The fraction is scaled to a percentage before one-decimal formatting, so 0.5 is passed
        // as 50 and shown with a "%" suffix.
        String digitProcessPercent = GeneralUtils.formatOneDecimal(process.getProcess_percent() * 100);
        tvProcessPercent.setText(digitProcessPercent + "%");

    }

    public void setOnInOrOutBtnClickListener(OnInOrOutBtnClickListener onInOrOutBtnClickListener) {
        this.onInOrOutBtnClickListener = onInOrOutBtnClickListener;
    }

    /**
     * Slides the status text 54 dp left over 500 ms; when that ends it writes the new values,
     * fades the time in and slides the status back to zero.
     */
    public void playProcessAnimation(ModelAreaProcess process) {

        // Both views are null until initViews runs, so calls made before the view exists do
        // nothing.
        if (tvProcessTime == null || tvProcessStatus == null) return;

        // A process without a positive node time is ignored, leaving the current display
        // untouched.
        if (process.getNode_time() <= 0) return;

        if (!isAdded()) return;

        ObjectAnimator tvProcessAnim = ObjectAnimator.ofFloat(tvProcessStatus, "translationX", 0, -DisplayUtils.dpToPx(getContext(), 54));
        tvProcessAnim.setDuration(500);
        tvProcessAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The fragment may be detached during the 500 ms slide; getResources in
                // updateProcess needs it attached.
                if (!isAdded()) return;

                updateProcess(process);
                tvProcessTime.requestLayout();

                // The time is made invisible before the fade and shown again in onAnimationStart,
                // so the new text never appears at full opacity before alpha starts from 0.
                tvProcessTime.setVisibility(View.INVISIBLE);
                ObjectAnimator tvProcessTimeAnim = ObjectAnimator.ofFloat(tvProcessTime, "alpha", 0f, 1f).setDuration(500);
                tvProcessTimeAnim.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        tvProcessTime.setVisibility(View.VISIBLE);
                    }

                });
                tvProcessTimeAnim.start();

                // Starts 100 px to the right of the current -54 dp offset; at density 2 that is
                // -108 + 100 = -8 px, then eases back to 0 over 500 ms alongside the fade.
                ObjectAnimator.ofFloat(tvProcessStatus, "translationX", tvProcessStatus.getTranslationX() + 100, 0).setDuration(500).start();
            }
        });
        tvProcessAnim.start();
    }


    /**
     * Implemented by the host to react to the switch button; it takes no arguments, so the host
     * decides what switching means.
     */
    public interface OnInOrOutBtnClickListener {
        void onBtnClick();
    }
}
