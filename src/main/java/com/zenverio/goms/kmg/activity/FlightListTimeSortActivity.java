/*
 * Shows a bottom-anchored list of time sort options for one flight list tab and returns the picked
 * option to the calling fragment. The options come from FlightListSettings2 for the tab. When none
 * are stored yet, FlightListSortHelper requests the sort lists first, and the tab's list is read
 * again once they load. Before display, the entry matching the caller's sort name and type is
 * marked selected. Picking one returns its name and sort as the result, then closes.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.SortTimeAdapter;
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;
import com.zenverio.goms.kmg.util.FlightListCallback;
import com.zenverio.goms.kmg.util.FlightListSettings2;
import com.zenverio.goms.kmg.util.FlightListSortHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class FlightListTimeSortActivity extends AppCompatActivity {
   public static final Companion Companion = new Companion();
   private HashMap viewCache;

   private final void initData() {
      // The tab defaults to -1 when the launcher gave none; the sort name and type may be null.
      final int tab = this.getIntent().getIntExtra("key_tab", -1);
      final String sortName = this.getIntent().getStringExtra("key_sort_name");
      final String sortType = this.getIntent().getStringExtra("key_sort_type");
      ArrayList<FlightListTimeSortModel> timeSortList = FlightListSettings2.getInstance().getTimeSortList(tab);
      if(timeSortList != null && !timeSortList.isEmpty()) {
         this.markSelected(timeSortList, sortName, sortType);
         this.setupAdapter(timeSortList, tab);
      } else {
         // When the stored list is missing or empty, a load error shows the message and closes the
         // screen with no result.
         FlightListSortHelper.Companion.requestSortLists(this, new FlightListCallback() {
            @Override
            public void onError(Throwable e) {
               ErrorHandler.showError(FlightListTimeSortActivity.this, e);
               FlightListTimeSortActivity.this.finish();
            }

            @Override
            public void onFlightListLoaded(ArrayList<FlightListTabSortModel> tabSortList, HashMap<Integer, ArrayList<FlightListTimeSortModel>> timeSortMap) {
               // The reloaded list is read from FlightListSettings2 again, not taken from the
               // callback's timeSortMap.
               ArrayList<FlightListTimeSortModel> loadedList = FlightListSettings2.getInstance().getTimeSortList(tab);
               FlightListTimeSortActivity.this.markSelected(loadedList, sortName, sortType);
               FlightListTimeSortActivity.this.setupAdapter(loadedList, tab);
            }
         }, true);
      }

   }

   private final void markSelected(ArrayList<FlightListTimeSortModel> list, String sortName, String sortType) {
      // A null sort name means no current choice, so only index 0 is selected and every other
      // entry is cleared.
      if(sortName == null) {
         // Without a saved sort the first entry is selected
         Iterator iterator = list.iterator();
         int index = 0;

         while(iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // The check throws if the counter wraps negative past Integer.MAX_VALUE.
            if(index < 0) {
               throw new ArithmeticException("Index overflow has happened.");
            }

            ((FlightListTimeSortModel)item).setSelected(index == 0);
            index = nextIndex;
         }
      } else {
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            FlightListTimeSortModel model = (FlightListTimeSortModel)iterator.next();
            // Both name and sort type must match, compared null-safely; every matching entry is
            // selected and the rest are cleared.
            if(Intrinsics.areEqual(model.getName(), sortName) && Intrinsics.areEqual(model.getSort(), sortType)) {
               model.setSelected(true);
            } else {
               model.setSelected(false);
            }
         }
      }

   }

   private final void setupAdapter(ArrayList<FlightListTimeSortModel> list, int tab) {
      MultiTypeAdapter adapter = new MultiTypeAdapter();
      adapter.setItems((List)list);
      adapter.register(FlightListTimeSortModel.class, (ItemViewBinder)(new SortTimeAdapter(new SortTimeAdapter.OnSortSelectListener() {
         @Override
         public void onSortSelected(boolean selected, FlightListTimeSortModel model) {
            // A deselect closes the screen without setting a result, so the caller sees no choice.
            if(selected) {
               Intent intent = new Intent();
               intent.putExtra("key_sort_name", model.getName());
               intent.putExtra("key_sort_type", model.getSort());
               FlightListTimeSortActivity.this.setResult(Activity.RESULT_OK, intent);
            }

            // Setting the window animation before finish makes the close use dialog_style.
            FlightListTimeSortActivity.this.getWindow().setWindowAnimations(R.style.dialog_style);
            FlightListTimeSortActivity.this.finish();
         }
      }, tab)));
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
      recyclerView.setAdapter(adapter);
      Window window = this.getWindow();
      // The panel spans the width at the bottom.
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      window = this.getWindow();
      window.setGravity(Gravity.BOTTOM);
      window = this.getWindow();
      window.setWindowAnimations(R.style.dialog_style);
   }

   // Looks a view up once and keeps it by id
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void finish() {
      super.finish();
      // Passing zero for both resources turns off the activity transition, leaving the window's
      // dialog_style animation.
      this.overridePendingTransition(0, 0);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Touching outside the window closes it without a result.
      this.setFinishOnTouchOutside(true);
      this.setContentView(R.layout.activity_flight_list_sort_time);
      this.initData();
   }

   public static final class Companion {
      private Companion() {
      }

      public final void start(Fragment fragment, int tab, String sortName, String sortType) {
         Intent intent = new Intent(fragment.getActivity(), FlightListTimeSortActivity.class);
         // These are the extras initData reads back; request code 100 marks the result in the
         // fragment.
         intent.putExtra("key_tab", tab);
         intent.putExtra("key_sort_name", sortName);
         intent.putExtra("key_sort_type", sortType);
         fragment.startActivityForResult(intent, 100);
      }
   }
}
