/*
 * Renders one flight search result per RecyclerView row through the multitype library's
 * ItemViewBinder hooks. onCreateViewHolder inflates the row and caches its child views in
 * FlightResultViewHolder, and onBindViewHolder casts each item to FlightSearchModel and hands it
 * to bindFlight. A row is either a bare "no processing" hint or a full flight card, and the card's
 * styling depends on whether a process name is present. Tapping a card opens the details screen
 * through the owning activity, and the attention button toggles a follow state through
 * FlightAttentionHelper. Holders are recycled, so every bind sets each view's visibility, text and
 * listeners in both branches.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.activity.ActivityFlightQueryResult;
import com.zenverio.goms.kmg.model.FlightSearchModel;
import com.zenverio.goms.kmg.util.FlightAttentionHelper;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

public class FlightQueryResultAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Owning screen: the launch context for the details screen, the receiver of its result, and
     * the host handed to every FlightAttentionHelper created on click.
     */
    private ActivityFlightQueryResult activity;

    public FlightQueryResultAdapter(ActivityFlightQueryResult activity) {
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindFlight((FlightResultViewHolder) holder, (FlightSearchModel) item);
    }

    /**
     * Inflates against the parent without attaching, so RecyclerView adds the view itself while
     * the root still gets layout params sized for the parent.
     */
    protected FlightResultViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
        View view = inflater.inflate(R.layout.item_flight_query_result, parent, false);
        return new FlightResultViewHolder(view);
    }

    /**
     * Chooses between the hint layout and the content layout, then fills the card in numbered
     * steps. Each step writes both states of its views, so nothing from an earlier item bound to
     * this recycled holder stays visible.
     */
    protected void bindFlight(final FlightResultViewHolder holder, final FlightSearchModel model) {
        final Context context = holder.itemView.getContext();

        // A hint row hides both the process banner and the card and shows only the hint layout.
        if (model.isNoProcessingHint()) {
            holder.layoutNoProcess.setVisibility(View.VISIBLE);
            holder.layoutProcess.setVisibility(View.GONE);
            holder.layoutContent.setVisibility(View.GONE);

            // Clears any click listener left from an earlier bind of this recycled holder, so
            // tapping a hint row does nothing.
            holder.itemView.setOnClickListener(null);

        } else {
            holder.layoutNoProcess.setVisibility(View.GONE);
            holder.layoutContent.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getPosition at click time, not at bind time, so it
                    // matches the row's current place in the adapter even after items have moved.
                    Intent intent = ActivityFlightDetails.newIntentWithPosition(activity, model.getFid(), getPosition(holder));
                    // The owning activity receives request code 100 in its result callback when
                    // the details screen returns.
                    activity.startActivityForResult(intent, 100);
                }
            });



            if (!TextUtils.isEmpty(model.getProcess_name())) {   //==[流转过来的航班:样式]==// 最上面的航班进程 item 样式
                // A non-empty process name shows the banner above the card, switches to the teal
                // process backgrounds and hides the bottom divider. Otherwise the white and grey
                // backgrounds are restored and the divider is shown.
                holder.layoutProcess.setVisibility(View.VISIBLE);
                holder.processStatusText.setText(GeneralUtils.getValueOrNoData(model.getProcess_name()) );

                // 进程 item 样式
                holder.layoutContent.setBackgroundResource(R.drawable.selector_bg_47ccc4_3dp_flight_process);
                holder.layoutOtherFlight.setBackgroundResource(R.drawable.shape_bg_e1f2f1_half_3dp);
                holder.lineBottom.setVisibility(View.GONE);

            } else {  //==[一般的航班:样式]==//

                holder.layoutProcess.setVisibility(View.GONE);

                // 普通 item 样式
                holder.layoutContent.setBackgroundResource(R.drawable.selector_bg_white_3dp);
                holder.layoutOtherFlight.setBackgroundResource(R.drawable.shape_bg_f7f7f7_half_3dp);

                holder.lineBottom.setVisibility(View.VISIBLE);
            }


            ImageUtils.loadImageWithError(context, holder.airlineImage, model.getAirlines_img());

            //2)航班号+机型号
            holder.flightNumber.setText(GeneralUtils.getValueOrNoData(model.getFnum()));
            // The "/" prefix makes the aircraft number read as a suffix to the flight number shown
            // beside it.
            holder.flightNumberCode.setText("/" + GeneralUtils.getValueOrNoData(model.getAircraft_num()));

            //3)设置vip级别
            if (model.getIs_vip()==1) {
                holder.vipImage.setVisibility(View.VISIBLE);
                // Only an is_vip of 1 shows the badge, and the in or out icon depends on whether
                // GeneralUtils.isCurrentUser accepts the destination code. Any other value hides
                // the badge.
                holder.vipImage.setBackgroundResource(GeneralUtils.isCurrentUser(model.getFdst())? R.mipmap.vip_in : R.mipmap.vip_out);

            }  else {
                holder.vipImage.setVisibility(View.GONE);
            }

            //4)ACARS图标
            if (GeneralUtils.isValidString(model.getAoc())) {
                // The ACARS icon appears only when the aoc field passes isValidString.
                holder.imageA.setVisibility(View.VISIBLE);
            } else {
                holder.imageA.setVisibility(View.GONE);
            }

            //5)机位号
            String place = model.getActual_parking();
            // The stand falls back in order: actual parking, then planned parking, then "--". For
            // example, an empty actual parking with planned "215" shows "215", and both empty
            // shows "--".
            if (GeneralUtils.isEmptyString(place)) {
                place = model.getParking();
                if (GeneralUtils.isEmptyString(place)) {
                    place = "--";
                }
            }
            holder.flightPlaceNumber.setText(place);

            //6)跑道号
            holder.runwayNumber.setText(GeneralUtils.getValueOrNoData(model.getRunway()));

            //7)起飞,降落时间
            holder.departTime.setText(DateUtil.formatTimeOrDash(model.getScheduled_deptime() * 1000L, context));
            // Scheduled times are multiplied by 1000 because DateUtil takes milliseconds. The long
            // literal (1000l here, 1000L above) makes the product long, so it cannot overflow int.
            holder.arriveTime.setText(DateUtil.formatTimeOrDash(model.getScheduled_arrtime() * 1000l, context));

            //8)设置俩边到底城市
            holder.hereFlightName.setText(model.getForg_cn());
            holder.destinationFlightName.setText(model.getFdst_cn());

            //9)设置 2个数据
            // 总共需要显示的航班条数.  用来控制布局 大小
            int totalSum=0;
            // totalSum counts how many of the share and virtual flight lines are shown, so the
            // strip around them can be hidden when neither is. Only a share string gives 1 and the
            // strip stays visible, while both empty gives 0 and it is hidden.
            if(!GeneralUtils.isEmptyString(model.getShare_flight_str()))
            {
                holder.shareFlight.setText(context.getString(R.string.share_flight)+"  "+model.getShare_flight_str());
                holder.shareFlight.setVisibility(View.VISIBLE);
                totalSum=totalSum+1;
            } else {
                holder.shareFlight.setVisibility(View.GONE);
            }

            if(!GeneralUtils.isEmptyString(model.getVirtual_flight_str())){
                holder.invertedFlight.setText(context.getString(R.string.inverted_flight)+"  "+model.getVirtual_flight_str());
                holder.invertedFlight.setVisibility(View.VISIBLE);
                totalSum=totalSum+1;
            } else {
                holder.invertedFlight.setVisibility(View.GONE);
            }
            if(totalSum!=0) {
                holder.layoutOtherFlight.setVisibility(View.VISIBLE);
            }else {
                holder.layoutOtherFlight.setVisibility(View.GONE);
            }

            //10)航班飞行状态
            int flightStatus=model.getFlight_status_code();
            // In the content branch the status icon is tinted with the status color on every bind,
            // even when the pass-airport text replaces the status text.
            holder.flightStatusImage.setColorFilter(GeneralUtils.getFlightStatusColor(context, flightStatus));

            // A non-null, non-empty pass-airport list takes the place of the status text, so only
            // one of the two views is visible at a time.
            if(model.getPass_airport()!=null&&!model.getPass_airport().isEmpty())
            {
                holder.passAirport.setVisibility(View.VISIBLE);
                holder.flightStatusText.setVisibility(View.GONE);
                holder.passAirport.setText(model.getPassAirportStr());
            } else {
                holder.passAirport.setVisibility(View.GONE);
                holder.flightStatusText.setVisibility(View.VISIBLE);
                // Text and color are both derived from the same status code used for the icon
                // tint.
                holder.flightStatusText.setText(GeneralUtils.getFlightStatusText(context, flightStatus));
                holder.flightStatusText.setTextColor(GeneralUtils.getFlightStatusColor(context, flightStatus));
            }



            //11)特殊航班
            String flightStatusName = model.getSpecialStatus(context);
            // An empty special-status string hides the marker. Otherwise the string is drawn as a
            // red marker with white text.
            if (flightStatusName.length() > 0) {
                holder.specialFlight.setVisibility(View.VISIBLE);
                ViewHelper.setMarkerText(holder.specialFlight, context, flightStatusName, R.color.bg_fc3c56, R.color.white);

            }  else {
                holder.specialFlight.setVisibility(View.GONE);
            }

            // When the pass-airport text and the special marker are both visible, the pass-airport
            // width is capped at the screen width minus 285dp converted to pixels. On a 360dp-wide
            // screen that leaves 75dp. Otherwise Integer.MAX_VALUE lifts a cap left by an earlier
            // bind of this holder.
            if(holder.passAirport.getVisibility()==View.VISIBLE&&holder.specialFlight.getVisibility()==View.VISIBLE)
            {
                holder.passAirport.setMaxWidth(DisplayUtils.getScreenWidth(context)-DisplayUtils.dpToPx(context,285));
            } else {
                holder.passAirport.setMaxWidth(Integer.MAX_VALUE);
            }


            //12)我的关注，取消关注
            if (model.isFlightAttention()) {
                // Icon and label show the follow state at bind time, and a followed flight shows
                // the cancel button.
                holder.attentionImage.setBackgroundResource(R.mipmap.btn_cancel_attention);
                holder.attentionText.setText(context.getString(R.string.cancel));
            } else {
                holder.attentionImage.setBackgroundResource(R.mipmap.btn_attention);
                holder.attentionText.setText(context.getString(R.string.attention));
            }
            holder.layoutAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The follow state is read again at click time, so the action matches the
                    // model's flag at that moment rather than at bind time.
                    if (model.isFlightAttention()) {
                        new FlightAttentionHelper(activity).removeFlightAttention(model, new FlightAttentionHelper.AttentionCallback() {
                            @Override
                            public void onChanged() {
                                // Both callbacks only swap this holder's icon and label. Nothing
                                // in this code sets the model's attention flag itself.
                                holder.attentionImage.setBackgroundResource(R.mipmap.btn_attention);
                                holder.attentionText.setText(context.getString(R.string.attention));
                            }
                        });
                    } else {
                        new FlightAttentionHelper(activity).addFlightAttention(model, new FlightAttentionHelper.AttentionCallback() {
                            @Override
                            public void onChanged() {
                                holder.attentionImage.setBackgroundResource(R.mipmap.btn_cancel_attention);
                                holder.attentionText.setText(context.getString(R.string.cancel));
                            }
                        });
                    }
                }
            });

        }

    }



    /**
     * Holds every child view of item_flight_query_result, looked up once per inflation, so binds
     * do not repeat findViewById.
     */
    static class FlightResultViewHolder extends RecyclerView.ViewHolder {

        View layoutNoProcess;    //没有进程
        FrameLayout layoutProcess;  //有进程
        TextView processStatusText; //进程状态

        View layoutContent;

        TextView flightNumber;  //航班号
        TextView flightNumberCode;  //机型号

        ImageView vipImage;
        ImageView imageA;   //acars 图标

        TextView flightPlaceNumber;  //机位号
        TextView runwayNumber;  //跑到号

        TextView departTime;
        TextView departDay;


        TextView hereFlightName;

        LinearLayout layoutAttention;
        ImageView attentionImage;
        TextView attentionText;

        TextView arriveTime;
        TextView arriveDay;


        TextView destinationFlightName;

        TextView passAirport;

        ImageView flightStatusImage;  //飞行状态
        TextView flightStatusText;  //飞行状态
        TextView specialFlight;  //特殊航班


        LinearLayout layoutOtherFlight;
        TextView invertedFlight; //联程隶属航班
        TextView shareFlight;  //联程共享航班

        View lineBottom;   //待处理 隐藏的线

        ImageView airlineImage; //航司logo

        /**
         * Each lookup casts to the view type the layout is expected to use, so a wrong id or type
         * fails when the holder is created rather than during a bind.
         */
        FlightResultViewHolder(View itemView) {
            super(itemView);

            layoutNoProcess = itemView.findViewById(R.id.layout_no_process);
            layoutProcess = (FrameLayout) itemView.findViewById(R.id.layout_process);
            processStatusText = (TextView) itemView.findViewById(R.id.process_status_text);



            layoutContent = itemView.findViewById(R.id.layout_content);
            flightNumber = (TextView) itemView.findViewById(R.id.flight_number);
            flightNumberCode = (TextView) itemView.findViewById(R.id.flight_number_code);

            vipImage = (ImageView) itemView.findViewById(R.id.vip_image);
            imageA = (ImageView) itemView.findViewById(R.id.image_A);

            flightPlaceNumber = (TextView) itemView.findViewById(R.id.text_flight_place_number);

            runwayNumber=(TextView) itemView.findViewById(R.id.text_runway_number);

            departTime = (TextView) itemView.findViewById(R.id.depart_time);
            departDay = (TextView) itemView.findViewById(R.id.depart_day);


            hereFlightName=(TextView) itemView.findViewById(R.id.here_flight_name);

            layoutAttention = (LinearLayout) itemView.findViewById(R.id.layout_attention);
            attentionImage = (ImageView) itemView.findViewById(R.id.attention_image);
            attentionText = (TextView) itemView.findViewById(R.id.attention_text);

            arriveTime = (TextView) itemView.findViewById(R.id.arrive_time);
            arriveDay = (TextView) itemView.findViewById(R.id.arrive_day);


            destinationFlightName=(TextView) itemView.findViewById(R.id.destination_flight_name);

            flightStatusImage=(ImageView) itemView.findViewById(R.id.image_flight_status);
            flightStatusText=(TextView) itemView.findViewById(R.id.text_flight_status);

            specialFlight=(TextView) itemView.findViewById(R.id.special_flight);


            layoutOtherFlight= (LinearLayout) itemView.findViewById(R.id.layout_other_flight);
            shareFlight=(TextView) itemView.findViewById(R.id.share_flight);
            invertedFlight=(TextView) itemView.findViewById(R.id.invented_flight);

            lineBottom = itemView.findViewById(R.id.line_bottom);

            airlineImage=(ImageView) itemView.findViewById(R.id.img_airline);

            passAirport = (TextView) itemView.findViewById(R.id.tv_pass_airport);



        }

    }



}
