/*
 * Task list page on TaskListFragment2 with the mine-only flag set to false, which also shows a
 * history row that opens ActivityTaskHistory when tapped. onCreate sets the flag. onViewCreated
 * makes layout_task_history visible, wires its click and calls loadTasks(1). Views come from a
 * per-fragment id cache that onDestroyView empties.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenverio.goms.appfmk.util.CommonExtKt;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class TaskHistoryLinkFragment extends TaskListFragment2 {
   private HashMap viewCache;

   /**
    * Returns null without caching when there is no root view. Otherwise a miss is found in the
    * root and stored, so both lookups of layout_task_history in onViewCreated get the same view.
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
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Set in onCreate, before onViewCreated calls loadTasks, so the first load already uses
      // false.
      this.setMineOnly(false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      LinearLayout historyLayout = (LinearLayout)this.findCachedViewById(R.id.layout_task_history);
      // Throws when the layout has no layout_task_history, so a missing row fails at view creation
      // rather than at the tap.
      Intrinsics.checkExpressionValueIsNotNull(historyLayout, "layout_task_history");
      // Reveals the history row that the base layout contains.
      historyLayout.setVisibility(View.VISIBLE);
      ((LinearLayout)this.findCachedViewById(R.id.layout_task_history)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // getContext is null once the fragment is detached; a tap then does nothing instead of
            // starting an activity.
            Context context = TaskHistoryLinkFragment.this.getContext();
            if(context != null) {
               CommonExtKt.startActivityOf(context, ActivityTaskHistory.class);
            }

         }
      });
      // Asked for at once, as FragmentTaskListFinished does: polling posts a TaskListEvent only on a tick
      // that brings new data, so a page made after the first tick would otherwise stay empty.
      this.loadTasks(1);
   }
}
