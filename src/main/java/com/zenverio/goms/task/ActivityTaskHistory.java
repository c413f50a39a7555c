/*
 * Shows the task history screen: onCreate inflates task_activity_history and puts the task_history
 * string into its title_name view. Views are found through findCachedViewById, which keeps each
 * view in a map keyed by its id, so later lookups skip findViewById.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTaskHistory extends BaseActivity {
   private HashMap viewCache;

   /**
    * The map is created on first use. A miss calls findViewById and stores the result. A null
    * result is stored too, and because a null entry reads as a miss, it is looked up again next
    * time.
    */
   public View findCachedViewById(int viewId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(viewId));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.task_activity_history);
      TextView titleName = (TextView)this.findCachedViewById(R.id.title_name);
      // Throws at once if the layout has no title_name view, before setText is reached.
      Intrinsics.checkExpressionValueIsNotNull(titleName, "title_name");
      titleName.setText(this.getString(R.string.task_history));
   }
}
