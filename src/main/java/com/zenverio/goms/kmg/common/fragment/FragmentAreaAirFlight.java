/*
 * Shows one flight's details from a ModelAreaAircraft and keeps its flown distance, height and
 * speed up to date. newInstance stores the model as JSON in the arguments. onViewCreated binds the
 * views, restores the model and calls updateInfo(false), which fills the labels, stores departure
 * and arrival instants in shared millisecond fields and, after the next layout pass, places the
 * time blocks and the progress bar. onPlaneUpdate and setAircraft later refresh the same views,
 * and updateFlyDistance reads the instants that updateInfo stored, so updateInfo must run first.
 * Views are bound in onViewCreated and released in onDestroyView.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;
import com.zenverio.goms.kmg.view.custom.FlightHorizontalProgressBar;

/**
 * 航班信息
 */

public class FragmentAreaAirFlight extends BaseFragment {
    @BindView(R.id.tv_flight_num)
    TextView tvFlightNum;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_plane_num)
    TextView tvPlaneNum;
    @BindView(R.id.tv_plane_type)
    TextView tvPlaneType;
    @BindView(R.id.tv_flight_hight)
    TextView tvFlightHight;
    @BindView(R.id.tv_flight_speed)
    TextView tvFlightSpeed;
    @BindView(R.id.layout_line_fly)
    LinearLayout layoutLineFly;
    @BindView(R.id.layoutFlyPrgress)
    FlightHorizontalProgressBar layoutLinePlane;
    @BindView(R.id.layout_departure)
    LinearLayout layoutDeparture;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_dep_parking)
    TextView tvDepParking;
    @BindView(R.id.layout_destination)
    LinearLayout layoutDestination;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_des_parking)
    TextView tvDesParking;
    @BindView(R.id.tv_flight_status)
    TextView tvFlightStatus;
    @BindView(R.id.layout_dep_time)
    LinearLayout layoutDepTime;
    @BindView(R.id.tv_departure_time_plan)
    TextView tvPlanDepTime;
    @BindView(R.id.tv_departure_time_actual)
    TextView tvActualDepTime;
    @BindView(R.id.layout_des_time)
    LinearLayout layoutDesTime;
    @BindView(R.id.tv_destination_time_plan)
    TextView tvPlanDesTime;
    @BindView(R.id.tv_destination_time_actual)
    TextView tvActualDesTime;
    @BindView(R.id.tv_all_distance)
    TextView tvAllDistance;
    @BindView(R.id.tv_fly_distance)
    TextView tvFlyDistance;
    @BindView(R.id.layout_height_and_speed)
    LinearLayout layoutHeightAndSpeed;

    private Unbinder unbinder;

    /**
     * Current flight model: null until onViewCreated restores it, and afterwards replaced only by
     * a non-null value passed to setAircraft.
     */
    private ModelAreaAircraft aircraft;

    /**
     * Departure and arrival instants in milliseconds. updateInfo takes each from the actual, else
     * estimated, else scheduled time, and updateFlyDistance and updateTimeLayout read them.
     */
    private long departureMillis;
    private long arrivalMillis;


    /**
     * Passes the model through the arguments as a JSON string under the key "json", the same key
     * onViewCreated reads back, so the model is restored when the fragment is re-created.
     */
    public static FragmentAreaAirFlight newInstance(ModelAreaAircraft aircraft) {
        Bundle bundle = new Bundle();
        String json = GsonHolder.getGson().toJson(aircraft);
        bundle.putString("json", json);
        FragmentAreaAirFlight fragment = new FragmentAreaAirFlight();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_area_air_plane_detail, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view is destroyed before onViewCreated has bound it, and the
        // binding's unbind throws if it is called a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before updateInfo, because updateInfo writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);

        String json = getArguments().getString("json");
        aircraft = GsonHolder.getGson().fromJson(json, ModelAreaAircraft.class);
        updateInfo(false);
    }


    /**
     * Estimates the distance flown as the share of elapsed flight time times fly_distance. The
     * clock is read on each call, so each plane update moves the figure forward.
     */
    private void updateFlyDistance() {
        if (aircraft.getFly_distance() > 0) {
            long currentMillis = System.currentTimeMillis();
            // Gives the share of departure-to-arrival time already passed. Example: departure 10:00,
            // arrival 12:00, now 11:30 gives 0.75, so a fly_distance of 1000 shows 750.
            float speed = (float) (currentMillis - departureMillis) / (arrivalMillis - departureMillis);
            // After arrival the ratio passes 1, and capping it keeps the shown value at
            // fly_distance. If departure equals arrival and time has passed, the float division
            // gives infinity, which the cap also turns into 1.
            if (speed > 1) {
                speed = 1;
            }
            // At or before departure the ratio is 0 or below, and the previous text stays.
            if (speed > 0) {
                // The product is truncated: a ratio of 0.3337 with a fly_distance of 1000 shows
                // 333.
                int value = (int) (speed * aircraft.getFly_distance());
                tvFlyDistance.setText(getResources().getString(R.string.fly_distance_2, String.valueOf(value)));
            }
        }
    }


    /**
     * isKilled is false on the first fill and true when setAircraft refreshes. When it is true,
     * the registration, type, height and speed texts and the layout pass keep what they showed
     * before.
     */
    private void updateInfo(boolean isKilled) {
        if (aircraft == null) return;

        tvFlightNum.setText(GeneralUtils.getValueOrNoData(aircraft.getFnum()));

        // Vip
        if (aircraft.getIs_vip() == Integer.valueOf(1)) {
            tvVip.setVisibility(View.VISIBLE);

            if (GeneralUtils.isCurrentUser(aircraft.getFdst())) {
                ViewHelper.setMarkerText(tvVip, getContext(), "V", R.color.bg_ffd200, R.color.text_bc7e11);
            } else {
                ViewHelper.setMarkerText(tvVip, getContext(), "V", R.color.bg_3b3b3b, R.color.white);
            }
        } else {
            tvVip.setVisibility(View.GONE);
        }

        tvDeparture.setText(GeneralUtils.getValueOrNoData(aircraft.getForg_name()));
        tvDestination.setText(GeneralUtils.getValueOrNoData(aircraft.getFdst_name()));

        // 停机位
        if (GeneralUtils.isCurrentUser(aircraft.getFdst())) {
            tvDesParking.setVisibility(View.VISIBLE);
            tvDepParking.setVisibility(View.GONE);
            String parking = GeneralUtils.appendOrDash(aircraft.getParking(), "\u673a\u4f4d");
            tvDesParking.setText(parking);
        }

        // This check runs after the destination check, so when the origin is the stored airport
        // the departure parking view wins. When neither check holds, both parking views keep their
        // layout visibility.
        if (isCurrentAirport(aircraft.getForg())) {
            tvDesParking.setVisibility(View.GONE);
            tvDepParking.setVisibility(View.VISIBLE);
            String parking = GeneralUtils.appendOrDash(aircraft.getParking(), "\u673a\u4f4d");
            tvDepParking.setText(parking);
        }

        // 飞行状态
        tvFlightStatus.setText(GeneralUtils.getFlightStatusText(getContext(), String.valueOf(aircraft.getFlight_status_code())));
        tvFlightStatus.setTextColor(GeneralUtils.getWarningBgColor(getContext(), aircraft.getFlight_status_code()));

        // 计划起飞时间
        tvPlanDepTime.setText(getResources().getString(R.string.plan_time, DateUtil.formatTimeWithDate(aircraft.getScheduled_deptime() * 1000, true)));
        // 实际起飞时间
        if (aircraft.getActual_deptime() > 0) {
            // A positive actual time wins; otherwise the estimated time is shown with the estimate
            // label. Times arrive in seconds and are multiplied by 1000 for DateUtil.
            tvActualDepTime.setText(getResources().getString(R.string.actual_time, DateUtil.formatTimeWithDate(aircraft.getActual_deptime() * 1000, true)));
        } else {
            tvActualDepTime.setText(getResources().getString(R.string.estimate_time, DateUtil.formatTimeWithDate(aircraft.getEstimated_deptime() * 1000, true)));
        }

        // 计划到达时间
        tvPlanDesTime.setText(getResources().getString(R.string.plan_time, DateUtil.formatTimeWithDate(aircraft.getScheduled_arrtime() * 1000, true)));
        // 实际到达时间
        if (aircraft.getActual_arrtime() > 0) {
            tvActualDesTime.setText(getResources().getString(R.string.actual_time, DateUtil.formatTimeWithDate(aircraft.getActual_arrtime() * 1000, true)));
        } else {
            tvActualDesTime.setText(getResources().getString(R.string.estimate_time, DateUtil.formatTimeWithDate(aircraft.getEstimated_arrtime() * 1000, true)));
        }

        // 起飞时间
        long departureTime = aircraft.getActual_deptime() > 0 ?
                aircraft.getActual_deptime() :
                aircraft.getEstimated_deptime() > 0 ?
                        aircraft.getEstimated_deptime() :
                        aircraft.getScheduled_deptime();
        // Example: actual 0, estimated 0 and scheduled 3600 seconds give 3,600,000 ms.
        departureMillis = departureTime * 1000;

        // 到达时间
        long arrivalTime = aircraft.getActual_arrtime() > 0 ?
                aircraft.getActual_arrtime() :
                aircraft.getEstimated_arrtime() > 0 ?
                        aircraft.getEstimated_arrtime() :
                        aircraft.getScheduled_arrtime();
        arrivalMillis = arrivalTime * 1000;

        // 全程距离、已飞行距离
        if (aircraft.getFly_distance() > 0) {
            // Both distance labels are written only when fly_distance is positive; otherwise they
            // keep their layout text.
            tvAllDistance.setText(getResources().getString(R.string.fly_distance_1, String.valueOf(aircraft.getFly_distance())));
            updateFlyDistance();
        }

        // 该航班已到达
        if (aircraft.getActual_arrtime() > 0) {
            // Once an actual arrival time exists, height and speed are hidden, and no shown code
            // makes them visible again.
            layoutHeightAndSpeed.setVisibility(View.GONE);
        }

        // 详情
        if (!isKilled) {
            // 飞机注册号
            tvPlaneNum.setText(getResources().getString(R.string.slash, GeneralUtils.getValueOrNoData(aircraft.getAircraft_num())));
            // 飞机机型
            tvPlaneType.setText(getResources().getString(R.string.slash, GeneralUtils.getValueOrNoData(aircraft.getAircraft_model_short())));
            // 高度
            tvFlightHight.setText(getResources().getString(R.string.height, aircraft.getAlt(getContext())));
            // 速度
            tvFlightSpeed.setText(getResources().getString(R.string.speed, aircraft.getSpd(getContext())));

            // Positions in updateTimeLayout need measured sizes, so the call waits for the next
            // global layout. The listener then removes itself, so it runs once for each
            // registration.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewHelper.removeLayoutListener(getView(), this);
                    updateTimeLayout();
                }
            });
        }
    }


    private boolean isCurrentAirport(String iata) {
        // A null or empty code never matches; any other code is compared with the airport code
        // held in AppPreferences.
        return !TextUtils.isEmpty(iata) && iata.equals(AppPreferences.getInstance().getAirportIata());
    }


    private void updateTimeLayout() {
        // Aligns the left edge of the departure time block with the departure block. The right
        // edge of the arrival time block is placed at the sum of the route line's and the
        // destination block's right edges.
        layoutDepTime.setX(layoutDeparture.getX());
        layoutDesTime.setX(layoutLineFly.getRight() + layoutDestination.getRight() - layoutDesTime.getWidth());

        long currentMillis = System.currentTimeMillis();
        // The bar moves only once an actual departure exists and arrival lies after departure,
        // which also keeps the divisor positive. Example: departure 10:00, arrival 12:00 and now
        // 11:00 give 60 of 120 minutes, so 50; at or past arrival the value is 100.
        if (aircraft.getActual_deptime() > 0 && departureMillis > 0 && arrivalMillis > 0 && arrivalMillis > departureMillis) {
            int progress = 0;
            if (arrivalMillis <= currentMillis) {
                progress = 100;
            } else {
                progress = (int) ((currentMillis - departureMillis) * 100 / (arrivalMillis - departureMillis));
            }
            layoutLinePlane.setProgress(progress, getResources().getColor(R.color.white), true);
        }
    }


    /**
     * 更新飞机高度、速度、已飞行距离
     * @param plane 飞机
     */
    public void onPlaneUpdate(AdsbPlane plane) {
        // Updates can arrive while the fragment is detached or before the model is restored, and
        // both cases are ignored.
        if (!isAdded() || aircraft == null) {
            return;
        }
        // Only updates whose registration equals this flight's aircraft number apply; null or
        // empty registrations are skipped.
        if (TextUtils.isEmpty(plane.getAnum()) || !plane.getAnum().equals(aircraft.getAircraft_num())) {
            return;
        }
        try {
            // A reading equal to -9999.0 leaves the previous height or speed text in place.
            if (plane.getAlt() != -9999.0) {
                tvFlightHight.setText(getResources().getString(R.string.height, GeneralUtils.formatOneDecimal(plane.getAlt())));
            }
            if (plane.getSpd() != -9999.0) {
                tvFlightSpeed.setText(getResources().getString(R.string.speed, GeneralUtils.formatTwoDecimals(plane.getSpd())));
            }
            updateFlyDistance();
        } catch (Exception e) {
            // Any failure is printed and dropped, so the labels keep their earlier text.
            e.printStackTrace();
        }
    }


    /**
     * The views must already be bound, since updateInfo writes to them. A null model is ignored
     * and the old one stays.
     */
    public void setAircraft(ModelAreaAircraft aircraft) {
        if (aircraft == null) return;

        this.aircraft = aircraft;
        updateInfo(true);
    }

}
