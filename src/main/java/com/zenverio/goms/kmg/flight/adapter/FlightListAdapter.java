/*
 * Binds one flight row in a multitype list, in arrival or departure form. The enclosing adapter
 * must implement CustomParamState. Its CustomParam selects the form and which field fills the
 * position column, and its multi-select flag shows the selection box. Row colours follow the VIP
 * and strict-control flags. A one-time tip for each flag is shown after a short delay and then
 * recorded in FlightListPrefs. A tap opens flight details. The select box toggles selection and
 * posts SelectAllEvent. A long press opens the attention menu and may send a local refresh
 * broadcast.
 */
package com.zenverio.goms.kmg.flight.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.ScreenUtils;
import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.flight.data.CustomParam;
import com.zenverio.goms.kmg.flight.data.FlightListBo;
import com.zenverio.goms.kmg.flight.data.event.SelectAllEvent;
import com.zenverio.goms.kmg.flight.quicksearch.FlightListPrefs;
import com.zenverio.goms.kmg.flight.view.VipRemindPopWindow;
import com.zenverio.goms.kmg.util.FlightAttentionHelper;
import com.zenverio.goms.kmg.util.GeneralUtils;

import de.greenrobot.event.EventBus;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 航班列表Adapter
 */

public class FlightListAdapter extends ItemViewBinder {

    /**
     * Used for strings, for starting the details screen and, on long press, cast to Activity, so
     * the constructor needs an Activity context for long press to work.
     */
    private Context context;
    private Resources resources;
    /**
     * One shared Drawable instance is set as the background of every strict-control row.
     */
    private Drawable highlightBackground;

    // 已展示提示
    private boolean vipTipShown = false;
    /**
     * Set when a tip is scheduled, not when it appears. This stops rows bound within the 500 ms
     * delay from scheduling a second tip for the same adapter instance.
     */
    private boolean strictTipShown = false;

    /**
     * Resolved once in the constructor so binding does no resource lookups for row text colours.
     */
    private final int yellowColor, whiteColor, grayColor;

    private Drawable bridgeDrawable, noBridgeDrawable;

    public FlightListAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.highlightBackground = resources.getDrawable(R.drawable.bg_strict_flight_display_item_text_view);

        this.yellowColor = resources.getColor(R.color.text_fff8e71c);
        this.whiteColor = resources.getColor(R.color.white);
        this.grayColor = resources.getColor(R.color.text_ffbccdcd);

        // The icons get explicit 10dp square bounds because setBridgeIcon uses
        // setCompoundDrawables, which draws with the bounds set here rather than the intrinsic
        // size.
        int iconSize = ScreenUtils.dpToPx(context, 10);
        bridgeDrawable = resources.getDrawable(R.drawable.ic_brige);
        bridgeDrawable.setBounds(0, 0, iconSize, iconSize);
        noBridgeDrawable = resources.getDrawable(R.drawable.ic_nobrige);
        noBridgeDrawable.setBounds(0, 0, iconSize, iconSize);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflateItem(inflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindItem((FlightViewHolder) viewHolder, (FlightListBo.FlightInfo) item);
    }

    protected FlightViewHolder inflateItem(LayoutInflater inflater, ViewGroup viewGroup) {
        //根据resId挂载itemView
        View v = inflater.inflate(R.layout.item_flight_display_list_tab, viewGroup, false);
        //返回 新创建的ItemViewHolder
        return new FlightViewHolder(v);
    }

    /**
     * getAdapter() must implement CustomParamState, or the cast throws. is_in() == 1 selects the
     * arrival form; any other value selects departure.
     */
    protected void bindItem(FlightViewHolder holder, FlightListBo.FlightInfo info) {
        //ViewHolder数据绑定
        CustomParamState state = (CustomParamState) getAdapter();
        CustomParam customParam = state.getCustomParam();
        boolean isIn = customParam.is_in() == 1;
        boolean isSelectFlight = state.isChecked();

        if (isIn) {
            bindArrivalRow(holder, info, customParam.getInCustom());
        } else {
            bindDepartureRow(holder, info, customParam.getOutCustom(), isSelectFlight);
        }

        // flight number & aircraft number
        String flightNumber = info.getFnum();
        String aircraftNumber = info.getAircraft_num();
        // A blank flight number falls back to the aircraft number. For example, fnum "" with
        // aircraft "B1234" shows "B1234" in both views, and both blank shows the no-data text.
        holder.flightNumView.setText(fallbackText(flightNumber, aircraftNumber));
        holder.aircraftNumView.setText(GeneralUtils.getValueOrNoData(aircraftNumber));

        // highlight / vip / strict data
        boolean is_vip = info.is_vip() == 1;
        boolean is_strict = info.is_strict_ctrl() == 1;
        // A tip counts as already shown if this adapter scheduled it or the preference records it.
        // A tip is shown only when neither holds.
        boolean showVip = vipTipShown ? true : FlightListPrefs.isVipTips();
        boolean showStrict = strictTipShown ? true : FlightListPrefs.isStrictTips();

        // highlight row colors
        applyRowColors(holder, is_vip, is_strict);

        // strict / vip tips
        if (is_vip && !showVip) {
            showVipTip(holder);
        }
        if (is_strict && !showStrict) {
            showStrictTip(holder);
        }

        // status color & text
        boolean isLink = 1 == info.getPstatus();
        // pstatus == 1 is passed as the link flag; the colour also depends on the status code and
        // the arrival/departure form.
        int state_l = GeneralUtils.getStatusColor(info.getFlight_status_code(), isLink, isIn);
        holder.statusView.setTextColor(state_l);

        String state_s = info.getFlight_status();
        state_s = GeneralUtils.getValueOrNoData(state_s);
        holder.statusView.setText(state_s);
        // Width is read from the current layout. Before the view is laid out, getWidth() is 0, so
        // the available width is zero or negative and any text takes the marquee branch.
        if (isTextOverflowing(holder.statusView, state_s)) {
            holder.statusView.setMarqueeRepeatLimit(-1);
            holder.statusView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            holder.statusView.setMarqueeRepeatLimit(0);
            holder.statusView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A marquee only scrolls while its TextView is selected, so selection is set on every
        // bind.
        holder.statusView.setSelected(true);

        if (state.isMultiSelect()) {
            // Flights already under attention show as ticked even when not selected, and the click
            // handler below keeps them fixed.
            holder.selectBox.setSelected(info.isSelected() || info.isFlightAttention());
            holder.selectBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectBox.setVisibility(View.GONE);
        }

        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isFlightAttention()) {
                    return;
                }
                // The position is looked up at click time rather than captured at bind, so it
                // stays correct after the list shifts. notifyItemChanged then rebinds the row.
                int position = getPosition(holder);
                boolean select = true;
                if (info.isSelected()) {
                    holder.selectBox.setSelected(false);
                    info.setSelected(false);
                    select = false;
                } else {
                    holder.selectBox.setSelected(true);
                    info.setSelected(true);
                }

                state.notifyItemChanged(position);
                // The event carries the new state: true after ticking and false after unticking.
                EventBus.getDefault().post(new SelectAllEvent(select));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(ActivityFlightDetails.newIntent(context, info.getFid()));
            }
        });

        // 长按弹出操作菜单
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A refresh broadcast is sent only when, after the menu action, the flight reports
                // isNewAttention().
                FlightAttentionHelper.AttentionCallback callback = new FlightAttentionHelper.AttentionCallback() {
                    @Override
                    public void onChanged() {
                        if (info.isNewAttention()) {
                            sendRefreshBroadcast();
                        }
                    }
                };
                FlightAttentionHelper helper = new FlightAttentionHelper((Activity) context);
                helper.showAttentionMenu(info, callback);
                return true;
            }
        });
    }

    // 文字是否超出可显示宽度
    private boolean isTextOverflowing(TextView textView, String text) {
        // The available width excludes horizontal padding. For example, a 200 px view with 10 px
        // padding on each side fits 180 px of text.
        int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        Paint paint = textView.getPaint();
        float textWidth = paint.measureText(text);
        return textWidth > availableWidth;
    }

    // 出港信息
    private void bindDepartureRow(FlightViewHolder holder, FlightListBo.FlightInfo info, int outCustom, boolean isSelectFlight) {
        // destination
        String arrCityName = info.getArr_city_name();
        holder.destinationView.setText(GeneralUtils.getValueOrNoData(arrCityName));

        // gate position
        bindOriginColumn(holder.positionView, info, outCustom);

        // plan time
        if (0 != info.getScheduled_deptime()) {
            String planTime = DateUtil.formatDate("HHmm", info.getScheduled_deptime() * 1000);
            holder.planTimeView.setText(planTime);
        } else {
            holder.planTimeView.setText(context.getString(R.string.time_no_data));
        }

        // actual / estimate time
        boolean isEstimate = false;
        String actualTimeText = null;
        // The actual time wins over the estimate, and only an estimate is coloured blue. If both
        // are zero, the no-data text is shown in grey.
        if (0 != info.getActual_deptime()) {
            long atd = info.getActual_deptime();
            actualTimeText = DateUtil.formatDate("HHmm", atd * 1000);
        } else if (0 != info.getEstimated_deptime()) {
            isEstimate = true;
            actualTimeText = DateUtil.formatDate("HHmm", info.getEstimated_deptime() * 1000);
        } else {
            actualTimeText = context.getString(R.string.time_no_data);
        }
        holder.timeView.setText(actualTimeText);
        setStatusColor(holder.timeView, isEstimate);
    }

    // 进港信息
    private void bindArrivalRow(FlightViewHolder holder, FlightListBo.FlightInfo info, int inCustom) {
        // origin
        String depCityName = info.getDep_city_name();
        holder.destinationView.setText(GeneralUtils.getValueOrNoData(depCityName));

        // inbound custom
        bindArrivalColumn(holder.positionView, info, inCustom);

        // plan time
        if (0 != info.getScheduled_arrtime()) {
            String planTime = DateUtil.formatDate("HHmm", info.getScheduled_arrtime() * 1000);
            holder.planTimeView.setText(planTime);
        } else {
            holder.planTimeView.setText(context.getString(R.string.time_no_data));
        }

        // actual / estimate time
        boolean isEstimate = false;
        String actualTimeText = null;
        // This mirrors the departure logic, using arrival times.
        if (0 != info.getActual_arrtime()) {
            long ata = info.getActual_arrtime();
            actualTimeText = DateUtil.formatDate("HHmm", ata * 1000);
        } else if (0 != info.getEstimated_arrtime()) {
            isEstimate = true;
            actualTimeText = DateUtil.formatDate("HHmm", info.getEstimated_arrtime() * 1000);
        } else {
            actualTimeText = context.getString(R.string.time_no_data);
        }
        holder.timeView.setText(actualTimeText);
        setStatusColor(holder.timeView, isEstimate);
    }

    private void setStatusColor(TextView timeView, boolean isEstimate) {
        // Every bind sets the colour in both cases, so a recycled view never keeps the blue from
        // an earlier estimate.
        timeView.setTextColor(isEstimate ? resources.getColor(R.color.flight_status_blue) : resources.getColor(R.color.text_ffbccdcd));
    }

    // 标题逻辑处理
    private String fallbackText(String text, String rawText) {
        // text comes first; rawText is used only when text is blank.
        return StringUtil.isBlank(text) ? GeneralUtils.getValueOrNoData(rawText) : text;
    }

    /**
     * A local broadcast stays within this app's process; receivers must register for this action
     * on LocalBroadcastManager.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_refresh_refresh_attention_list");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // 行数字颜色处理
    private void applyRowColors(FlightViewHolder holder, boolean is_vip, boolean is_strict) {
        // Each branch sets all five views, so recycled rows never keep an earlier row's colour.
        if (is_vip) {
            holder.flightNumView.setTextColor(yellowColor);
            holder.aircraftNumView.setTextColor(yellowColor);
            holder.destinationView.setTextColor(yellowColor);
            holder.positionView.setTextColor(yellowColor);
            holder.planTimeView.setTextColor(yellowColor);
        } else if (is_strict) {
            holder.flightNumView.setTextColor(whiteColor);
            holder.aircraftNumView.setTextColor(whiteColor);
            holder.destinationView.setTextColor(whiteColor);
            holder.positionView.setTextColor(whiteColor);
            holder.planTimeView.setTextColor(whiteColor);
        } else {
            holder.flightNumView.setTextColor(grayColor);
            holder.aircraftNumView.setTextColor(grayColor);
            holder.destinationView.setTextColor(grayColor);
            holder.positionView.setTextColor(grayColor);
            holder.planTimeView.setTextColor(grayColor);
        }

        // A null background is set explicitly for non-strict rows because holders are reused.
        holder.itemLayout.setBackground(is_strict ? highlightBackground : null);
    }

    // 出港位置列显示
    private void bindOriginColumn(TextView holder, FlightListBo.FlightInfo data, int outCustom) {
        // 0 shows the parking stand with a bridge or no-bridge icon, and 1 shows the gate. Any
        // other value leaves the view's text and icon untouched.
        switch (outCustom) {
            case 0: {
                if (!GeneralUtils.isEmptyString(data.getOrg_parking())) {
                    setBridgeIcon(holder, data);
                    holder.setText(data.getOrg_parking());
                } else {
                    // The icon is cleared here and in case 1 because a recycled view may still
                    // hold a bridge icon.
                    holder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.setText(context.getString(R.string.no_data_2));
                }
                break;
            }
            case 1: {
                holder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(GeneralUtils.getValueOrNoData(data.getGate()));
                break;
            }
        }
    }

    // 进港位置列显示
    private void bindArrivalColumn(TextView holder, FlightListBo.FlightInfo data, int inCustom) {
        // 0 shows the parking stand with a bridge icon, 1 the baggage turntable and 2 the
        // touchdown runway. Other values leave the view untouched.
        switch (inCustom) {
            case 0: {
                if (!GeneralUtils.isEmptyString(data.getDst_parking())) {
                    setBridgeIcon(holder, data);
                    holder.setText(data.getDst_parking());
                } else {
                    holder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.setText(context.getString(R.string.no_data_2));
                }

                break;
            }
            case 1: {
                holder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(GeneralUtils.getValueOrNoData(data.getBaggage_turntable()));
                break;
            }
            case 2: {
                holder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(GeneralUtils.getValueOrNoData(data.getTouch_down_runway()));
                break;
            }
        }
    }

    // 设置廊桥标记
    private void setBridgeIcon(TextView holder, FlightListBo.FlightInfo data) {
        // is_bridge() == 1 picks the bridge icon, and any other value picks the no-bridge icon.
        holder.setCompoundDrawables(data.is_bridge() == 1 ? bridgeDrawable : noBridgeDrawable, null, null, null);
    }

    // 严控航班提示
    private void showStrictTip(final FlightViewHolder holdre) {
        // new Handler() binds to the calling thread's Looper, so this must run on the main thread
        // during binding. The position is read inside the runnable, 500 ms later.
        strictTipShown = true;
        // 延时显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int xy[] = new int[2];
                int itemXY[] = new int[2];
                holdre.itemLayout.getLocationOnScreen(xy);
                // The popup sits a quarter of the row width in from the left and one row height
                // above the row. For example, a row at (0, 800) of size 1000x120 places it at
                // (250, 680).
                itemXY[0] = xy[0] + holdre.itemLayout.getWidth() / 4;
                itemXY[1] = xy[1] - holdre.itemLayout.getHeight();

                VipRemindPopWindow vipRemindPopWindow = new VipRemindPopWindow(context, context.getString(R.string.tips_strict_flight));
                vipRemindPopWindow.showAtLocation(holdre.itemLayout, Gravity.NO_GRAVITY, itemXY[0], itemXY[1]);
                // The preference is written only once the popup is shown. If the runnable never
                // runs, only the in-memory flag stops repeats.
                FlightListPrefs.setStrictTips(true);
            }
        }, 500);
    }

    // vip提示
    private void showVipTip(final FlightViewHolder holder) {
        vipTipShown = true;
        // 延时显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int xy[] = new int[2];
                int itemXY[] = new int[2];
                holder.itemLayout.getLocationOnScreen(xy);
                // The VIP tip uses a tenth of the row width, so it sits further left than the
                // strict tip.
                itemXY[0] = xy[0] + holder.itemLayout.getWidth() / 10;
                itemXY[1] = xy[1] - holder.itemLayout.getHeight();

                VipRemindPopWindow vipRemindPopWindow = new VipRemindPopWindow(context, context.getString(R.string.setting_vip));
                vipRemindPopWindow.showAtLocation(holder.itemLayout, Gravity.NO_GRAVITY, itemXY[0], itemXY[1]);
                FlightListPrefs.setVipTips(true);
            }
        }, 500);
    }

    /**
     * Fields are looked up once per inflated view and reused across rebinds.
     */
    static class FlightViewHolder extends RecyclerView.ViewHolder {
        TextView selectBox;
        TextView flightNumView;
        TextView aircraftNumView;
        TextView destinationView;
        TextView planTimeView;
        TextView timeView;

        TextView positionView;
        TextView statusView;

        LinearLayout itemLayout;

        public FlightViewHolder(View view) {
            super(view);
            com.f.typeface.TypefaceApplier.applyDefault(view);
            selectBox = (TextView) view.findViewById(R.id.tvSelect);
            flightNumView = (TextView) view.findViewById(R.id.tvFlightNum);
            aircraftNumView = (TextView) view.findViewById(R.id.tvPlaneNum);
            destinationView = (TextView) view.findViewById(R.id.tv_destination_or_departure);
            positionView = (TextView) view.findViewById(R.id.tv_plane_position);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
            planTimeView = (TextView) view.findViewById(R.id.tv_plan_time);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
