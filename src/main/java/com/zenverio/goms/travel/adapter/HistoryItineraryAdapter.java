/*
 * Binds one OrderBO to each row of a history trip list. Each row gets its route, status, day and
 * time, then either passenger or driver details depending on the listType given at construction.
 * onCreateViewHolder inflates the row and builds a HistoryHolder, whose constructor stores the row
 * Context and the two icon drawables on the adapter. bindItem reads those shared fields, so a
 * holder must be created before any bind. Passenger rows post a phone-call event on EventBus, and
 * driver rows open DriverTravelActivity for ongoing or finished orders.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.travel.OrderStatusText;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.activity.DriverTravelActivity;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.utils.TravelUtils;

import de.greenrobot.event.EventBus;

/**
 * 历史行程
 */
public class HistoryItineraryAdapter extends ItemViewBinder {

    /**
     * Context taken from the most recently created holder's view; bindItem uses it for strings,
     * colors and starting activities, so it is null until the first holder is built.
     */
    private Context context;

    /**
     * Picks the mode in bindItem: 1 fills the passenger name, avatar, member count and phone
     * button, 0 fills the driver name, avatar, grade and card click, and any other value leaves
     * those views untouched.
     */
    private int listType;

    /**
     * Star icon beside the driver's grade; rebuilt and re-bounded by every holder constructor and
     * shared by all rows.
     */
    Drawable starDrawable;

    /**
     * Person icon beside the passenger member count, set up the same way as starDrawable.
     */
    Drawable personsDrawable;

    /**
     * @param listType 0 显示司机信息，1 显示乘客信息
     */
    public HistoryItineraryAdapter(int listType) {
        this.listType = listType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((HistoryHolder) holder, (OrderBO) item);
    }

    /**
     * Passes the inflated view's own Context to the holder, which is how the adapter's context
     * field gets filled.
     */
    protected HistoryHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.didi_item_history_itinerary, parent, false);
        return new HistoryHolder(view, view.getContext());
    }

    protected void bindItem(HistoryHolder holder, final OrderBO item) {

        // The status label is set first because the color and click decisions below compare this
        // displayed text with the ongoing and finished strings, not the raw status code.
        holder.status.setText(OrderStatusText.getOrderStatusText(context, item.getStatus()));

        holder.historyStart.setText(TravelUtils.orNoDataText(item.getS_from()));

        holder.historyEnd.setText(TravelUtils.orNoDataText(item.getS_end()));

        //说明文字

        if (item.getDesc().equals("")) {
            // An empty description hides the explanation row with GONE so it takes no space.
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            // Visibility is reset to VISIBLE because a recycled holder may have been hidden by an
            // earlier empty description.
            holder.contentText.setText(context.getString(R.string.didi_explain) + item.getDesc());
        }
        // active_time is in seconds and is multiplied by 1000 for milliseconds, so 1700000000
        // becomes 1700000000000. Yesterday is checked before today, yesterday is labeled in gray
        // and today in red.
        if (DateUtil.isYesterday(item.getActive_time() * 1000)) {

            holder.historyDay.setText(context.getString(R.string.didi_yestoday));
            holder.historyDay.setTextColor(context.getResources().getColor(R.color.didi_gray_666666));
            holder.historyTime.setTextColor(context.getResources().getColor(R.color.didi_gray_666666));

        } else if (DateUtil.isSameDayMillis(item.getActive_time() * 1000, System.currentTimeMillis())) {

            holder.historyDay.setText(context.getString(R.string.didi_today));
            holder.historyDay.setTextColor(context.getResources().getColor(R.color.didi_red_e75951));
            holder.historyTime.setTextColor(context.getResources().getColor(R.color.didi_red_e75951));
        } else {
            // Orders from neither yesterday nor today show a full year, month and day date in
            // gray.
            holder.historyDay.setText(TravelUtils.orNoTimeText(DateUtil.formatDate("yyyy年 M月 dd日", item.getActive_time() * 1000)));
            holder.historyDay.setTextColor(context.getResources().getColor(R.color.didi_gray_666666));
            holder.historyTime.setTextColor(context.getResources().getColor(R.color.didi_gray_666666));
        }

        // The clock time is set whichever branch labeled the day, using the same
        // seconds-to-milliseconds conversion.
        holder.historyTime.setText(TravelUtils.orNoTimeText(DateUtil.formatDate("HH:mm", item.getActive_time() * 1000)));

        // Ongoing orders tint the status text and the more arrow teal, and every other status sets
        // both back to gray, which clears colors left on a recycled holder.
        if (holder.status.getText().equals(context.getString(R.string.didi_ongoing))) {
            holder.status.setTextColor(context.getResources().getColor(R.color.didi_bg_47CCC4));
            holder.more.setColorFilter(context.getResources().getColor(R.color.didi_bg_47CCC4));
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.didi_gray_666666));
            holder.more.setColorFilter(context.getResources().getColor(R.color.didi_gray_666666));
        }

        // The score color follows the ongoing state only in driver mode. In passenger mode it
        // keeps whatever color it already had.
        if (listType == 0 && holder.status.getText().equals(context.getString(R.string.didi_ongoing))) {
            holder.scoreOrPersonNum.setTextColor(context.getResources().getColor(R.color.didi_bg_47CCC4));
        } else if (listType == 0) {
            holder.scoreOrPersonNum.setTextColor(context.getResources().getColor(R.color.didi_gray_666666));
        }

        //显示乘客信息
        if (listType == 1) {

            // Passenger mode reads the passenger-side fields, each passed through orNoDataText for
            // a fallback.
            holder.name.setText(TravelUtils.orNoDataText(item.getTruename()));

            ImageUtils.loadUserHintImage(context, holder.avatar, TravelUtils.orNoDataText(item.getUserphoto()));

            // setCompoundDrawables draws with the bounds set in the holder constructor, and
            // without them the icon would have zero size.
            holder.scoreOrPersonNum.setCompoundDrawables(personsDrawable, null, null, null);

            // Shown as the member count followed by the person unit string, for example "3" plus
            // the unit.
            holder.scoreOrPersonNum.setText(TravelUtils.orNoDataText(item.getMembers()) + context.getString(R.string.didi_person));

            holder.phoneButton.setVisibility(View.VISIBLE);

            // The listener captures this row's item, so a tap posts a CallPhoneEvent carrying that
            // order's mobile number.
            holder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(item.getMobile()));
                }
            });

        } else if (listType == 0) {
            //显示司机信息
            holder.name.setText(TravelUtils.orNoDataText(item.getDrivername()));

            // Driver mode reads the driver-side fields drivername, duserphoto and grade.
            ImageUtils.loadUserHintImage(context, holder.avatar, TravelUtils.orNoDataText(item.getDuserphoto()));

            holder.scoreOrPersonNum.setCompoundDrawables(starDrawable, null, null, null);

            holder.scoreOrPersonNum.setText(TravelUtils.orNoDataText(item.getGrade()));

            // The more arrow is made visible first and hidden again below if the order cannot be
            // opened, which undoes a hidden state from a recycled row.
            holder.more.setVisibility(View.VISIBLE);

            // Only ongoing or finished orders can open the driver trip screen.
            if (OrderStatusText.getOrderStatusText(context, item.getStatus()).equals(context.getString(R.string.didi_ongoing))
                    || OrderStatusText.getOrderStatusText(context, item.getStatus()).equals(context.getString(R.string.didi_finished))) {
                holder.cardView.setEnabled(true);
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is checked again at tap time, then the activity is started
                        // with the order id and two false flags.
                        if (OrderStatusText.getOrderStatusText(context, item.getStatus()).equals(context.getString(R.string.didi_ongoing))
                                || OrderStatusText.getOrderStatusText(context, item.getStatus()).equals(context.getString(R.string.didi_finished))) {
                            context.startActivity(DriverTravelActivity.newIntent(context, item.getOid(), false, false));
                        }
                    }
                });
            } else {
                // A disabled card delivers no clicks, so a listener attached during an earlier
                // bind of this recycled holder cannot fire.
                holder.cardView.setEnabled(false);
                holder.more.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holds the views of one history row; its constructor also sets the adapter's shared context
     * and icon fields.
     */
    class HistoryHolder extends RecyclerView.ViewHolder {

        TextView historyDay;

        TextView historyTime;

        TextView historyStart;

        TextView historyEnd;

        TextView status;

        ImageView more;

        TextView scoreOrPersonNum;

        TextView name;

        CircleImageView avatar;

        RelativeLayout rootLayout;

        CardView cardView;

        RelativeLayout contentLayout;

        //说明文字
        TextView contentText;

        //电话按钮
        ImageView phoneButton;

        public HistoryHolder(View itemView, Context context) {
            super(itemView);
            HistoryItineraryAdapter.this.context = context;
            bindViews(itemView);

            // Bounds are set to the minimum size because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, uses whatever bounds the drawable already has.
            starDrawable = HistoryItineraryAdapter.this.context.getResources()
                    .getDrawable(R.drawable.didi_small_star);
            starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());

            personsDrawable = HistoryItineraryAdapter.this.context.getResources()
                    .getDrawable(R.drawable.didi_persons);
            personsDrawable.setBounds(0, 0, personsDrawable.getMinimumWidth(), personsDrawable.getMinimumHeight());
        }

        private void bindViews(View view) {
            contentText = view.findViewById(R.id.content);
            phoneButton = view.findViewById(R.id.phone);
            cardView = view.findViewById(R.id.cardview);
            contentLayout = view.findViewById(R.id.rl_content);
            rootLayout = view.findViewById(R.id.rl);
            historyEnd = view.findViewById(R.id.history_end);
            historyStart = view.findViewById(R.id.history_start);
            historyTime = view.findViewById(R.id.history_time);
            historyDay = view.findViewById(R.id.history_day);
            status = view.findViewById(R.id.status);
            more = view.findViewById(R.id.more);
            scoreOrPersonNum = view.findViewById(R.id.score_or_personNum);
            name = view.findViewById(R.id.name);
            avatar = view.findViewById(R.id.iv_head);
        }
    }
}
