/*
 * ButterKnife binder for ActivityFlightDetails. The constructor looks up each required view by id
 * in the source view, casts it to the declared type and assigns it to the matching activity field.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout must
 * contain every id listed. The constructor also attaches a debounced click listener to ll_process
 * that forwards to the activity's onViewClicked. unbind clears all the fields and detaches that
 * listener, and it may run only once per binding.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.LabelView;
import com.zenverio.goms.kmg.R;

public class ActivityFlightDetails_ViewBinding implements Unbinder {
    private ActivityFlightDetails target;

    /**
     * Kept after construction so unbind can remove the click listener from the same view.
     */
    private View processView;

    public ActivityFlightDetails_ViewBinding(final ActivityFlightDetails target, View source) {
        this.target = target;

        View view;
        target.layoutAlert = Utils.findRequiredViewAsType(source, R.id.layout_alert, "field 'layoutAlert'", RelativeLayout.class);
        target.lvAdult = Utils.findRequiredViewAsType(source, R.id.lv_adult, "field 'lvAdult'", LabelView.class);
        target.lvFirstClass = Utils.findRequiredViewAsType(source, R.id.lv_first_class, "field 'lvFirstClass'", LabelView.class);
        target.lvBusinessClass = Utils.findRequiredViewAsType(source, R.id.lv_business_class, "field 'lvBusinessClass'", LabelView.class);
        target.lvTouristClass = Utils.findRequiredViewAsType(source, R.id.lv_tourist_class, "field 'lvTouristClass'", LabelView.class);
        target.lvChild = Utils.findRequiredViewAsType(source, R.id.lv_child, "field 'lvChild'", LabelView.class);
        target.lvBaby = Utils.findRequiredViewAsType(source, R.id.lv_baby, "field 'lvBaby'", LabelView.class);
        target.lvPilot = Utils.findRequiredViewAsType(source, R.id.lv_pilot, "field 'lvPilot'", LabelView.class);
        target.lvFlightAttendant = Utils.findRequiredViewAsType(source, R.id.lv_flight_attendant, "field 'lvFlightAttendant'", LabelView.class);
        target.lvSafeMan = Utils.findRequiredViewAsType(source, R.id.lv_safe_man, "field 'lvSafeMan'", LabelView.class);
        target.lvBaggage = Utils.findRequiredViewAsType(source, R.id.lv_baggage, "field 'lvBaggage'", LabelView.class);
        target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", LabelView.class);
        target.lvMail = Utils.findRequiredViewAsType(source, R.id.lv_mail, "field 'lvMail'", LabelView.class);
        target.mBaggageTurnable = Utils.findRequiredViewAsType(source, R.id.lv_baggage_turnable, "field 'mBaggageTurnable'", LabelView.class);
        target.mParking = Utils.findRequiredViewAsType(source, R.id.lv_parking, "field 'mParking'", LabelView.class);
        target.lvRunway = Utils.findRequiredViewAsType(source, R.id.lv_runway, "field 'lvRunway'", LabelView.class);
        // Bound as a ViewStub, not inflated here; inflating it is left to the activity.
        target.mExpandTime = Utils.findRequiredViewAsType(source, R.id.layout_detail_expand_time, "field 'mExpandTime'", ViewStub.class);
        // These attention, event and process fields are TextViews, despite the layout-style names.
        target.layoutAttion = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'layoutAttion'", TextView.class);
        target.layoutScheduleAttion = Utils.findRequiredViewAsType(source, R.id.tv_attention_schedule, "field 'layoutScheduleAttion'", TextView.class);
        target.layoutSendEvent = Utils.findRequiredViewAsType(source, R.id.send_event, "field 'layoutSendEvent'", TextView.class);
        target.layoutProcess = Utils.findRequiredViewAsType(source, R.id.layout_process, "field 'layoutProcess'", TextView.class);
        target.tvWayPoint = Utils.findRequiredViewAsType(source, R.id.tv_way_point, "field 'tvWayPoint'", TextView.class);
        target.tvFlightLine = Utils.findRequiredViewAsType(source, R.id.tv_flight_line, "field 'tvFlightLine'", TextView.class);
        target.wayPointInfo = Utils.findRequiredViewAsType(source, R.id.way_point_info, "field 'wayPointInfo'", LinearLayout.class);
        target.tvElectronicProcess = Utils.findRequiredViewAsType(source, R.id.tvElectronicProcess, "field 'tvElectronicProcess'", TextView.class);
        // The clickable view is found without a type cast, since only its click listener is
        // needed.
        view = Utils.findRequiredView(source, R.id.ll_process, "method 'onViewClicked'");
        processView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable post has run, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityFlightDetails target = this.target;
        // Fails on a second unbind, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAlert = null;
        target.lvAdult = null;
        target.lvFirstClass = null;
        target.lvBusinessClass = null;
        target.lvTouristClass = null;
        target.lvChild = null;
        target.lvBaby = null;
        target.lvPilot = null;
        target.lvFlightAttendant = null;
        target.lvSafeMan = null;
        target.lvBaggage = null;
        target.lvGoods = null;
        target.lvMail = null;
        target.mBaggageTurnable = null;
        target.mParking = null;
        target.lvRunway = null;
        target.mExpandTime = null;
        target.layoutAttion = null;
        target.layoutScheduleAttion = null;
        target.layoutSendEvent = null;
        target.layoutProcess = null;
        target.tvWayPoint = null;
        target.tvFlightLine = null;
        target.wayPointInfo = null;
        target.tvElectronicProcess = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        processView.setOnClickListener(null);
        processView = null;
    }
}
