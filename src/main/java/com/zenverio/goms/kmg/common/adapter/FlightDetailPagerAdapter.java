/*
 * Shows one ViewPager page per flight segment, filling it with departure and arrival airport,
 * weather, scheduled and actual or estimated times, status markers and a progress bar.
 * instantiateItem builds each page from the segment at that position and from the shared
 * ModelFlightDetails. It also wires taps to the chart, track, airport detail and local-time dialog
 * screens, then adds the page to the container and returns the view itself as the page key, which
 * isViewFromObject and destroyItem rely on. Times in the model are in seconds and are multiplied
 * by 1000 before formatting.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightChartMsg;
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail;
import com.zenverio.goms.kmg.activity.FlightTrackActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.popup.CustomDialog;
import com.zenverio.goms.kmg.config.api.StatusCodeChecker;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails.FlightSegmentsBean;
import com.zenverio.goms.kmg.util.FlightTimeFormatter;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.view.custom.FlightHorizontalProgressBar;

import java.util.List;
import java.util.TimeZone;

public class FlightDetailPagerAdapter extends PagerAdapter {

    /**
     * The page count follows this list; each page also reads flightDetails.flight_segments at the
     * same index, so that list must be at least as long as this one.
     */
    private List<FlightSegmentsBean> segments;
    private Context context;
    private ModelFlightDetails flightDetails;

    public FlightDetailPagerAdapter(Context context, List<FlightSegmentsBean> segments, ModelFlightDetails flightDetails, boolean progressFlag) {
        this.context = context;
        this.segments = segments;
        this.flightDetails = flightDetails;
        // Passed unchanged to the progress bar's setProgress on every page.
        this.progressFlag = progressFlag;
    }

    @Override
    public int getCount() {
        return segments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough.
        return view == obj;
    }

    private boolean progressFlag = false;


    @Override
    public Object instantiateItem(final ViewGroup group, final int position) {
        // Inflated without a parent; the view is added to the pager container only at the end of
        // this method.
        final View pageView = View.inflate(context, R.layout.layout_flight_detail_dev_dep, null);
        //分段详情
        final FlightSegmentsBean segment = segments.get(position);
        //分段飞机
        ((TextView) pageView.findViewById(R.id.tv_aircraft_num)).setText(GeneralUtils.getValueOrNoData(segment.aircraft_num));
        //飞机机型
        ((TextView) pageView.findViewById(R.id.tv_aircraft_type)).setText(GeneralUtils.getValueOrNoData(segment.aircraft_model));
        //舱位
        ((TextView) pageView.findViewById(R.id.tv_shipping_space_type)).setText(GeneralUtils.getValueOrNoData(segment.aircraft_seat_type));
        //爬升下降图表消息
        pageView.findViewById(R.id.ll_flight_chart_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the climb and descent chart screen for this segment's fid.
                context.startActivity(ActivityFlightChartMsg.createIntent(context, segment.fid));
            }
        });
        //出发状态
        TextView tvForgStatus = (TextView) pageView.findViewById(R.id.tv_flight_details_forg_status);
        tvForgStatus.setText(GeneralUtils.getValueOrNoData(segment.forg_info.status_text));
        //温度
        TextView tvForgTem = (TextView) pageView.findViewById(R.id.tv_flight_details_forg_temperature);
        // A null temperature yields only the sign string.
        tvForgTem.setText(GeneralUtils.nullToEmpty(segment.forg_info.temperature) + context.getString(R.string.teamputer_sign));
        //出发温度图片
        ImageView forgTemperaturePicture = (ImageView) pageView.findViewById(R.id.forg_temperature_picture);
        // No image is loaded for a null or empty picture address, so the layout's default image
        // stays.
        if (!TextUtils.isEmpty(segment.forg_info.weather_pic)) {
            ImageUtils.loadImageWithTint(context, forgTemperaturePicture,
                    segment.forg_info.weather_pic, context.getResources().getColor(R.color.a2acac));
        }
        //始发地名称
        TextView tvDetailForg = (TextView) pageView.findViewById(R.id.tv_detail_forg);
        tvDetailForg.setText(segment.getForg_info().airport_name_cn);
        //始发地三字码
        TextView forgThreeCode = (TextView) pageView.findViewById(R.id.forg_three_code);
        forgThreeCode.setText(segment.getForg_info().airport_iata);
        //计划出发时间
        TextView scheduledForgTime = (TextView) pageView.findViewById(R.id.scheduled_forg_time);
        // Seconds become milliseconds before formatting, for example 3600 becomes 3600000.
        scheduledForgTime.setText(GeneralUtils.getValueOrNoDataTime(DateUtil.formatDate("MM/dd HHmm", segment.forg_info.getScheduled_time() * 1000L)));
        //实际出发时间,显示预计起飞，或者起飞
        if (segment.forg_info.actual_time > 0) {
            ((TextView) pageView.findViewById(R.id.forg_time)).setText(context.getString(R.string.real_time));
            ((TextView) pageView.findViewById(R.id.tv_real_forg_time)).setText(GeneralUtils.getValueOrNoData(
                    DateUtil.formatDate("HHmm", segment.forg_info.getActual_time() * 1000L)));
        } else {
            ((TextView) pageView.findViewById(R.id.forg_time)).setText(context.getString(R.string.estimate));
            ((TextView) pageView.findViewById(R.id.tv_real_forg_time)).setText(GeneralUtils.getValueOrNoData(
                    DateUtil.formatDate("HHmm", segment.forg_info.estimated_time * 1000L)));
        }
        //到达状态
        TextView tvFdstStatus = (TextView) pageView.findViewById(R.id.tv_flight_details_fdst_status);
        // The arrival fields below follow the same steps as the departure fields above, reading
        // fdst_info instead of forg_info.
        tvFdstStatus.setText(GeneralUtils.getValueOrNoData(segment.fdst_info.status_text));
        //到达温度
        TextView tvFdstTem = (TextView) pageView.findViewById(R.id.tv_flight_details_fdst_temperature);
        tvFdstTem.setText(GeneralUtils.nullToEmpty(segment.fdst_info.temperature) + context.getString(R.string.teamputer_sign));
        //到达图标
        ImageView fdstTemperaturePicture = (ImageView) pageView.findViewById(R.id.fdst_temperature_picture);
        if (!TextUtils.isEmpty(segment.fdst_info.weather_pic)) {
            ImageUtils.loadImageWithTint(context, fdstTemperaturePicture,
                    segment.fdst_info.weather_pic, context.getResources().getColor(R.color.a2acac));
        }
        //目的地名称
        TextView tvFdst = (TextView) pageView.findViewById(R.id.tv_fdst);
        tvFdst.setText(segment.fdst_info.airport_name_cn);

        //目的地三字码
        TextView fdstThreeCode = (TextView) pageView.findViewById(R.id.fdst_three_code);
        fdstThreeCode.setText(segment.fdst_info.airport_iata);
        //计划落地时间
        TextView scheduledFdstArrTime = (TextView) pageView.findViewById(R.id.scheduled_fdst_arrtime);
        scheduledFdstArrTime.setText(GeneralUtils.getValueOrNoDataTime(DateUtil.formatDate("MM/dd HHmm", segment.fdst_info.scheduled_time * 1000L)));
        //实际落地时间
        if (segment.fdst_info.actual_time > 0) {
            ((TextView) pageView.findViewById(R.id.fdst_time)).setText(context.getString(R.string.real_time));
            ((TextView) pageView.findViewById(R.id.estimated__fdst_arrtime)).setText(GeneralUtils.getValueOrNoData(
                    DateUtil.formatDate("HHmm", segment.fdst_info.getActual_time() * 1000L)));
        } else {
            ((TextView) pageView.findViewById(R.id.fdst_time)).setText(context.getString(R.string.estimate));
            ((TextView) pageView.findViewById(R.id.estimated__fdst_arrtime)).setText(GeneralUtils.getValueOrNoData(
                    DateUtil.formatDate("HHmm", segment.fdst_info.estimated_time * 1000L)));
        }

        String status = GeneralUtils.getFlightStatusText(context, segment.flight_status_code);
        TextView tvFlightStatus = (TextView) pageView.findViewById(R.id.tv_flight_status);
        tvFlightStatus.setText(status);
        tvFlightStatus.setTextColor(GeneralUtils.getFlightStatusColor(context, segment.flight_status_code));
        // The progress is set only after the container's next layout pass, so the bar is updated
        // once it has been laid out. The listener removes itself first so it runs a single time
        // per page.
        group.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewHelper.removeLayoutListener(group, this);
                FlightHorizontalProgressBar processRateBar = pageView.findViewById(R.id.flight_process_horizontal);
                processRateBar.setProgress(segment.flight_percent,
                        GeneralUtils.getFlightStatusColor(context, segment.flight_status_code), progressFlag);
            }
        });
        pageView.findViewById(R.id.flight_process_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the track screen with the flight info and this segment.
                FlightTrackActivity.Companion.buildAreaAircraft(context, flightDetails.getFlight_info(), segment);
            }
        });
        //更多状态
        if (flightDetails.flight_segments.get(position).is_segment == 1 && !StatusCodeChecker.isCode5Or15(segment.flight_status_code)) {
            pageView.findViewById(R.id.tv_flight_status_two).setVisibility(View.VISIBLE);
            ViewHelper.setMarkerText(((TextView) pageView.findViewById(R.id.tv_flight_status_two)),
                    context, context.getString(R.string.alternate_2), R.color.bg_fc3c56, R.color.white);
        } else if (flightDetails.flight_segments.get(position).is_segment == 2 && !StatusCodeChecker.isCode11Or17(segment.flight_status_code)) {
            pageView.findViewById(R.id.tv_flight_status_two).setVisibility(View.VISIBLE);
            ViewHelper.setMarkerText(((TextView) pageView.findViewById(R.id.tv_flight_status_two)),
                    context, context.getString(R.string.back), R.color.bg_fc3c56, R.color.white);
        } else if (flightDetails.flight_segments.get(position).is_segment == 0) {
            pageView.findViewById(R.id.tv_flight_status_two).setVisibility(View.GONE);
        }

        //是否滑回
        if (flightDetails.flight_segments.get(position).is_slideback && !StatusCodeChecker.isCode97(segment.flight_status_code)) {
            pageView.findViewById(R.id.tv_flight_status_isslide).setVisibility(View.VISIBLE);
            ViewHelper.setMarkerText(((TextView) pageView.findViewById(R.id.tv_flight_status_isslide)),
                    context, context.getString(R.string.slide), R.color.bg_fc3c56, R.color.white);
        } else {
            pageView.findViewById(R.id.tv_flight_status_isslide).setVisibility(View.GONE);
        }

        //到达adsb模式
        if (segment.fdst_info.isSource_is_adsb()) {
            //监控模式
            pageView.findViewById(R.id.tv_fdst_adsb).setVisibility(View.VISIBLE);
        } else {
            // Arrival uses INVISIBLE, which keeps its space, while departure below uses GONE.
            pageView.findViewById(R.id.tv_fdst_adsb).setVisibility(View.INVISIBLE);
        }
        //出发的adsb模式
        if (segment.forg_info.isSource_is_adsb()) {
            //监控模式
            pageView.findViewById(R.id.tv_forg_adsb).setVisibility(View.VISIBLE);
        } else {
            pageView.findViewById(R.id.tv_forg_adsb).setVisibility(View.GONE);
        }
        TextView tvPlanTime = pageView.findViewById(R.id.tv_plan_time);
        // The plan-time line appears only when the departure or arrival code matches the user's
        // stored airport.
        if (isUserAirport(segment.forg, segment.fdst)) {
            CharSequence statusText;
            // For "in" flights, compared case-insensitively, the text is built from departure and
            // arrival times. Otherwise it is built from tobt, the departure times and the previous
            // flight.
            if ("in".equalsIgnoreCase(flightDetails.flight_info.in_or_out)) {
                statusText = FlightTimeFormatter.buildStatusText(
                        segment.flight_status_code,
                        segment.forg_info.scheduled_time,
                        segment.forg_info.estimated_time,
                        segment.fdst_info.scheduled_time,
                        segment.fdst_info.estimated_time, segment.fdst_info.actual_time, true, context.getResources().getColor(R.color.green_00c97c)
                );

            } else {
                statusText = FlightTimeFormatter.buildPrevOrAfterText(
                        segment.flight_status_code,
                        flightDetails.flight_info.tobt,
                        segment.forg_info.scheduled_time,
                        segment.forg_info.estimated_time, segment.forg_info.actual_time, flightDetails.prev_flight, true, context.getResources().getColor(R.color.green_00c97c));
            }
            // Hidden when the formatter returns null or empty text.
            tvPlanTime.setVisibility(!TextUtils.isEmpty(statusText) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(statusText)) {
                tvPlanTime.setText(statusText);
            }
        } else {
            tvPlanTime.setVisibility(View.GONE);
        }

        // A zero offset hides the arrival local-time link while keeping its space. A non-zero
        // offset underlines it and makes a tap open the time dialog for the arrival airport.
        if (0 == (segment.fdst_info.jetlag_second_minuend)) {
            pageView.findViewById(R.id.tv_fdst_local).setVisibility(View.INVISIBLE);
        } else {
            pageView.findViewById(R.id.tv_fdst_local).setVisibility(View.VISIBLE);
            ((TextView) pageView.findViewById(R.id.tv_fdst_local)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            pageView.findViewById(R.id.tv_fdst_local).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeDialog(segment.fdst_info, context.getString(R.string.arrive_time));
                }
            });
        }

        // Same as the arrival link, but a zero offset removes the departure link from the layout
        // with GONE.
        if (0 == (segment.forg_info.jetlag_second_minuend)) {
            pageView.findViewById(R.id.tv_forg_local).setVisibility(View.GONE);
        } else {
            pageView.findViewById(R.id.tv_forg_local).setVisibility(View.VISIBLE);
            ((TextView) pageView.findViewById(R.id.tv_forg_local)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            pageView.findViewById(R.id.tv_forg_local).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeDialog(segment.forg_info, context.getString(R.string.depart_time));
                }
            });
        }

        pageView.findViewById(R.id.ll_forg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Airport detail opens with the IATA code from the captured segment and the
                // Chinese name from flightDetails' list at the same position.
                context.startActivity(ActivityWAirdromeDetail.createIntent(context, segment.forg_info.airport_iata, flightDetails.flight_segments.get(position).forg_info.airport_name_cn));
            }
        });
        pageView.findViewById(R.id.ll_fdst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ActivityWAirdromeDetail.createIntent(context, segment.fdst_info.airport_iata, flightDetails.flight_segments.get(position).fdst_info.airport_name_cn));
            }
        });

        group.addView(pageView);

        return pageView;
    }

    /**
     * Builds a two-column dialog that compares times at offset zero with times at the airport's
     * jetlag_second_minuend offset. Both forg_info and fdst_info are passed here, so they share
     * the ForgInfoBean type. The plan row is always filled. The actual row shows the actual time
     * when it is positive; otherwise, if the scheduled time is positive, both labels become the
     * estimate string and show estimated_time. If neither is positive, the row keeps its inflated
     * text.
     */
    private void showTimeDialog(ModelFlightDetails.FlightSegmentsBean.ForgInfoBean forgInfo, String title) {
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.view_local_and_target_time, null);
        TimeZone targetTimeZone = DateUtil.timeZoneFromOffset(forgInfo.jetlag_second_minuend);
        ((TextView) viewLayout.findViewById(R.id.tv_title)).setText(title);
        ((TextView) viewLayout.findViewById(R.id.tv_native_time)).setText(DateUtil.timeZoneFromOffset(0L).getDisplayName());
        ((TextView) viewLayout.findViewById(R.id.tv_local_time)).setText(targetTimeZone.getDisplayName());

        ((TextView) viewLayout.findViewById(R.id.tv_native_plan_time)).setText(
                DateUtil.formatDate("MM-dd HH:mm", forgInfo.scheduled_time * 1000L));
        ((TextView) viewLayout.findViewById(R.id.tv_local_plan_time)).setText(
                DateUtil.formatInTimeZone(forgInfo.scheduled_time * 1000L, "MM-dd HH:mm", targetTimeZone));
        if (forgInfo.actual_time > 0) {
            ((TextView) viewLayout.findViewById(R.id.tv_native_actual_time)).setText(DateUtil.formatDate(
                    "MM-dd HH:mm", forgInfo.getActual_time() * 1000L));
            ((TextView) viewLayout.findViewById(R.id.tv_local_actual_time)).setText(DateUtil.formatInTimeZone(
                    forgInfo.getActual_time() * 1000L, "MM-dd HH:mm", targetTimeZone));

        } else if (forgInfo.scheduled_time > 0) {
            ((TextView) viewLayout.findViewById(R.id.tv_native_actual_time_text)).setText(context.getString(R.string.estimate));
            ((TextView) viewLayout.findViewById(R.id.tv_local_actual_time_text)).setText(context.getString(R.string.estimate));
            ((TextView) viewLayout.findViewById(R.id.tv_native_actual_time)).setText(DateUtil.formatDate(
                    "MM-dd HH:mm", forgInfo.getEstimated_time() * 1000L));
            ((TextView) viewLayout.findViewById(R.id.tv_local_actual_time)).setText(DateUtil.formatInTimeZone(
                    forgInfo.getEstimated_time() * 1000L, "MM-dd HH:mm", targetTimeZone));
        }
        // The dialog is cancelable and also closes on a touch outside it.
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setView(viewLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        viewLayout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A tap anywhere on the dialog's content also dismisses it, not just the confirm button.
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Compares case-insensitively by lowercasing both sides, and a null code on either side is
     * skipped. For example, a stored "Xyz" and a depCode "XYZ" both become "xyz", so the result is
     * true. The stored IATA must not be null, or toLowerCase throws.
     */
    private boolean isUserAirport(String depCode, String arrCode) {
        String userAirport = AppPreferences.getInstance().getAirportIata().toLowerCase();
        if (depCode != null && depCode.toLowerCase().equals(userAirport)) {
            return true;
        }
        if (arrCode != null && arrCode.toLowerCase().equals(userAirport)) {
            return true;
        }

        return false;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
