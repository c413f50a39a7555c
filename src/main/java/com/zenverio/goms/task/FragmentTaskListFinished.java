/*
 * Task list page built on TaskListFragment2. It sets the mine-only flag to true in onCreate and
 * calls loadTasks(1) each time its view is created. It keeps its own id-to-view cache, filled on
 * demand from the fragment's root view and emptied in onDestroyView.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentTaskListFinished extends TaskListFragment2 {
   private HashMap viewCache;

   /**
    * Returns null without caching when there is no root view; otherwise a miss is found in the
    * root and stored.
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
      // Set in onCreate, so the flag is already in place when onViewCreated calls loadTasks.
      this.setMineOnly(true);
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
      // Runs on every view creation, including when the view is rebuilt, so the list is filled
      // again after the old view is destroyed.
      this.loadTasks(1);
   }
}
