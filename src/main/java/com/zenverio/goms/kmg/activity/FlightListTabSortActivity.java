/*
 * Lets the user reorder flight list tabs by dragging, then saves the new order. The tab list
 * arrives as JSON in the launching intent and is parsed into mItems, which a MultiTypeAdapter
 * displays. Drags reorder mItems in place and set the modified flag. The title-bar finish button
 * and both back paths read that flag: when it is set, the order is sent to the server as a
 * comma-joined attribute string, then written back as the activity result and to user preferences.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.NetClient;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.common.adapter.FlightListSortSettingAdapter;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.helper.DragTouchCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class FlightListTabSortActivity extends BaseActivity {
   public static final Companion Companion = new Companion();

   // 供 Kotlin 调用方直接以类名调用（同 @JvmStatic）
   public static void start(Fragment fragment, List<FlightListTabSortModel> items) {
      Companion.start(fragment, items);
   }
   private MultiTypeAdapter mAdapter;
   /**
    * Holds the tabs in their current order; drags rearrange it, and both the server string and the
    * saved result are built from it.
    */
   private ArrayList<FlightListTabSortModel> mItems;
   /**
    * Set by the first drag and never cleared; it decides whether leaving asks to save and whether
    * the finish button submits or just closes.
    */
   private boolean modified;
   private HashMap viewCache;

   
   private void initView() {
      ((TextView)this.findCachedView(R.id.title_name)).setText(this.getString(R.string.edit_sort));
      ((TextView)this.findCachedView(R.id.title_text_right)).setText(this.getString(R.string.finish));
      ((TextView)this.findCachedView(R.id.title_text_right)).setVisibility(View.GONE);
      // Parses the JSON that Companion.start put under key_json back into a list of tab models.
      Object json = GsonUtils.fromJson(this.getIntent().getStringExtra("key_json"), new TypeToken<ArrayList<FlightListTabSortModel>>() {}.getType());
      this.mItems = (ArrayList<FlightListTabSortModel>)json;
      this.mAdapter = new MultiTypeAdapter();
      FlightListSortSettingAdapter binder = new FlightListSortSettingAdapter();
      MultiTypeAdapter adapter = this.mAdapter;
      adapter.register(FlightListTabSortModel.class, (ItemViewBinder)binder);
      adapter = this.mAdapter;

      ArrayList items = this.mItems;

      adapter.setItems((List)items);
      binder.setLongClickListener(new View.OnLongClickListener() {
         @Override
         public final boolean onLongClick(View view) {
            TextView titleRight = (TextView)FlightListTabSortActivity.this.findCachedView(R.id.title_text_right);
            // The pop-in runs only while the button is hidden: it scales from 0 up to 1.5 and
            // settles at 1 over 1000 ms.
            if(!titleRight.isShown()) {
               titleRight = (TextView)FlightListTabSortActivity.this.findCachedView(R.id.title_text_right);
               titleRight.setVisibility(View.VISIBLE);
               ObjectAnimator scaleX = ObjectAnimator.ofFloat((TextView)FlightListTabSortActivity.this.findCachedView(R.id.title_text_right), "scaleX", new float[]{0.0F, 1.5F, 1.0F});
               ObjectAnimator scaleY = ObjectAnimator.ofFloat((TextView)FlightListTabSortActivity.this.findCachedView(R.id.title_text_right), "scaleY", new float[]{0.0F, 1.5F, 1.0F});
               AnimatorSet animatorSet = new AnimatorSet();
               animatorSet.play(scaleX).with(scaleY);
               animatorSet.setDuration(1000L);
               animatorSet.start();
            }

            // Returning false leaves the long press unconsumed.
            return false;
         }
      });
      ((TextView)this.findCachedView(R.id.title_text_right)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // With no drag yet, the button just closes without a result or any request.
            if(FlightListTabSortActivity.this.modified) {
               FlightListTabSortActivity.this.submitTabSort();
            } else {
               FlightListTabSortActivity.this.finish();
            }
         }
      });
      // Dragging a tab moves it in the list and marks the order as changed
      ItemTouchHelper.Callback dragCallback = (ItemTouchHelper.Callback)(new DragTouchCallback(new DragTouchCallback.OnItemDragListener() {
         @Override
         public void onItemMove(int fromPosition, int toPosition) {
            // Removing then inserting shifts the items in between: moving 0 to 2 in [A, B, C]
            // gives [B, C, A], and notifyItemMoved makes the rows match the list.
            FlightListTabSortActivity.this.mItems.add(toPosition, FlightListTabSortActivity.this.mItems.remove(fromPosition));
            FlightListTabSortActivity.this.mAdapter.notifyItemMoved(fromPosition, toPosition);
            FlightListTabSortActivity.this.modified = true;
         }
      }));
      (new ItemTouchHelper(dragCallback)).attachToRecyclerView((RecyclerView)this.findCachedView(R.id.recyclerView));
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
      adapter = this.mAdapter;

      recyclerView.setAdapter(adapter);
   }

   /**
    * Joins each tab's attribute in list order with commas and no trailing separator, so attributes
    * a, b and c give "a,b,c".
    */
   private final String buildTabConfig() {
      StringBuffer buffer = new StringBuffer();
      ArrayList items = this.mItems;

      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         FlightListTabSortModel model = (FlightListTabSortModel)iterator.next();
         boolean notEmpty;
         // A comma goes before an item only when something has already been written.
         if(buffer.length() > 0) {
            notEmpty = true;
         } else {
            notEmpty = false;
         }

         if(notEmpty) {
            buffer.append(",");
         }

         buffer.append(model.getAttribute());
      }

      return buffer.toString();
   }

   private final void confirmExit() {
      // An unsaved order asks first: confirm submits it, while cancel finishes without saving or
      // setting a result.
      if(this.modified) {
         (new AlertDialog.Builder(this)).setMessage(R.string.is_save_setting).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               FlightListTabSortActivity.this.submitTabSort();
            }
         }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               FlightListTabSortActivity.this.finish();
            }
         }).create().show();
      } else {
         this.finish();
      }

   }

   /**
    * Publishes the current order as JSON under key_json in a RESULT_OK result and stores the list
    * under key_flight_list_tab_sort; stayOpen keeps the screen up instead of finishing.
    */
   private final void saveResult(boolean stayOpen) {
      Intent intent = new Intent();
      ArrayList items = this.mItems;

      intent.putExtra("key_json", GsonUtils.toJson(items));
      this.setResult(Activity.RESULT_OK, intent);
      GOMSPreference preference = GOMSPreference.getInstance();
      ArrayList savedItems = this.mItems;

      preference.putUserObject("key_flight_list_tab_sort", savedItems);
      if(!stayOpen) {
         this.finish();
      }

   }

   private final void submitTabSort() {
      // Sends the user id and the comma-joined tab string, signed by RequestSigner, to
      // setFlightListTabSort.
      Map<String, Object> params = new HashMap<>();
      GOMSPreference preference = GOMSPreference.getInstance();
      String userId = preference.getUserId();
      params.put("uid", userId);
      params.put("tab_config", this.buildTabConfig());
      Observable<Object> request = NetClient.getRetrofit().create(IFlightApi.class).setFlightListTabSort(RequestSigner.signParams(params, null));
      RxSchedulerUtils.applySchedulers(request).subscribe((Observer)(new DialogNetworkObserver<Object>(this, true) {
         @Override
         public void onFailure(Throwable e) {
            // A failed request still saves the order locally and sets the result, but keeps the
            // screen open after showing the error.
            ErrorHandler.showError(FlightListTabSortActivity.this, e);
            FlightListTabSortActivity.this.saveResult(true);
         }

         @Override
         public void onSuccess(Object result) {
            // Success saves the same way and closes the screen.
            FlightListTabSortActivity.this.saveResult(false);
         }
      }));
   }

   // Looks a view up once and keeps it by id
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      View view = cached;
      // A null lookup is also stored, but because null reads as a miss, the next call searches
      // again.
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onBack(View view) {
      // The title back button and the system back key both go through the same save prompt.
      this.confirmExit();
   }

   @Override
   public void onBackPressed() {
      this.confirmExit();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_flight_list_sort);
      // The layout must be set before initView, which looks up its views.
      this.initView();
   }

   public static final class Companion {
      private Companion() {
      }

      public final void start(Fragment fragment, List<FlightListTabSortModel> items) {
         Intent intent = new Intent(fragment.getContext(), FlightListTabSortActivity.class);
         // The list travels as JSON under key_json, which initView parses; request code 100
         // identifies the result in the calling fragment.
         intent.putExtra("key_json", GsonUtils.toJson(items));
         fragment.startActivityForResult(intent, 100);
      }
   }
}
