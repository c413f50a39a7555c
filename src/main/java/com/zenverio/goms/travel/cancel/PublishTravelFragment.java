/*
 * Form for publishing a travel. The user picks departure and arrival sites in
 * SelectPositionActivity, a departure time in a picker and a passenger count from four radio
 * buttons; the commit button posts a TravelBOEvent on EventBus instead of sending a request
 * itself. onCreateView inflates the layout, reads an optional serialized "travelBO" argument and
 * calls bindOrder. bindOrder wires the views and, when that travel carries an order detail,
 * prefills sites, names and the passenger radio from it. Site picks return through
 * onActivityResult under request codes 1 and 2 and are also rebroadcast as SelectedPositionEvent.
 */
package com.zenverio.goms.travel.cancel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.android.util.GsonUtils;
import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.picktime.TimePickerView;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.TravelBaseFragment;
import com.zenverio.goms.travel.activity.SelectPositionActivity;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.SelectedPositionEvent;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.model.TravelBOEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

public class PublishTravelFragment extends TravelBaseFragment implements View.OnClickListener {
   private TextView departureTimeView;
   private TextView departureView;
   private TextView arrivalView;
   private Button commitButton;
   private RadioButton passengerOneRadio;
   private RadioButton passengerTwoRadio;
   private RadioButton passengerThreeRadio;
   private RadioButton passengerFourRadio;
   private View rootView;
   /**
    * Chosen sites stay null until picked or prefilled, and commit stops with a toast while either
    * is null.
    */
   private SiteBO departureSite;
   private SiteBO arrivalSite;
   /**
    * Departure time in seconds since the epoch, not milliseconds.
    */
   private long departureTime;
   private TravelBO travelBO;
   /**
    * Becomes true once the picker reports a time; until then commit uses the current time.
    */
   private boolean timeSelected;
   /**
    * Handed to every TimePickerView together with the options.
    */
   private int timePickerRange;

   private void bindOrder() {
      this.bindViews();
      this.commitButton.setText(this.getResources().getString(R.string.didi_publish_travel));
      if(this.travelBO != null && (this.travelBO.getOrder()) != null) {
         this.departureSite = new SiteBO(this.getOrderBO().getSid(), StringUtil.toDouble(this.getOrderBO().getF_lon()), this.getOrderBO().getS_from(), 0L, StringUtil.toDouble(this.getOrderBO().getF_lat()));
         this.arrivalSite = new SiteBO(this.getOrderBO().getEid(), StringUtil.toDouble(this.getOrderBO().getE_lon()), this.getOrderBO().getS_end(), 0L, StringUtil.toDouble(this.getOrderBO().getE_lat()));
         this.departureView.setText(this.getOrderBO().getS_from());
         this.arrivalView.setText(this.getOrderBO().getS_end());
         RadioButton passengerRadio;
         // Members outside 1 to 4 return early, leaving the passenger radios as the layout defines
         // them.
         switch(StringUtil.toInt(this.getOrderBO().getMembers())) {
         case 1:
            passengerRadio = this.passengerOneRadio;
            break;
         case 2:
            passengerRadio = this.passengerTwoRadio;
            break;
         case 3:
            passengerRadio = this.passengerThreeRadio;
            break;
         case 4:
            passengerRadio = this.passengerFourRadio;
            break;
         default:
            return;
         }

         passengerRadio.setChecked(true);
      }
   }

   /**
    * Caches the form's views and routes taps on the time field, both site fields and the commit
    * button to onClick.
    */
   private void bindViews() {
      this.departureTimeView = (TextView)this.rootView.findViewById(R.id.tv_dep_time);
      this.departureView = (TextView)this.rootView.findViewById(R.id.tv_dep);
      this.arrivalView = (TextView)this.rootView.findViewById(R.id.tv_arr);
      this.commitButton = (Button)this.rootView.findViewById(R.id.common_button);
      this.passengerOneRadio = (RadioButton)this.rootView.findViewById(R.id.rb_passenger_1);
      this.passengerTwoRadio = (RadioButton)this.rootView.findViewById(R.id.rb_passenger_2);
      this.passengerThreeRadio = (RadioButton)this.rootView.findViewById(R.id.rb_passenger_3);
      this.passengerFourRadio = (RadioButton)this.rootView.findViewById(R.id.rb_passenger_4);
      this.departureTimeView.setOnClickListener(this);
      this.departureView.setOnClickListener(this);
      this.arrivalView.setOnClickListener(this);
      this.commitButton.setOnClickListener(this);
   }

   /**
    * Returns the number of the first checked radio, or 0 when none is checked, and that 0 is then
    * sent as the passenger count.
    */
   private int getPassengerCount() {
      int count;
      if(this.passengerOneRadio.isChecked()) {
         count = 1;
      } else if(this.passengerTwoRadio.isChecked()) {
         count = 2;
      } else if(this.passengerThreeRadio.isChecked()) {
         count = 3;
      } else if(this.passengerFourRadio.isChecked()) {
         count = 4;
      } else {
         count = 0;
      }

      return count;
   }

   /**
    * Opens a picker from now until one day later with month, day, hour and minute columns, since
    * the type flags hide year and seconds. The start comes from the default Calendar while the end
    * comes from DateUtil.getShanghaiCalendar.
    */
   private void showTimePicker() {
      com.bigkoo.pickerview.configure.PickerOptions options = new com.bigkoo.pickerview.configure.PickerOptions(com.bigkoo.pickerview.configure.PickerOptions.TYPE_PICKER_OPTIONS);
      options.startDate = Calendar.getInstance();
      Calendar endDate = DateUtil.getShanghaiCalendar();
      // one day ahead
      endDate.add(Calendar.DATE, 1);
      options.endDate = endDate;
      options.type = new boolean[]{false, true, true, true, true, false};
      options.context = this.getContext();
      options.textContentTitle = this.getContext().getResources().getString(R.string.didi_chose_ues_car_time);
      options.textColorCancel = this.getContext().getResources().getColor(R.color.didi_gray_999999);
      options.textColorConfirm = this.getContext().getResources().getColor(R.color.didi_colorPrimary);
      options.timeSelectListener = new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
         @Override
         public void onTimeSelect(Date date, View view) {
            PublishTravelFragment.this.timeSelected = true;
            // Milliseconds are cut to whole seconds for storage and display; for example, a Date
            // of 90 500 ms becomes 90.
            PublishTravelFragment.this.departureTime = date.getTime() / 1000L;
            PublishTravelFragment.this.departureTimeView.setText(DateUtil.formatFullDateTime(date.getTime() / 1000L, PublishTravelFragment.this.getContext()));
         }
      };
      (new TimePickerView(options, this.timePickerRange)).show();
   }

   /**
    * Unwraps the order inside the travel's order detail; callers must first check travelBO and its
    * detail for null, as bindOrder does.
    */
   private OrderBO getOrderBO() {
      return this.travelBO.getOrder().getOrder();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Cancelled picks keep the current sites.
      if(resultCode == Activity.RESULT_OK) {
         // Code 1 is the departure pick and 2 the arrival pick, matching onClick, and each site
         // arrives as JSON under "sitebo_json". The SelectedPositionEvent (0 for departure, 1 for
         // arrival) is posted even when data is null, and then carries the site chosen earlier,
         // which may be null.
         switch(requestCode) {
         case 1:
            if(data != null) {
               this.departureSite = GsonUtils.fromJson(data.getStringExtra("sitebo_json"), SiteBO.class);
               this.departureView.setText(this.departureSite.getSname());
            }

            EventBus.getDefault().post(new SelectedPositionEvent(0, this.departureSite));
            break;
         case 2:
            if(data != null) {
               this.arrivalSite = GsonUtils.fromJson(data.getStringExtra("sitebo_json"), SiteBO.class);
               this.arrivalView.setText(this.arrivalSite.getSname());
            }

            EventBus.getDefault().post(new SelectedPositionEvent(1, this.arrivalSite));
            break;
         default:
            break;
         }
      }

      // Every result, handled or not, is also forwarded to the base class.
      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Dispatches by view id. Commit checks, in order, that a departure is chosen, that an arrival
    * is chosen and that the two site ids differ, and shows a short toast for the first failure.
    * Only a form that passes all three builds a TravelBO and posts it.
    */
   @Override
   public void onClick(View v) {
      int id = v.getId();
      if(id == R.id.tv_dep_time) {
          showTimePicker();
        return;
      }
      if(id == R.id.tv_dep) {
          startActivityForResult(SelectPositionActivity.createIntent(this.getContext(), Boolean.valueOf(true)), 1);
          return;
      }
      if(id == R.id.tv_arr) {
          this.startActivityForResult(SelectPositionActivity.createIntent(this.getContext(), Boolean.valueOf(false)), 2);
          return;
      }
      if(id == R.id.common_button) {
         String toastText;
         Context context;
         Resources resources;
         if(this.departureSite == null) {
            context = this.getContext();
            resources = this.getContext().getResources();
            toastText = resources.getString(R.string.didi_not_select_start_position);
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
         } else if(this.arrivalSite == null) {
             context = this.getContext();
             resources = this.getContext().getResources();
             toastText = resources.getString(R.string.didi_not_select_end_position);
             Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
         } else {
             // Sites are compared by id alone, so two separate objects with the same id count as
             // the same place.
             if (this.departureSite.getId() != this.arrivalSite.getId()) {
                 TravelBO travel = new TravelBO();
                 travel.setDep(this.departureSite);
                 travel.setArr(this.arrivalSite);
                 travel.setPassengerNum(this.getPassengerCount());
                 if (!this.timeSelected) {
                     // Without a picked time, the current time in seconds is used and stored; for
                     // example, committing at 1 000 000 ms since the epoch sends 1000.
                     this.departureTime = System.currentTimeMillis() / 1000L;
                 }

                 travel.setTime(this.departureTime);
                 // Publishing is left to EventBus subscribers of TravelBOEvent.
                 EventBus.getDefault().post(new TravelBOEvent(travel));
             } else {
                 context = this.getContext();
                 resources = this.getContext().getResources();
                 toastText = resources.getString(R.string.didi_dep_same_arr_please_enter_again);
                 Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
             }
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.didi_fragment_publish_travel, container, false);
      if(this.getArguments() != null) {
         // Without arguments travelBO stays null, so bindOrder only wires the views and sets the
         // button text.
         this.travelBO = (TravelBO)this.getArguments().getSerializable("travelBO");
      }

      this.bindOrder();
      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * A picker range of 5 is passed unchanged to each TimePickerView that showTimePicker opens.
    */
   public PublishTravelFragment() {
      this.timePickerRange = 5;
   }
}
