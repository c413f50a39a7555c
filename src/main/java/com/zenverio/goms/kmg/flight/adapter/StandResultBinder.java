/*
 * Fills one list row from a list of flight records. The row has an arrival half and a departure
 * half, and binding picks at most one record for each. A bound half shows flight number, aircraft
 * number, status text and colour, city, and a time marked as actual or estimated, and a click on
 * it opens flight details for that record's fid. A half with no record is blanked and loses its
 * click. The Context given at construction supplies resources and strings and starts that screen.
 * StandViewHolder looks up every view once, so binding only writes to cached references.
 */
package com.zenverio.goms.kmg.flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.flight.data.Result;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import java.util.ArrayList;

/**
 * 航班查询结果 适配器
 *
 */

public final class StandResultBinder extends ItemViewBinder<ArrayList<Result>, StandResultBinder.StandViewHolder> {

    /**
     * Held for the binder's lifetime and read on every bind and on every click.
     */
    private final Context mContext;

    /**
     * The null check throws before the field is set, so mContext is never null after construction.
     */
    public StandResultBinder(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.mContext = context;
    }

    /**
     * Read by the click listeners, which run later than the bind that created them.
     */
    public final Context getMContext() {
        return mContext;
    }

    @Override
    protected StandViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // One layout holds both halves; the holder resolves all of their views from this root.
        View root = inflater.inflate(R.layout.item_search_flight_stand_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(root, "root");
        return new StandViewHolder(root);
    }

    /**
     * Each call rebinds the whole row: stripe, arrival half, then departure half, in that order.
     */
    @Override
    protected void onBindViewHolder(@NotNull StandViewHolder holder, ArrayList<Result> item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // An empty list returns before any view is touched, so no half is blanked, striped or
        // given a click.
        if (item.size() == 0) {
            return;
        }

        // The Ref holders let the anonymous click listeners below read the chosen records. New
        // holders are made on each bind, so each listener sees only the records from the bind that
        // created it.
        final Ref.ObjectRef<Result> inRef = new Ref.ObjectRef<>();
        inRef.element = null;
        Ref.ObjectRef<Result> outRef = new Ref.ObjectRef<>();
        outRef.element = null;

        // 进港 或 出港
        for (Result obj : item) {
            // in 进   ； out 出
            if (Intrinsics.areEqual("in", obj.getIn_or_out())) {
                // Only exactly "in" selects the arrival half; any other value, null included,
                // selects departure. With several of one kind, the last wins: [in A, out B, in C]
                // binds arrival C and departure B.
                inRef.element = obj;
            } else {
                outRef.element = obj;
            }
        }

        // 显示 进出港 信息
        int position = holder.getLayoutPosition();
        // Stripes rows by layout position: even positions such as 0 and 2 are transparent, and odd
        // ones such as 1 use bg_141919. The colour is set on every bind, so a recycled row takes
        // the stripe of its new position.
        holder.getLayoutItem().setBackgroundColor(mContext.getResources().getColor( (position % 2 == 0) ? R.color.transparent : R.color.bg_141919));


        if (null != inRef.element) {
            holder.getInFlightNum().setText(GeneralUtils.getValueOrNoData(inRef.element.getFnum()));
            holder.getInPlaneNum().setText(GeneralUtils.getValueOrNoData(inRef.element.getAircraft_num()));
            // The colour comes from the status code, whether pstatus equals 1, and true for the
            // arrival side; the departure side passes false.
            holder.getInFlightStatus().setTextColor(GeneralUtils.getStatusColor(inRef.element.getFlight_status_code(), inRef.element.getPstatus() == 1, true));
            holder.getInFlightStatus().setText(GeneralUtils.getValueOrNoData(inRef.element.getFlight_status()));
            // For an arrival, the city shown is where the flight departed from.
            holder.getInDestination().setText(GeneralUtils.getValueOrNoData(inRef.element.getDep_city_name()));
            // The arrival icon is set on every bind because the empty branch clears it on recycled
            // rows.
            holder.getInFlightNum().setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.search_ic_in), null, null, null);

            // 入港：实际到达时间 或者 预计到达时间
            String time;
            // The actual arrival time wins over the estimated one, and 0 means not set. Times are
            // in seconds, so multiplying by 1000 gives milliseconds before formatting as HHmm,
            // e.g. a time of 09:35 prints as 0935.
            if (0L != inRef.element.getActual_arrtime()) {
                time = DateUtil.format("HHmm", inRef.element.getActual_arrtime() * 1000L);
                Intrinsics.checkExpressionValueIsNotNull(time, "DateUtil.format(DateUtil\u2026_EIGHTEEN, actualArrTime)");
                ViewHelper.setActualTimeMarker(holder.getInFlightTime(), mContext);
            } else if (0L != inRef.element.getEstimated_arrtime()) {
                time = DateUtil.format("HHmm", inRef.element.getEstimated_arrtime() * 1000L);
                Intrinsics.checkExpressionValueIsNotNull(time, "DateUtil.format(DateUtil\u2026GHTEEN, estimatedArrTime)");
                ViewHelper.setEstimateTimeMarker(holder.getInFlightTime(), mContext);
            } else {
                // Neither time is set, so the no-data string is shown and any marker left from an
                // earlier bind is removed.
                time = mContext.getString(R.string.time_no_data);
                Intrinsics.checkExpressionValueIsNotNull(time, "mContext.getString(R.string.time_no_data)");
                holder.getInFlightTime().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.getInFlightTime().setText(time);

            // A new listener on each bind replaces the previous one, so a recycled row opens the
            // flight it now shows.
            holder.getInLayoutItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // inRef.element is non-null here: this listener is installed only in this
                    // branch, and the ref is not reassigned after the loop.
                    getMContext().startActivity(ActivityFlightDetails.newIntent(getMContext(), inRef.element.getFid()));
                }
            });
        } else {
            // No arrival record: clear every arrival view, its icons and its click, so a recycled
            // row shows nothing of a previous flight and a tap does nothing.
            holder.getInFlightNum().setText("");
            holder.getInPlaneNum().setText("");
            holder.getInFlightStatus().setText("");
            holder.getInDestination().setText("");
            holder.getInFlightTime().setText("");
            holder.getInFlightNum().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getInFlightTime().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getInLayoutItem().setOnClickListener(null);
        }


        // The departure half mirrors the arrival half, using departure times, the arrival city and
        // the off icon.
        if (null != outRef.element) {
            holder.getOutFlightNum().setText(GeneralUtils.getValueOrNoData(outRef.element.getFnum()));
            holder.getOutPlaneNum().setText(GeneralUtils.getValueOrNoData(outRef.element.getAircraft_num()));
            // Once the flight has an actual departure time above 0, the status is drawn white.
            // Otherwise the colour comes from getStatusColor, with false for the departure side.
            holder.getOutFlightStatus().setTextColor(outRef.element.getActual_deptime() > 0 ? Color.WHITE : GeneralUtils.getStatusColor(outRef.element.getFlight_status_code(), outRef.element.getPstatus() == 1, false));
            holder.getOutFlightStatus().setText(GeneralUtils.getValueOrNoData(outRef.element.getFlight_status()));
            // For a departure, the city shown is where the flight is going.
            holder.getOutDestination().setText(GeneralUtils.getValueOrNoData(outRef.element.getArr_city_name()));
            holder.getOutFlightNum().setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.search_ic_off), null, null, null);

            // 出港 实际起飞时间 或者 预计起飞时间

            String time;
            // The actual departure time wins over the estimated one; both are seconds and are
            // multiplied by 1000 before HHmm formatting.
            if (0L != outRef.element.getActual_deptime()) {
                time = DateUtil.format("HHmm", outRef.element.getActual_deptime() * 1000L);
                Intrinsics.checkExpressionValueIsNotNull(time, "DateUtil.format(DateUtil\u2026_EIGHTEEN, actualDepTime)");
                ViewHelper.setActualTimeMarker(holder.getOutFlightTime(), mContext);
            } else if (0L != outRef.element.getEstimated_deptime()) {
                time = DateUtil.format("HHmm", outRef.element.getEstimated_deptime() * 1000L);
                Intrinsics.checkExpressionValueIsNotNull(time, "DateUtil.format(DateUtil\u2026GHTEEN, estimatedDepTime)");
                ViewHelper.setEstimateTimeMarker(holder.getOutFlightTime(), mContext);
            } else {
                // No departure time: show the no-data string and remove any marker from an earlier
                // bind.
                time = mContext.getString(R.string.time_no_data);
                Intrinsics.checkExpressionValueIsNotNull(time, "mContext.getString(R.string.time_no_data)");
                holder.getOutFlightTime().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.getOutFlightTime().setText(time);

            // Like the arrival listener, this reads outRef only when tapped, and outRef.element is
            // non-null whenever this listener is set.
            holder.getOutLayoutItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getMContext().startActivity(ActivityFlightDetails.newIntent(getMContext(), outRef.element.getFid()));
                }
            });
        } else {
            // No departure record: blank the departure half and drop its click, the same as the
            // arrival side.
            holder.getOutFlightNum().setText("");
            holder.getOutPlaneNum().setText("");
            holder.getOutFlightStatus().setText("");
            holder.getOutDestination().setText("");
            holder.getOutFlightTime().setText("");
            holder.getOutFlightNum().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getOutFlightTime().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getOutLayoutItem().setOnClickListener(null);
        }

    }


    /**
     * Caches the whole-row layout plus, for each half, one clickable layout and five text views,
     * all found once in the constructor.
     */
    public static final class StandViewHolder extends RecyclerView.ViewHolder {

        /**
         * Whole row; binding changes only its background, for the striping.
         */
        @NotNull
        private final LinearLayout layoutItem;

        /**
         * Click target for the arrival half; bind sets or clears its listener.
         */
        @NotNull
        private final LinearLayout inLayoutItem;

        @NotNull
        private final TextView inFlightNum;

        @NotNull
        private final TextView inPlaneNum;

        @NotNull
        private final TextView inDestination;

        @NotNull
        private final TextView inFlightTime;

        @NotNull
        private final TextView inFlightStatus;

        /**
         * Click target for the departure half; bind sets or clears its listener.
         */
        @NotNull
        private final LinearLayout outLayoutItem;

        @NotNull
        private final TextView outFlightNum;
        @NotNull
        private final TextView outPlaneNum;
        @NotNull
        private final TextView outDestination;
        @NotNull
        private final TextView outFlightTime;
        @NotNull
        private final TextView outFlightStatus;


        @NotNull
        public final LinearLayout getLayoutItem() {
            return this.layoutItem;
        }

        @NotNull
        public final LinearLayout getInLayoutItem() {
            return this.inLayoutItem;
        }

        @NotNull
        public final TextView getInFlightNum() {
            return this.inFlightNum;
        }

        @NotNull
        public final TextView getInPlaneNum() {
            return this.inPlaneNum;
        }

        @NotNull
        public final TextView getInDestination() {
            return this.inDestination;
        }

        @NotNull
        public final TextView getInFlightTime() {
            return this.inFlightTime;
        }

        @NotNull
        public final TextView getInFlightStatus() {
            return this.inFlightStatus;
        }

        @NotNull
        public final LinearLayout getOutLayoutItem() {
            return this.outLayoutItem;
        }


        @NotNull
        public final TextView getOutFlightNum() {
            return this.outFlightNum;
        }

        @NotNull
        public final TextView getOutPlaneNum() {
            return this.outPlaneNum;
        }

        @NotNull
        public final TextView getOutDestination() {
            return this.outDestination;
        }

        @NotNull
        public final TextView getOutFlightTime() {
            return this.outFlightTime;
        }

        @NotNull
        public final TextView getOutFlightStatus() {
            return this.outFlightStatus;
        }


        /**
         * Each findViewById result is null-checked and cast, so a layout missing one of these ids,
         * or using another view type, fails here when the row is first created.
         */
        public StandViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");

            // Applied once to the whole row when the holder is created, not on each bind.
            com.f.typeface.TypefaceApplier.applyDefault(itemView);


            View layoutItemView = itemView.findViewById(R.id.layoutItem);
            Intrinsics.checkExpressionValueIsNotNull(layoutItemView, "itemView.findViewById(R.id.layoutItem)");
            layoutItem = ((LinearLayout) layoutItemView);
            View inLayoutItemView = itemView.findViewById(R.id.inLayoutItem);
            Intrinsics.checkExpressionValueIsNotNull(inLayoutItemView, "itemView.findViewById(R.id.inLayoutItem)");
            inLayoutItem = ((LinearLayout) inLayoutItemView);
            View inFlightNumView = itemView.findViewById(R.id.tvInFlightNum);
            Intrinsics.checkExpressionValueIsNotNull(inFlightNumView, "itemView.findViewById(R.id.tvInFlightNum)");
            inFlightNum = ((TextView) inFlightNumView);
            View inPlaneNumView = itemView.findViewById(R.id.tvInPlaneNum);
            Intrinsics.checkExpressionValueIsNotNull(inPlaneNumView, "itemView.findViewById(R.id.tvInPlaneNum)");
            inPlaneNum = ((TextView) inPlaneNumView);
            // The same view shows the departure city for arrivals, hence the
            // DestinationOrDeparture id; the departure half uses its twin below.
            View inDestinationView = itemView.findViewById(R.id.tvInDestinationOrDeparture);
            Intrinsics.checkExpressionValueIsNotNull(inDestinationView, "itemView.findViewById(R.\u2026InDestinationOrDeparture)");
            inDestination = ((TextView) inDestinationView);
            View inFlightTimeView = itemView.findViewById(R.id.tvInFlightTime);
            Intrinsics.checkExpressionValueIsNotNull(inFlightTimeView, "itemView.findViewById(R.id.tvInFlightTime)");
            inFlightTime = ((TextView) inFlightTimeView);
            View inFlightStatusView = itemView.findViewById(R.id.tvInFlightStatus);
            Intrinsics.checkExpressionValueIsNotNull(inFlightStatusView, "itemView.findViewById(R.id.tvInFlightStatus)");
            inFlightStatus = ((TextView) inFlightStatusView);
            View outLayoutItemView = itemView.findViewById(R.id.outLayoutItem);
            Intrinsics.checkExpressionValueIsNotNull(outLayoutItemView, "itemView.findViewById(R.id.outLayoutItem)");
            outLayoutItem = ((LinearLayout) outLayoutItemView);
            View outFlightNumView = itemView.findViewById(R.id.tvOutFlightNum);
            Intrinsics.checkExpressionValueIsNotNull(outFlightNumView, "itemView.findViewById(R.id.tvOutFlightNum)");
            outFlightNum = ((TextView) outFlightNumView);
            View outPlaneNumView = itemView.findViewById(R.id.tvOutPlaneNum);
            Intrinsics.checkExpressionValueIsNotNull(outPlaneNumView, "itemView.findViewById(R.id.tvOutPlaneNum)");
            outPlaneNum = ((TextView) outPlaneNumView);
            View outDestinationView = itemView.findViewById(R.id.tvOutDestinationOrDeparture);
            Intrinsics.checkExpressionValueIsNotNull(outDestinationView, "itemView.findViewById(R.\u2026utDestinationOrDeparture)");
            outDestination = ((TextView) outDestinationView);
            View outFlightTimeView = itemView.findViewById(R.id.tvOutFlightTime);
            Intrinsics.checkExpressionValueIsNotNull(outFlightTimeView, "itemView.findViewById(R.id.tvOutFlightTime)");
            outFlightTime = ((TextView) outFlightTimeView);
            View outFlightStatusView = itemView.findViewById(R.id.tvOutFlightStatus);
            Intrinsics.checkExpressionValueIsNotNull(outFlightStatusView, "itemView.findViewById(R.id.tvOutFlightStatus)");
            outFlightStatus = ((TextView) outFlightStatusView);

        }
    }


}
