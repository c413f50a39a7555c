/*
 * Pull-to-refresh list of tasks backed by a TaskViewModel. onCreate gets a view model scoped to
 * this fragment. onViewCreated starts a load and observes the view model's task list, loading,
 * hide-loading, error and message LiveData, all tied to the view lifecycle. It then calls
 * setupViews, which wires the refresh handler and the MultiTypeAdapter. While started, the
 * fragment is registered on the default EventBus, where a TaskEmptyOne event triggers a reload.
 * Item actions come back through itemListener, which sends a received task's key to receiveDemand.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.event.HideLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.util.FragmentHelper;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.task.viewmodel.TaskViewModel;
import com.zenverio.goms.task.model.Task;
import com.zenverio.goms.task.model.TaskBO;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.ThreadMode;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.MultiTypeAdapter;

public final class TaskListFragment extends BaseFragment {
   /**
    * Set in onCreate. Every read in this class checks it first and throws an
    * uninitialized-property exception, so a use before onCreate fails at once.
    */
   private TaskViewModel viewModel;
   /**
    * Created once per fragment instance, so it lives across view recreation; setupViews registers
    * the Task binder and attaches it to each new RecyclerView.
    */
   private final MultiTypeAdapter adapter = new MultiTypeAdapter();
   /**
    * onItemClick only checks its argument. onReceive acts only when the task has a TaskBO with a
    * non-null key; other tasks are ignored without notice.
    */
   private final TaskListAdapter.TaskActionListener itemListener = new TaskListAdapter.TaskActionListener() {
      @Override
      public void onItemClick(Task item) {
         Intrinsics.checkParameterIsNotNull(item, "item");
      }

      @Override
      public void onReceive(Task item) {
         Intrinsics.checkParameterIsNotNull(item, "item");
         TaskBO taskBO = item.getTaskBO();
         if(taskBO != null) {
            String key = taskBO.getKey();
            if(key != null) {
               // Goes through the static getViewModel, so the same uninitialized check applies
               // inside the anonymous class.
               TaskListFragment.getViewModel(TaskListFragment.this).receiveDemand(key);
            }
         }

      }
   };
   private HashMap viewCache;

   private final void setupViews() {
      this.refreshLayout = (MyPtrFrameLayout)this.findCachedViewById(R.id.viewPtrFrame);
      this.refreshLayout.setPtrHandler(new PtrHandler() {
         @Override
         public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            Intrinsics.checkParameterIsNotNull(frame, "frame");
            Intrinsics.checkParameterIsNotNull(content, "content");
            Intrinsics.checkParameterIsNotNull(header, "header");
            // Pull-down is allowed only when recyclerView can scroll no further up; the
            // recyclerView is checked instead of the content view passed in.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, TaskListFragment.this.findCachedViewById(R.id.recyclerView), header);
         }

         @Override
         public void onRefreshBegin(PtrFrameLayout frame) {
            Intrinsics.checkParameterIsNotNull(frame, "frame");
            // The refresh spinner started by this pull is stopped by the hide-loading observer,
            // which calls refreshComplete.
            TaskListFragment.getViewModel(TaskListFragment.this).loadTasks();
         }
      });
      FragmentActivity activity = this.getActivity();
      if(activity == null) {
         // A detached fragment stops here with a NullPointerException.
         Intrinsics.throwNpe();
      }

      Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
      // The host activity is passed to TaskListAdapter, so setupViews must run while the fragment
      // is attached. Task items are drawn by TaskListAdapter, with their actions routed to
      // itemListener.
      this.adapter.register(Task.class, new TaskListAdapter(activity, this.itemListener));
      ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(this.getActivity(), RecyclerView.HORIZONTAL, R.drawable.task_shape_line_10));
      RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      // The adapter is attached after Task is registered, so the adapter never binds a Task before
      // its binder exists.
      recyclerView.setAdapter(this.adapter);
   }

   /**
    * Returns null without caching while there is no root view; otherwise a miss is found in the
    * root and stored until onDestroyView clears the map.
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

   /**
    * Lets the anonymous observers reach the private adapter.
    */
   public static final MultiTypeAdapter getAdapter(TaskListFragment fragment) {
      return fragment.adapter;
   }

   /**
    * Throws an UninitializedPropertyAccessException if viewModel hasn't been set by onCreate yet.
    */
   public static final TaskViewModel getViewModel(TaskListFragment fragment) {
      TaskViewModel viewModel = fragment.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      return viewModel;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // ViewModelProviders.of(this) scopes the model to this fragment's own store, so the model
      // outlives a configuration change and isn't shared with the host activity.
      ViewModel model = ViewModelProviders.of(this).get(TaskViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th\u2026andViewModel::class.java)");
      this.viewModel = (TaskViewModel)model;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      return inflater.inflate(R.layout.task_fragment_task_list_base, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Delivered on the main thread. Because the subscription is sticky, a TaskEmptyOne posted as
    * sticky before registration reaches this method when onStart registers, and triggers
    * loadTasks.
    */
   @Subscribe(
      sticky = true,
      threadMode = ThreadMode.MainThread
   )
   public final void onNewDemand(TaskEmptyOne event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      TaskViewModel viewModel = this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      viewModel.loadTasks();
   }

   @Override
   public void onStart() {
      super.onStart();
      // The isRegistered check stops a second register call, which EventBus rejects with an
      // exception.
      if(!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      // While stopped, no events arrive here; a sticky event posted in the meantime is handed over
      // at the next onStart.
      if(EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      TaskViewModel viewModel = this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // A load starts on every view creation, on top of pull-to-refresh and TaskEmptyOne reloads.
      viewModel.loadTasks();
      viewModel = this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Each emitted list replaces all of the adapter's items, and every row is redrawn.
      viewModel.getDemandList().observe(this.getViewLifecycleOwner(), (Observer)(new Observer<ArrayList<Task>>() {
         @Override
         public final void onChanged(ArrayList<Task> list) {
            TaskListFragment.getAdapter(TaskListFragment.this).setItems(list);
            TaskListFragment.getAdapter(TaskListFragment.this).notifyDataSetChanged();
         }
      }));
      viewModel = this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Ends both the pull-to-refresh animation and the shared LoadingDialog, whichever of them
      // the load started.
      viewModel.getHideLoadingEvent().observe(this.getViewLifecycleOwner(), (Observer)(new Observer<HideLoadingEvent>() {
         @Override
         public final void onChanged(HideLoadingEvent event) {
            ((MyPtrFrameLayout)TaskListFragment.this.findCachedViewById(R.id.viewPtrFrame)).refreshComplete();
            LoadingDialog.getInstance().dismiss();
         }
      }));
      viewModel = this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Shows the loading dialog with the request's Disposable, and skips it when the fragment has
      // no activity.
      viewModel.getLoadingEvent().observe(this.getViewLifecycleOwner(), (Observer)(new Observer<LoadingEvent>() {
         @Override
         public final void onChanged(LoadingEvent event) {
            FragmentActivity activity = TaskListFragment.this.getActivity();
            if(activity != null) {
               FragmentHelper.showLoadingDialog(activity, event.getDisposable());
            }

         }
      }));
      viewModel = this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Each error is shown to the user first, then handed to handleReLogin.
      viewModel.getErrorEvent().observe(this.getViewLifecycleOwner(), (Observer)(new Observer<Throwable>() {
         @Override
         public final void onChanged(Throwable error) {
            ErrorHandler.showError(TaskListFragment.this.getContext(), error);
            ErrorHandler.handleReLogin(error);
         }
      }));
      viewModel = this.viewModel;
      if(viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      viewModel.getMessageEvent().observe(this.getViewLifecycleOwner(), (Observer)(new Observer<String>() {
         @Override
         public final void onChanged(String message) {
            // Messages from the view model appear as short toasts.
            Toast.makeText(TaskListFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
         }
      }));
      // The LiveData observers above get values only once the view lifecycle is started, after
      // onViewCreated returns, so the adapter is attached before the first list arrives.
      this.setupViews();
   }
}
