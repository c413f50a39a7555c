/*
 * Shows the electronic process of one flight, chosen by the "key_fid" intent extra, as a
 * multi-type list and sends the user's edits back to the server. onCreate builds a view model for
 * that fid, binds the layout, registers one item binder per model type, starts observing the view
 * model's live data and asks it for the first load. Each model the view model publishes replaces
 * the list items. Pull-to-refresh asks for data again, and the refresh animation ends when the
 * request type 0 arrives. The submit button collects time, count and signature parameters from the
 * model and posts them. Leaving the screen sets an OK result when no parent item is incomplete,
 * and asks before dropping unsent changes.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.Observable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.binding.BaseSigningBinding;
import com.zenverio.goms.kmg.common.adapter.ElectronicProcessAdapter3;
import com.zenverio.goms.kmg.common.adapter.CounterAdapter;
import com.zenverio.goms.kmg.common.adapter.ElectronicProcessAdapter;
import com.zenverio.goms.kmg.common.adapter.EnterValueAdapter;
import com.zenverio.goms.kmg.common.adapter.ItemAdapter;
import com.zenverio.goms.kmg.common.adapter.ElectronicProcessAdapter2;
import com.zenverio.goms.kmg.common.adapter.SignatureAdapter;
import com.zenverio.goms.kmg.common.adapter.SimpleItemAdapter;
import com.zenverio.goms.kmg.common.adapter.StepperAdapter;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModel;
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModelFactory;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.ElectronicSigningViewModelProvider;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public final class ElectronicProcessActivity extends BaseActivity {
   /**
    * Holds the start helper that launches this screen for a result.
    */
   public static final ElectronicProcessActivity.Companion Companion = new ElectronicProcessActivity.Companion((DefaultConstructorMarker)null);
   /**
    * Read from the intent in onCreate, which throws when it is missing. sendProcessUpdate sends an
    * empty string in its place if it is null.
    */
   private String fid;
   /**
    * Set once in onCreate. Every read through the checks below raises an uninitialized-property
    * error if it happens before that.
    */
   private ElectronicSigningViewModel viewModel;
   /**
    * Latest model from the view model's live data. It is null before the first response, or when a
    * response carries none. Submit, exit and the success handler all read it.
    */
   private ElectronicProcessModel model;
   /**
    * Created in onCreate before subscribeUi runs. Its items are the model's adapter list, and the
    * signature helpers walk them.
    */
   private MultiTypeAdapter adapter;
   /**
    * Created lazily by getCachedView and keyed by view id.
    */
   private HashMap viewCache;

   /**
    * These static accessors let the anonymous listeners in this class reach private state. This
    * one throws if onCreate has not set the view model yet.
    */
   public static final ElectronicSigningViewModel getViewModel(ElectronicProcessActivity activity) {
      ElectronicSigningViewModel viewModel = activity.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      }

      return viewModel;
   }

   public static final void setModel(ElectronicProcessActivity activity, ElectronicProcessModel model) {
      activity.model = model;
   }

   /**
    * Used by the submit dialog and the submit button to reach the private sender.
    */
   public static final void submitData(ElectronicProcessActivity activity, Object timeValue, Object signatureValue) {
      activity.sendProcessUpdate(timeValue, signatureValue);
   }

   /**
    * The common map holds the user id from preferences and the fid. The normal map gets "data"
    * only when timeValue is non-null, and "signature_pic" only when signatureValue is non-null,
    * each as Gson JSON. Both maps go through RequestSigner.sign, and the signed result is what the
    * update call receives.
    */
   private final void sendProcessUpdate(Object timeValue, Object signatureValue) {
      Map commonParams = new HashMap();
      AppPreferences preferences = AppPreferences.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(preferences, "GOMSPreference.getInstance()");
      String userId = preferences.getUserIdKey();
      Intrinsics.checkExpressionValueIsNotNull((Object)userId, "GOMSPreference.getInstance().userId");
      commonParams.put("uid", userId);
      // A null fid is sent as an empty string instead of being left out.
      String currentFid = this.fid;
      if (currentFid == null) {
         currentFid = "";
      }

      commonParams.put("fid", currentFid);
      HashMap normalParams = new HashMap();
      if (timeValue != null) {
         String timeJson = GsonUtils.toJson(timeValue);
         Intrinsics.checkExpressionValueIsNotNull((Object)timeJson, "GsonUtils.toJson(timeValue)");
         ((Map)normalParams).put("data", timeJson);
      }

      if (signatureValue != null) {
         String signatureJson = GsonUtils.toJson(signatureValue);
         Intrinsics.checkExpressionValueIsNotNull((Object)signatureJson, "GsonUtils.toJson(signatureValue)");
         ((Map)normalParams).put("signature_pic", signatureJson);
      }

      // A new Retrofit client and API proxy are built on every send.
      IFlightApi api = (IFlightApi)RetrofitClient.createRetrofit().create(IFlightApi.class);
      Observable<Object> request = api.updateElectronicProcess(RequestSigner.sign(commonParams, (Map)normalParams));
      Intrinsics.checkExpressionValueIsNotNull(request, "NetClient.getRetrofit().\u2026aryParams, normalParams))");
      // The observer shows errors through ErrorHandler. On success it shows a toast, then updates
      // local state.
      DialogNetworkObserver<Object> observer = new DialogNetworkObserver<Object>(this, true) {
         @Override
         public void onFailure(Throwable e) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            ErrorHandler.showError(ElectronicProcessActivity.this, e);
         }

         @Override
         public void onSuccess(Object result) {
            Toast.makeText(ElectronicProcessActivity.this, ElectronicProcessActivity.this.getString(R.string.send_succeed), Toast.LENGTH_LONG).show();
            // Old signatures are dropped from each signature parent first. Then the model resets
            // its edit and completion flags using the adapter, which throws if the adapter is
            // null.
            ElectronicProcessActivity.clearOldSignatures(ElectronicProcessActivity.this);
            ElectronicProcessModel currentModel = ElectronicProcessActivity.getModel(ElectronicProcessActivity.this);
            if (currentModel != null) {
               MultiTypeAdapter currentAdapter = ElectronicProcessActivity.getAdapter(ElectronicProcessActivity.this);
               if (currentAdapter == null) {
                  Intrinsics.throwNpe();
               }

               currentModel.resetEditStatusAndCompleteStatus(currentAdapter);
            }

         }
      };
      // applySchedulers wraps the request before subscribing, and subscribing is what starts the
      // call.
      RxSchedulerUtils.applySchedulers(request).subscribe((io.reactivex.Observer)observer);
   }

   public static final ElectronicProcessModel getModel(ElectronicProcessActivity activity) {
      return activity.model;
   }

   public static final MultiTypeAdapter getAdapter(ElectronicProcessActivity activity) {
      return activity.adapter;
   }

   public static final void deleteUnfinished(ElectronicProcessActivity activity) {
      activity.deleteUnfinishedSignatures();
   }

   public static final void clearOldSignatures(ElectronicProcessActivity activity) {
      activity.deleteOldSignatures();
   }

   /**
    * Registers three observers bound to this activity's lifecycle: request type, response error
    * and model. Each one first checks that the view model is set.
    */
   private final void subscribeUi() {
      ElectronicSigningViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      }

      currentViewModel.getLiveData().getMHttpRequestType().observe(this, new Observer<Integer>() {
         @Override
         public final void onChanged(Integer requestType) {
            // Only the value 0 ends the pull-to-refresh animation. Null and any other value are
            // ignored here.
            if (requestType != null && requestType == 0) {
               MyPtrFrameLayout refreshLayout = (MyPtrFrameLayout)ElectronicProcessActivity.this.getCachedView(R.id.refreshLayout);
               refreshLayout.refreshComplete();
            }

         }
      });
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      }

      currentViewModel.getLiveData().getMResponseError().observe(this, new Observer<Throwable>() {
         @Override
         public final void onChanged(Throwable e) {
            // The error text is written into the no-data layout. A null error changes nothing.
            if (e != null) {
               View noDataLayout = ElectronicProcessActivity.this.getCachedView(R.id.noDataLayout);
               String message = ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e);
               ViewHelper.setNoDataText(noDataLayout, message);
            }

         }
      });
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      }

      currentViewModel.getLiveData().getMModel().observe(this, new Observer<ElectronicProcessModel>() {
         @Override
         public final void onChanged(ElectronicProcessModel model) {
            // The model is stored even when it is null, so submit and exit see that there is no
            // data.
            ElectronicProcessActivity.setModel(ElectronicProcessActivity.this, model);
            View noDataLayout = ElectronicProcessActivity.this.getCachedView(R.id.noDataLayout);
            Intrinsics.checkExpressionValueIsNotNull(noDataLayout, "noDataLayout");
            // Exactly one of the no-data view and the list is shown, and both keep their layout
            // space.
            noDataLayout.setVisibility(model == null ? View.VISIBLE : View.INVISIBLE);
            RecyclerView recyclerView = (RecyclerView)ElectronicProcessActivity.this.getCachedView(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            recyclerView.setVisibility(model != null ? View.VISIBLE : View.INVISIBLE);
            // The items are replaced and then the whole list is refreshed. Each step is skipped if
            // the adapter is null.
            if (model != null) {
               MultiTypeAdapter currentAdapter = ElectronicProcessActivity.getAdapter(ElectronicProcessActivity.this);
               if (currentAdapter != null) {
                  currentAdapter.setItems((List)model.getItemsForAdapter());
               }

               currentAdapter = ElectronicProcessActivity.getAdapter(ElectronicProcessActivity.this);
               if (currentAdapter != null) {
                  currentAdapter.notifyDataSetChanged();
               }
            }

         }
      });
   }

   /**
    * Sets RESULT_OK unless some ParentModel in the model's adapter items is not completed. For
    * example, parents marked true, false and true leave isComplete false, so no result is set.
    * With no model, or no items, the result is OK.
    */
   private final void setResultIfComplete() {
      boolean isComplete = true;
      ElectronicProcessModel currentModel = this.model;
      if (currentModel != null) {
         ArrayList<Object> items = currentModel.getMAdapterItems();
         if (items != null) {
            for (Object item : items) {
               if (item instanceof ElectronicProcessModel.ParentModel && !((ElectronicProcessModel.ParentModel)item).is_completed()) {
                  isComplete = false;
               }
            }
         }
      }

      if (isComplete) {
         this.setResult(Activity.RESULT_OK);
      }

   }

   /**
    * Passes false to getTimeAndCountHttpParams, unlike submit, which passes true. If both
    * parameter lists are null, the activity finishes at once. Otherwise a dialog asks before
    * leaving.
    */
   private final void confirmExit() {
      ArrayList timeAndCountParams = null;
      ElectronicProcessModel currentModel = this.model;
      if (currentModel != null) {
         timeAndCountParams = currentModel.getTimeAndCountHttpParams(false);
      }

      ArrayList signatureParams = null;
      currentModel = this.model;
      if (currentModel != null) {
         signatureParams = currentModel.getSignatureHttpParams();
      }

      if (timeAndCountParams == null && signatureParams == null) {
         this.finish();
      } else {
         (new androidx.appcompat.app.AlertDialog.Builder(this)).setMessage(this.getString(R.string.have_change)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener)null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               // Confirming drops the unfinished signatures and then closes the screen. Cancel
               // only closes the dialog and stays on the screen.
               ElectronicProcessActivity.deleteUnfinished(ElectronicProcessActivity.this);
               ElectronicProcessActivity.this.finish();
            }
         }).create().show();
      }

   }

   /**
    * Walks the adapter's current items and, for each ParentModel flagged as a signature item,
    * drops its unfinished signature. A null adapter or null item list does nothing.
    */
   private final void deleteUnfinishedSignatures() {
      MultiTypeAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
         List items = currentAdapter.getItems();
         if (items != null) {
            for (Object item : items) {
               if (item instanceof ElectronicProcessModel.ParentModel) {
                  ElectronicProcessModel.ParentModel parent = (ElectronicProcessModel.ParentModel)item;
                  if (parent.getMIsSignatureItem()) {
                     parent.deleteUnfinishedSignature();
                  }
               }
            }
         }
      }
   }

   /**
    * Same walk as deleteUnfinishedSignatures, but drops the old signature. It is called after a
    * successful send.
    */
   private final void deleteOldSignatures() {
      MultiTypeAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
         List items = currentAdapter.getItems();
         if (items != null) {
            for (Object item : items) {
               if (item instanceof ElectronicProcessModel.ParentModel) {
                  ElectronicProcessModel.ParentModel parent = (ElectronicProcessModel.ParentModel)item;
                  if (parent.getMIsSignatureItem()) {
                     parent.deleteOldSignature();
                  }
               }
            }
         }
      }
   }

   // Looks a view up once and keeps it for later calls.
   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A null lookup is stored too. Since a stored null reads back as null, that id is searched
      // again on the next call.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * The result is set before confirmExit, so it is already in place if confirmExit finishes right
    * away.
    */
   @Override
   public void onBack(View v) {
      this.setResultIfComplete();
      this.confirmExit();
   }

   /**
    * Same sequence as onBack. Calling the super method is left out, so the dialog can stop the
    * exit.
    */
   @Override
   public void onBackPressed() {
      this.setResultIfComplete();
      this.confirmExit();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A missing fid extra makes the check below throw before the view model is built.
      this.fid = this.getIntent().getStringExtra("key_fid");
      ElectronicSigningViewModelProvider provider = ElectronicSigningViewModelProvider.instance;
      String currentFid = this.fid;
      if (currentFid == null) {
         Intrinsics.throwNpe();
      }

      ElectronicSigningViewModelFactory viewModelFactory = provider.createFactory(currentFid);
      // The factory is built for this fid, and the provider returns the view model of type
      // ElectronicSigningViewModel for this activity.
      ViewModelProvider viewModelProvider = ViewModelProviders.of((FragmentActivity)this, (ViewModelProvider.Factory)viewModelFactory);
      ViewModel createdViewModel = viewModelProvider.get(ElectronicSigningViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(createdViewModel, "ViewModelProviders.of(th\u2026ingViewModel::class.java)");
      this.viewModel = (ElectronicSigningViewModel)createdViewModel;
      Activity activity = this;
      ViewDataBinding dataBinding = DataBindingUtil.setContentView(activity, R.layout.activity_electronic_process);
      Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.setConte\u2026ivity_electronic_process)");
      BaseSigningBinding binding = (BaseSigningBinding)dataBinding;
      ElectronicSigningViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      }

      binding.setViewModel(currentViewModel);
      String flightNum = this.getIntent().getStringExtra("key_flight_num");
      TextView titleName = (TextView)binding.titleLayout.findViewById(R.id.title_name);
      Intrinsics.checkExpressionValueIsNotNull(titleName, "titleName");
      // The title shows the flight number, through getValueOrNoData, when it is non-empty.
      // Otherwise it shows the default electronic-process string.
      titleName.setText((CharSequence)(flightNum != null && ((CharSequence)flightNum).length() > 0 ? GeneralUtils.getValueOrNoData(flightNum) : this.getString(R.string.electronic_process)));
      titleName.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Tapping the title opens FlightListInputActivity, passing the fid read again from the
            // intent.
            FlightListInputActivity.Companion.start(ElectronicProcessActivity.this, ElectronicProcessActivity.this.getIntent().getStringExtra("key_fid"));
         }
      });
      ((MyPtrFrameLayout)this.getCachedView(R.id.refreshLayout)).setLastUpdateTimeKey(this.className);
      ((MyPtrFrameLayout)this.getCachedView(R.id.refreshLayout)).setPtrHandler(new PtrDefaultHandler() {
         @Override
         public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // The recycler view is checked in place of the content view the library passes in, to
            // decide whether a pull may start a refresh.
            return super.checkCanDoRefresh(frame, (RecyclerView)ElectronicProcessActivity.this.getCachedView(R.id.recyclerView), header);
         }

         @Override
         public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull asks the view model for data with type 2. The initial load below uses 1.
            ElectronicProcessActivity.getViewModel(ElectronicProcessActivity.this).getHttpData(2);
         }
      });
      this.adapter = new MultiTypeAdapter();
      MultiTypeAdapter currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Intrinsics.throwNpe();
      }

      // Flight, signature item and parent models each get one binder. The parent binder also
      // receives the recycler view.
      currentAdapter.register(ElectronicProcessModel.FlightModel.class, (ItemViewBinder)(new ElectronicProcessAdapter()));
      currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Intrinsics.throwNpe();
      }

      currentAdapter.register(ElectronicProcessModel.SignatureItemModel.class, (ItemViewBinder)(new SignatureAdapter(activity)));
      currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Intrinsics.throwNpe();
      }

      RecyclerView recyclerView = (RecyclerView)this.getCachedView(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      currentAdapter.register(ElectronicProcessModel.ParentModel.class, (ItemViewBinder)(new ElectronicProcessAdapter2(recyclerView)));
      currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Intrinsics.throwNpe();
      }

      // Picks the child binder by the child's data type.
      Linker childLinker = new Linker<ElectronicProcessModel.ChildModel>() {
         @Override
         public int index(int position, ElectronicProcessModel.ChildModel item) {
            Intrinsics.checkParameterIsNotNull(item, "it");
            int index;
            // The returned index follows the order of the child adapters registered below. Types 1
            // and 4 share ElectronicProcessAdapter3, 2 uses Stepper, 3 Counter, 5 SimpleItem, 6 Item and 7
            // EnterValue. Any other type yields -1. A new data type needs a case here and an
            // adapter at the matching position.
            switch(item.getData_type()) {
            case 1:
            case 4:
               index = 0;
               break;
            case 2:
               index = 1;
               break;
            case 3:
               index = 2;
               break;
            default:
               index = -1;
               break;
            case 5:
               index = 3;
               break;
            case 6:
               index = 4;
               break;
            case 7:
               index = 5;
            }

            return index;
         }
      };
      // ChildModel is registered one-to-many: the linker's index picks among these six binders in
      // this exact order. For example, data type 6 gives index 4, which is ItemAdapter, and data
      // type 1 or 4 gives index 0, which is ElectronicProcessAdapter3.
      currentAdapter.register(ElectronicProcessModel.ChildModel.class).to((ItemViewBinder)(new ElectronicProcessAdapter3()), (ItemViewBinder)(new StepperAdapter()), (ItemViewBinder)(new CounterAdapter()), (ItemViewBinder)(new SimpleItemAdapter()), (ItemViewBinder)(new ItemAdapter()), (ItemViewBinder)(new EnterValueAdapter())).withLinker(childLinker);
      recyclerView = (RecyclerView)this.getCachedView(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      recyclerView.setAdapter(this.adapter);
      // The adapter is built and attached before subscribing, so the model observer finds it when
      // it fills the list.
      this.subscribeUi();
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      }

      // Starts the first load with type 1 after the observers are registered.
      currentViewModel.getHttpData(1);
      ((Button)this.getCachedView(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Before any model has arrived, a tap does nothing.
            if (ElectronicProcessActivity.getModel(ElectronicProcessActivity.this) == null) {
               return;
            }

            ElectronicProcessModel currentModel = ElectronicProcessActivity.getModel(ElectronicProcessActivity.this);
            if (currentModel == null) {
               Intrinsics.throwNpe();
            }

            // Passes true here. confirmExit passes false to the same method.
            final ArrayList timeAndCountParams = currentModel.getTimeAndCountHttpParams(true);
            currentModel = ElectronicProcessActivity.getModel(ElectronicProcessActivity.this);
            if (currentModel == null) {
               Intrinsics.throwNpe();
            }

            final ArrayList signatureParams = currentModel.getSignatureHttpParams();
            // Nothing to send, so it shows a short toast and makes no request.
            if (timeAndCountParams == null && signatureParams == null) {
               Toast.makeText(ElectronicProcessActivity.this, ElectronicProcessActivity.this.getString(R.string.submit_without_changes), Toast.LENGTH_SHORT).show();
            } else {
               boolean hasIncompleteNodes = false;
               currentModel = ElectronicProcessActivity.getModel(ElectronicProcessActivity.this);
               if (currentModel == null) {
                  Intrinsics.throwNpe();
               }

               // A non-empty string of incomplete node names means at least one node is
               // incomplete.
               String incompleteNodeNames = currentModel.getIncompleteNodeNames();
               if (incompleteNodeNames != null && ((CharSequence)incompleteNodeNames).length() > 0) {
                  hasIncompleteNodes = true;
               }

               // The dialog shows the incomplete node names followed by a notice. Its positive
               // button only closes it, and its negative button sends the data.
               if (hasIncompleteNodes) {
                  (new AlertDialog.Builder(ElectronicProcessActivity.this)).setMessage((CharSequence)(incompleteNodeNames + ElectronicProcessActivity.this.getString(R.string.include_incomplete_data))).setPositiveButton(R.string.yes, (DialogInterface.OnClickListener)null).setNegativeButton(R.string.not, new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialog, int which) {
                        ElectronicProcessActivity.submitData(ElectronicProcessActivity.this, timeAndCountParams, signatureParams);
                     }
                  }).show();
               } else {
                  // With no incomplete nodes, the parameters are sent without asking.
                  ElectronicProcessActivity.submitData(ElectronicProcessActivity.this, timeAndCountParams, signatureParams);
               }
            }

         }
      });
   }

   public static final class Companion {
      /**
       * fid must be non-null, but flightNum may be null, which gives the default title. The screen
       * is started for a result, so the caller receives the RESULT_OK that setResultIfComplete
       * sets.
       */
      public final void start(Activity activity, String fid, String flightNum, int requestCode) {
         Intrinsics.checkParameterIsNotNull(activity, "activity");
         Intrinsics.checkParameterIsNotNull(fid, "fid");
         Intent intent = new Intent(activity, ElectronicProcessActivity.class);
         intent.putExtra("key_fid", fid);
         intent.putExtra("key_flight_num", flightNum);
         activity.startActivityForResult(intent, requestCode);
      }

      private Companion() {
      }

      /**
       * Used only to create the single Companion instance held by the static field above.
       */
      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
