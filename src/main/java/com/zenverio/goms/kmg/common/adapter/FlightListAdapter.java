/*
 * Binds flight records into rows of a RecyclerView list run by the MultiType library.
 * onCreateViewHolder inflates a row and caches its views in FlightViewHolder, and onBindViewHolder
 * casts each item to ModelFlightItem and passes it to bindFlight, which fills the row's columns:
 * numbers, VIP badge, airports, two departure time slots, arrival times, status markers, safeguard
 * text, the runway/gate column and parking. Which departure times appear depends on the timeTypes
 * list given to the first constructor, or on a plan/actual default when it is null. The
 * runway/gate column follows tabType, which is read at bind time, so setTabType only affects rows
 * bound after it is called. A tap opens the flight details screen, and a long press opens the
 * attention menu, whose callback may drop the row and sends a local refresh broadcast.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.api.StatusCodeChecker;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.FlightAttentionHelper;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Registered with a MultiType adapter as an ItemViewBinder, so every item routed to it must be a
 * ModelFlightItem or the cast in onBindViewHolder fails.
 */
public class FlightListAdapter extends ItemViewBinder {

    /**
     * Used as the context for the attention menu helper and for the LocalBroadcastManager that
     * sends the refresh broadcast.
     */
    private Activity activity;
    /**
     * Two time type codes read by index 0 (top departure slot) and index 1 (bottom slot); null, as
     * left by the attention constructor, selects the scheduled/actual default in bindFlight.
     */
    private List<Integer> timeTypes;
    /**
     * Set only by the second constructor; when true, a long-press change that leaves the flight
     * unfollowed removes its row from this list.
     */
    private boolean attentionMode;
    /**
     * Chooses what the runway/gate column shows; stays 0 until setTabType is called, and 0 matches
     * none of the branches in bindFlight.
     */
    private int tabType;
    /**
     * Evaluated once per binder from the application context; when true, bindFlight adjusts the
     * flight number text size depending on the VIP badge.
     */
    private final boolean isTablet = DisplayUtils.isSmallScreen(GOMSApplication.appContext);

    /**
     * List mode: departure slots come from timeTypes and attentionMode stays false.
     */
    public FlightListAdapter(Activity activity, List<Integer> timeTypes) {
        this.activity = activity;
        this.timeTypes = timeTypes;
    }

    /**
     * Attention mode: timeTypes stays null, so departure slots use the scheduled/actual default.
     */
    public FlightListAdapter(Activity activity, boolean attentionMode) {
        this.activity = activity;
        this.attentionMode = attentionMode;
    }

    /**
     * Only receivers registered for this exact action string in the same process get it, since
     * LocalBroadcastManager never leaves the app.
     */
    private void sendRefreshBroadcast(){
        Intent intent = new Intent();
        intent.setAction("action_refresh_refresh_attention_list");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Caches every view of item_flight_list_tab once per inflated row so binding does not repeat
     * findViewById.
     */
    static class FlightViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        /**
         * textSizeProbe is not filled with data; its text size is the reference that recycled rows
         * are reset to after being shrunk.
         */
        TextView textSizeProbe, flightNum, vipBadge, planeNum, departureAirport, destinationAirport,
                departTimeTop, departTimeBottom,
                departTimeTopType, departTimeBottomType,
                arrivePlanTime, arriveActualTime, arriveTimeType,
                flightStatus, statusImage1, statusImage2, statusImage3,
                safeguardStatus,
                runwayOrGate,
                parkingNum,parkingType,
                strictCtrl;
        ImageView alternateIcon;

        FlightViewHolder(View v) {
            super(v);

            // The default typeface is applied to the whole row before the lookups, and only when
            // AirportCodeChecker.isNotInExtendedList() returns true.
            if (AirportCodeChecker.isNotInExtendedList())
                com.f.typeface.TypefaceApplier.applyDefault(v);

            itemLayout = (LinearLayout) v.findViewById(R.id.layout_item);
            textSizeProbe = (TextView) v.findViewById(R.id.tvTextSize);
            flightNum = (TextView) v.findViewById(R.id.flight_num);
            vipBadge = (TextView) v.findViewById(R.id.flight_vip);
            planeNum = (TextView) v.findViewById(R.id.plane_num);
            departureAirport = (TextView) v.findViewById(R.id.departure_airport);
            destinationAirport = (TextView) v.findViewById(R.id.destination_airport);
            departTimeTop = (TextView) v.findViewById(R.id.depart_time_top);
            departTimeBottom = (TextView) v.findViewById(R.id.depart_time_blow);
            departTimeTopType = (TextView) v.findViewById(R.id.depart_time_top_type);
            departTimeBottomType = (TextView) v.findViewById(R.id.depart_time_blow_type);
            arrivePlanTime = (TextView) v.findViewById(R.id.arrive_time_plan);
            arriveActualTime = (TextView) v.findViewById(R.id.arrive_time_actual);
            arriveTimeType = (TextView) v.findViewById(R.id.arrive_time_type);
            flightStatus = (TextView) v.findViewById(R.id.flight_status);
            statusImage1 = (TextView) v.findViewById(R.id.flight_status_image_1);
            statusImage2 = (TextView) v.findViewById(R.id.flight_status_image_2);
            statusImage3 = (TextView) v.findViewById(R.id.flight_status_image_3);
            safeguardStatus = (TextView) v.findViewById(R.id.safeguard_status);
            alternateIcon = (ImageView) v.findViewById(R.id.is_alternate);
            runwayOrGate = (TextView) v.findViewById(R.id.runway_or_gateway);
            parkingNum = (TextView) v.findViewById(R.id.parking_num);
            parkingType = (TextView) v.findViewById(R.id.parking_type);
            strictCtrl = (TextView) v.findViewById(R.id.is_strict_ctrl);
        }
    }

    // 7-计划，8-预计，9-COBT，10-CTOT，12-TOBT，11-实际
    public long getTimeByType(ModelFlightItem flightItem, int timeType) {
        // Any code outside the listed ones falls through to 0, and callers treat a value that is
        // not above 0 as no time; for example timeType 9 returns getCobt(), while 13 returns 0.
        if (timeType == 7)
            return flightItem.getScheduled_deptime();
        else if (timeType == 8)
            return flightItem.getEstimated_deptime();
        else if (timeType == 9)
            return flightItem.getCobt();
        else if (timeType == 10)
            return flightItem.getCtot();
        else if (timeType == 12)
            return flightItem.getTobt();
        else if (timeType == 11)
            return flightItem.getActual_deptime();
        return 0;
    }

    /**
     * Protected so a subclass can inflate a different layout; parent is passed with attachToRoot
     * false because RecyclerView attaches the row itself.
     */
    protected FlightViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_flight_list_tab, parent, false);
        return new FlightViewHolder(v);
    }

    /**
     * 1-跑道，2-登机口，3-跑道/登机口，4-行李转盘
     */
    public void setTabType(int tabType) {
        // Read in bindFlight on each bind, so call it before the adapter binds rows or rows
        // already shown keep their old column until rebound.
        this.tabType = tabType;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // Unchecked casts: the item must be a ModelFlightItem and the holder must come from
        // onCreateViewHolder of this binder.
        ModelFlightItem flightItem = (ModelFlightItem) data;
        FlightViewHolder flightViewHolder = (FlightViewHolder) holder;
        bindFlight(flightViewHolder, flightItem);
    }

    protected void bindFlight(FlightViewHolder holder, final ModelFlightItem item) {
        // The position at bind time only drives the zebra background; the long-press callback
        // looks the position up again with getPosition so it is current when the menu closes.
        final int layoutPosition = holder.getLayoutPosition();
        final Context context = holder.itemLayout.getContext();

        // True when the flight's origin code equals the airport IATA code saved in AppPreferences;
        // only the VIP badge colors depend on it.
        boolean isOriginAirport = !GeneralUtils.isEmptyString(item.getForg())
                && item.getForg().equals(AppPreferences.getInstance().getAirportIata());

        // Even positions get white and odd ones gray, set on every bind because recycled rows
        // move; ripple drawables need API 21, so older devices get plain colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemLayout.setBackgroundResource(layoutPosition % 2 == 0 ? R.drawable.ripple_white : R.drawable.ripple_gray_ebebeb);
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(layoutPosition % 2 == 0 ? R.color.white : R.color.gray_ebebeb));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flight id is passed; the details screen builds its own data from it.
                context.startActivity(ActivityFlightDetails.newIntent(context, item.getFid()));
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Runs after the user changes attention in the menu, and decides whether this list
                // and other attention lists need updating.
                FlightAttentionHelper.AttentionCallback callback = new FlightAttentionHelper.AttentionCallback() {
                    @Override
                    public void onChanged() {
                        if (attentionMode) {
                            // In attention mode the row is kept while the flight is still followed
                            // in some way; otherwise it is removed from the adapter's backing list
                            // and the removal is animated before the broadcast.
                            if (!item.isAllNotAttention()) return;
                            int index = getPosition(holder);
                            getAdapter().getItems().remove(index);
                            getAdapter().notifyItemRemoved(index);
                        } else {
                            // Outside attention mode the broadcast is sent only when the change
                            // added a new attention.
                            if (!item.isNewAttention()) return;
                        }
                        // 刷新关注列表
                        sendRefreshBroadcast();
                    }
                };
                new FlightAttentionHelper(activity).showAttentionMenu(item, callback);
                // Returning true consumes the long press, so the tap listener does not also open
                // the details screen.
                return true;
            }
        });

        // 航班号+或者飞机号
        holder.flightNum.setText(GeneralUtils.getValueOrNoData(item.getFnum()));
        holder.planeNum.setText(GeneralUtils.getValueOrNoData(item.getAircraft_num()));

        // The badge is recolored on every bind, dark on white when this airport is the origin and
        // yellow otherwise, and hidden when is_vip is anything other than 1.
        if (1 == item.getIs_vip()) {
            holder.vipBadge.setVisibility(View.VISIBLE);
            if (isOriginAirport)
                ViewHelper.setMarkerText(holder.vipBadge, context, "V", R.color.bg_3b3b3b, R.color.white);
            else
                ViewHelper.setMarkerText(holder.vipBadge, context, "V", R.color.bg_ffd200, R.color.text_bc7e11);
            // With the badge shown the flight number shrinks to 10sp; the else branch restores the
            // probe size in pixels so a recycled row does not keep the shrunk size.
            if (isTablet) holder.flightNum.setTextSize(10);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
            if (isTablet)
                holder.flightNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textSizeProbe.getTextSize());
        }

        //出发、目的机场
        holder.departureAirport.setText(GeneralUtils.getValueOrNoData(item.getForg_cn()));
        holder.destinationAirport.setText(GeneralUtils.getValueOrNoData(item.getFdst_cn()));

        //预计-计划+实际
        if (timeTypes != null) {
            // 1.起飞时间
            if (getTimeByType(item, timeTypes.get(0)) > 0) {
                if (timeTypes.get(0) == 8) {
                    holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, timeTypes.get(0)), "HHmm"));
                    if (item.getSource() == null) {
                        holder.departTimeTopType.setVisibility(View.GONE);
                    } else {
                        holder.departTimeTopType.setVisibility(View.VISIBLE);
                        ViewHelper.setMarkerText(holder.departTimeTopType, context, item.getSource(), R.color.bg_429ee5, R.color.white);
                    }
                } else if (timeTypes.get(0) == 9 || timeTypes.get(0) == 10) {
                    holder.departTimeTopType.setVisibility(View.VISIBLE);
                    holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, timeTypes.get(0)), "HHmm"));
                    ViewHelper.setMarkerText(holder.departTimeTopType, context, GOMSApplication.appContext.getString(R.string.c), R.color.bg_429ee5, R.color.white);
                } else if (timeTypes.get(0) == 12) {
                    holder.departTimeTopType.setVisibility(View.VISIBLE);
                    holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, timeTypes.get(0)), "HHmm"));
                    ViewHelper.setMarkerText(holder.departTimeTopType, context, GOMSApplication.appContext.getString(R.string.t), R.color.bg_429ee5, R.color.white);
                } else {
                    holder.departTimeTopType.setVisibility(View.GONE);
                    holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, timeTypes.get(0)), "HHmm"));
                }
            } else {
                // The configured time is missing, so the slot falls back to the estimated time
                // (8); for flights of type out the marker is the source when an estimate exists,
                // for other types it is the estimate_2 label.
                if (item.getFtype().equals("out")) {
                    // When the estimate is also missing the fallback time is still formatted and
                    // the marker is hidden.
                    if (getTimeByType(item, 8) <= 0) {
                        holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 8), "HHmm"));
                        holder.departTimeTopType.setVisibility(View.GONE);
                    } else {
                        holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 8), "HHmm"));
                        if (item.getSource() == null) {
                            holder.departTimeTopType.setVisibility(View.GONE);
                        } else {
                            holder.departTimeTopType.setVisibility(View.VISIBLE);
                            ViewHelper.setMarkerText(holder.departTimeTopType, context, item.getSource(), R.color.bg_429ee5, R.color.white);
                        }
                    }
                } else {
                    if (getTimeByType(item, 8) > 0) {
                        holder.departTimeTopType.setVisibility(View.VISIBLE);
                        ViewHelper.setMarkerText(holder.departTimeTopType, context, GOMSApplication.appContext.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white);
                    } else
                        holder.departTimeTopType.setVisibility(View.GONE);
                    holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 8), "HHmm"));
                }
            }
            // 2.起飞时间
            if (getTimeByType(item, timeTypes.get(1)) > 0) {
                if (timeTypes.get(1) == 8) {
                    holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, timeTypes.get(1)), "HHmm"));
                    if (item.getSource() == null) {
                        holder.departTimeBottomType.setVisibility(View.GONE);
                    } else {
                        holder.departTimeBottomType.setVisibility(View.VISIBLE);
                        ViewHelper.setMarkerText(holder.departTimeBottomType, context, item.getSource(), R.color.bg_429ee5, R.color.white);
                    }
                } else if (timeTypes.get(1) == 9 || timeTypes.get(1) == 10) {
                    holder.departTimeBottomType.setVisibility(View.VISIBLE);
                    holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, timeTypes.get(1)), "HHmm"));
                    ViewHelper.setMarkerText(holder.departTimeBottomType, context, GOMSApplication.appContext.getString(R.string.c), R.color.bg_429ee5, R.color.white);
                } else if (timeTypes.get(1) == 12) {
                    holder.departTimeBottomType.setVisibility(View.VISIBLE);
                    holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, timeTypes.get(1)), "HHmm"));
                    ViewHelper.setMarkerText(holder.departTimeBottomType, context, GOMSApplication.appContext.getString(R.string.t), R.color.bg_429ee5, R.color.white);
                } else {
                    holder.departTimeBottomType.setVisibility(View.GONE);
                    holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, timeTypes.get(1)), "HHmm"));
                }
            } else {
                if (item.getFtype().equals("out")) {
                    if (getTimeByType(item, 8) <= 0) {
                        holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 8), "HHmm"));
                        holder.departTimeBottomType.setVisibility(View.GONE);
                    } else {
                        holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 8), "HHmm"));
                        if (item.getSource() == null) {
                            holder.departTimeBottomType.setVisibility(View.GONE);
                        } else {
                            holder.departTimeBottomType.setVisibility(View.VISIBLE);
                            ViewHelper.setMarkerText(holder.departTimeBottomType, context, item.getSource(), R.color.bg_429ee5, R.color.white);
                        }
                    }
                } else {
                    if (getTimeByType(item, 8) > 0) {
                        holder.departTimeBottomType.setVisibility(View.VISIBLE);
                        ViewHelper.setMarkerText(holder.departTimeBottomType, context, GOMSApplication.appContext.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white);
                    } else
                        holder.departTimeBottomType.setVisibility(View.GONE);
                    holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 8), "HHmm"));
                }
            }
        } else {
            // Default without timeTypes: the top slot prefers the scheduled time with no marker
            // and otherwise falls back to the estimate with the same marker rules as above.
            if (getTimeByType(item, 7) > 0) {
                holder.departTimeTopType.setVisibility(View.GONE);
                holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 7), "HHmm"));
            } else {
                if (getTimeByType(item, 8) > 0) {
                    // Visibility is set again inside each branch, so an out flight with a null
                    // source ends up with the marker hidden.
                    holder.departTimeTopType.setVisibility(View.VISIBLE);
                    if (item.getFtype().equals("out")) {
                        if (item.getSource() == null) {
                            holder.departTimeTopType.setVisibility(View.GONE);
                        } else {
                            holder.departTimeTopType.setVisibility(View.VISIBLE);
                            ViewHelper.setMarkerText(holder.departTimeTopType, context, item.getSource(), R.color.bg_429ee5, R.color.white);
                        }
                    } else {
                        holder.departTimeTopType.setVisibility(View.VISIBLE);
                        ViewHelper.setMarkerText(holder.departTimeTopType, context, GOMSApplication.appContext.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white);
                    }
                } else {
                    holder.departTimeTopType.setVisibility(View.GONE);
                }
                holder.departTimeTop.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 8), "HHmm"));
            }

            // The bottom slot prefers the actual departure time and otherwise falls back to the
            // estimate in the same way as the top slot.
            if (getTimeByType(item, 11) > 0) {
                holder.departTimeBottomType.setVisibility(View.GONE);
                holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 11), "HHmm"));
            } else {
                if (getTimeByType(item, 8) > 0) {
                    holder.departTimeBottomType.setVisibility(View.VISIBLE);
                    if (item.getFtype().equals("out")) {
                        if (item.getSource() == null) {
                            holder.departTimeBottomType.setVisibility(View.GONE);
                        } else {
                            holder.departTimeBottomType.setVisibility(View.VISIBLE);
                            ViewHelper.setMarkerText(holder.departTimeBottomType, context, item.getSource(), R.color.bg_429ee5, R.color.white);
                        }
                    } else {
                        holder.departTimeBottomType.setVisibility(View.VISIBLE);
                        ViewHelper.setMarkerText(holder.departTimeBottomType, context, GOMSApplication.appContext.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white);
                    }
                } else {
                    holder.departTimeBottomType.setVisibility(View.GONE);
                }
                holder.departTimeBottom.setText(GeneralUtils.formatTimestamp(getTimeByType(item, 8), "HHmm"));
            }
        }


        //预计-计划+实际=================================================================================================
        if (item.getScheduled_arrtime() > 0) {
            holder.arrivePlanTime.setText(DateUtil.formatDate("HHmm", item.getScheduled_arrtime() * 1000L));
        } else {
            holder.arrivePlanTime.setText(context.getString(R.string.time_no_data));
        }

        // Actual arrival wins over estimated; timeTypeVisible collects the marker decision and is
        // applied once after the branches, so it overrides the setVisibility calls made inside
        // them.
        long arriveDisplayTime = 0;
        int timeTypeVisible = View.GONE;
        if (item.getActual_arrtime() > 0) {
            arriveDisplayTime = item.getActual_arrtime();
        } else if (item.getEstimated_arrtime() > 0) {
            timeTypeVisible = View.VISIBLE;
            arriveDisplayTime = item.getEstimated_arrtime();
            // The marker rule is the reverse of the departure fallback: out flights get the
            // estimate_2 label, other types get the source. Example: type in, actual 0, estimate
            // present, source null leaves timeTypeVisible GONE, so only the time shows.
            if (item.getFtype().equals("out")) {
                holder.arriveTimeType.setVisibility(View.VISIBLE);
                ViewHelper.setMarkerText(holder.arriveTimeType, context, GOMSApplication.appContext.getString(R.string.estimate_2), R.color.bg_429ee5, R.color.white);
            } else {
                if (item.getSource() == null) {
                    timeTypeVisible = View.GONE;
                } else {
                    holder.arriveTimeType.setVisibility(View.VISIBLE);
                    ViewHelper.setMarkerText(holder.arriveTimeType, context, item.getSource(), R.color.bg_429ee5, R.color.white);
                }
            }
        }
        holder.arriveActualTime.setText(arriveDisplayTime > 0 ?
                DateUtil.formatDate("HHmm", arriveDisplayTime * 1000L) :
                context.getString(R.string.time_no_data));
        holder.arriveTimeType.setVisibility(timeTypeVisible);

        //1.航班状态
        holder.flightStatus.setText(GeneralUtils.getValueOrNoData(GeneralUtils.getFlightStatusText(context, item.getFlight_status_code())));
        holder.flightStatus.setTextColor(GeneralUtils.getFlightStatusColor(context, item.getFlight_status_code()));

        // Must run after flightStatus is set up, because it compares its labels against the status
        // text for the same code.
        bindStatusImages(context, holder, item);

        //2.保障状态
        if (!GeneralUtils.isEmptyString(item.getProcess_name())) {
            holder.safeguardStatus.setVisibility(View.VISIBLE);
            holder.safeguardStatus.setText(item.getProcess_name());
        } else if (!GeneralUtils.isEmptyString(item.getAlternate_airport())) {
            holder.safeguardStatus.setVisibility(View.VISIBLE);
            holder.safeguardStatus.setText(item.getAlternate_airport());
        } else {
            holder.safeguardStatus.setVisibility(View.GONE);
        }

        // 跑道/登机口/行李转盘
        //1-跑道，2-登机口，3-跑道/登机口，4-行李转盘
        if (tabType == 1) {
            holder.runwayOrGate.setVisibility(View.VISIBLE);
            holder.runwayOrGate.setText(GeneralUtils.getValueOrNoData(item.getRunway()));
        } else if (tabType == 2) {
            holder.runwayOrGate.setVisibility(View.VISIBLE);
            holder.runwayOrGate.setText(GeneralUtils.getValueOrNoData(item.getGate()));
        } else if (tabType == 3) {
            holder.runwayOrGate.setText(GeneralUtils.getValueOrNoData(item.getRunway()) + "/" + GeneralUtils.getValueOrNoData(item.getGate()));
        } else if (tabType == 4) {
            holder.runwayOrGate.setText(GeneralUtils.getValueOrNoData(item.getBaggage_turntable()));
        }

        // The parking attribute is reduced to its first character inside full-width parentheses,
        // so ABC becomes （A）; an empty attribute gives null, which nullToEmpty turns into blank
        // text.
        if (!GeneralUtils.isEmptyString(item.getParking_num())) {
            holder.parkingNum.setText(GeneralUtils.nullToEmpty(item.getParking_num()));
            String parkingAttr = !GeneralUtils.isEmptyString(item.getParking_attr()) && item.getParking_attr().length() > 0 ? "（" + item.getParking_attr().substring(0, 1) + "）" : null;
            holder.parkingType.setText(GeneralUtils.nullToEmpty(parkingAttr));
        } else {
            // With no parking number both views are written so a recycled row does not keep
            // another flight's stand.
            holder.parkingNum.setText("--");
            holder.parkingType.setText("");
        }

        bindStrictCtrl(holder, item);
    }

    /**
     * 备降、返航、滑回状态标记
     */
    private void bindStatusImages(Context context, FlightViewHolder holder, ModelFlightItem item) {
        // All three markers start hidden and the plane number goes back to the probe size, so a
        // recycled row shows only the markers computed for this item.
        holder.statusImage1.setVisibility(View.GONE);
        holder.statusImage2.setVisibility(View.GONE);
        holder.statusImage3.setVisibility(View.GONE);

        holder.planeNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textSizeProbe.getTextSize());

        // Each time is kept only when it is non-zero and the StatusCodeChecker test for the
        // current status code is false; otherwise 0 is passed for that slot.
        long alternateTime = item.getHappen_alternate_time() != 0
                && !StatusCodeChecker.isCode5Or15(item.getFlight_status_code()) ? item.getHappen_alternate_time() : 0;
        long turnbackTime = item.getHappen_turnback_time() != 0
                && !StatusCodeChecker.isCode11Or17(item.getFlight_status_code()) ? item.getHappen_turnback_time() : 0;
        long slidebackTime = item.getHappen_slideback_time() != 0
                && !StatusCodeChecker.isCode97(item.getFlight_status_code()) ? item.getHappen_slideback_time() : 0;
        // The label at index i goes to statusTexts[i], so the returned array must have at most
        // three entries; a null result leaves all markers hidden.
        String[] displayTexts = AppUtil.buildSlotLabels(alternateTime, turnbackTime, slidebackTime);
        final TextView[] statusTexts = new TextView[]{holder.statusImage1, holder.statusImage2, holder.statusImage3};
        if (displayTexts != null) {
            for (int i = 0; i < displayTexts.length; i++) {
                // A label already contained in the status text is skipped so the same state is not
                // shown twice; its TextView stays hidden.
                if (GeneralUtils.getFlightStatusText(context, item.getFlight_status_code()).contains(displayTexts[i])) continue;
                statusTexts[i].setVisibility(View.VISIBLE);
                ViewHelper.setMarkerText(statusTexts[i], context, displayTexts[i], R.color.bg_fc3c56, R.color.white);
            }
            // The plane number shrinks as labels are added: two labels give 11sp, or 10 on small
            // screens, three give 7, or 5; one label keeps the probe size set above.
            int textSize = 0;
            if (displayTexts.length == 2)
                textSize = DisplayUtils.isSmallScreen(context) ? 10 : 11;
            else if (displayTexts.length == 3)
                textSize = DisplayUtils.isSmallScreen(context) ? 5 : 7;

            if (textSize > 0) holder.planeNum.setTextSize(textSize);
        }
    }

    private void bindStrictCtrl(FlightViewHolder holder, ModelFlightItem item) {
        // Any non-zero value of is_strict_ctrl shows the marker; 0 hides it.
        holder.strictCtrl.setVisibility(item.getIs_strict_ctrl() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Delegates to inflateViewHolder so a subclass can swap the layout without changing the
        // holder wiring.
        return inflateViewHolder(inflater, parent);
    }

}
