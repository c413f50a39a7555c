/*
 * Clock screen that fills the date, weekday and current time into task_fragment_clock when its
 * view is created, and starts a check-in when layoutCheck is tapped. The tap reaches checkIn
 * through the static onCheckClicked. checkIn calls TaskManager.checkIn(true) on the io scheduler
 * and delivers the result on the main thread to a ClockCheckSubscriber. Views come from
 * findCachedViewById, whose id-to-view map is cleared in onDestroyView so views from a destroyed
 * layout aren't returned after the view is recreated.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.android.util.SystemUtil;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class ClockFragment extends BaseFragment {
   private HashMap viewCache;

   /**
    * Static entry point so the click listener can reach the private checkIn.
    */
   public static final void onCheckClicked(ClockFragment fragment) {
      fragment.checkIn();
   }

   /**
    * The subscription isn't kept here; the outcome reaches other code only through the CheckEvent
    * that ClockCheckSubscriber posts.
    */
   private final void checkIn() {
      TaskManager.Companion.getInstance().checkIn(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer)(new ClockCheckSubscriber()));
   }

   /**
    * Returns null without caching while the fragment has no view, that is, before onCreateView
    * returns or after the view is destroyed. Otherwise a miss is found in the root view and
    * stored.
    */
   public View findCachedViewById(int viewId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(viewId));
      View view = cached;
      if(cached == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(viewId);
         this.viewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      return inflater.inflate(R.layout.task_fragment_clock, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied after super so that the next lookup fills the map from the new view.
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      SystemUtil.init();
      TextView textView = (TextView)this.findCachedViewById(R.id.date);
      Intrinsics.checkExpressionValueIsNotNull(textView, "date");
      // Date and weekday are both taken from DateUtil for the current moment.
      textView.setText(DateUtil.getTodayDateString());
      textView = (TextView)this.findCachedViewById(R.id.week);
      Intrinsics.checkExpressionValueIsNotNull(textView, "week");
      textView.setText(DateUtil.getWeekdayName(new Date()));
      textView = (TextView)this.findCachedViewById(R.id.time);
      Intrinsics.checkExpressionValueIsNotNull(textView, "time");
      Calendar calendar = Calendar.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
      // The time is a one-off 24-hour snapshot, for example 14:05; nothing here updates it as time
      // passes.
      textView.setText(DateUtil.formatDate("HH:mm", calendar.getTimeInMillis()));
      ((RelativeLayout)this.findCachedViewById(R.id.layoutCheck)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            ClockFragment.onCheckClicked(ClockFragment.this);
         }
      });
   }
}
