/*
 * Hosts two tabs in R.id.layout_fragment: the left tab shows TaskListFragment when isChecked is
 * true and ClockFragment otherwise, and the right tab shows TaskHistoryLinkFragment. isChecked
 * starts false and is set by the check-status request fired from onViewCreated, by CheckEvent
 * posts on the EventBus and by a successful clock-off from the top-right menu. TaskManager polling
 * is started on resume and when shown, and stopped on pause, hide and destroy. Views are reached
 * through a per-view cache cleared in onDestroyView, and both popups are built lazily on first
 * use.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.FragmentHelper;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.task.model.CheckBO;
import com.zenverio.goms.task.model.RadioSwitchEvent;
import com.zenverio.goms.task.model.RadioSwitchType;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * @desc 任务列表主界面
 * <p>
 * 1. 支持需求查询与任务查询的Fragment切换，顶部右侧的菜单还能支持 统计 和 岗位切换 操作；
 * 2. 未签到时显示签到界面。
 */
public final class TaskMainFragment extends BaseFragment {

    /**
     * Last check state received; selects between TaskListFragment and ClockFragment for the left
     * tab.
     */
    private boolean isChecked;

    /**
     * Built on first getValue and reused afterwards; creation needs the fragment attached to an
     * activity.
     */
    private final Lazy trmPopupWindowLazy = LazyKt.lazy(new TrmPopupFactory());

    private final Lazy selectPopupWindowLazy = LazyKt.lazy(new SelectPopupFactory());

    /**
     * Maps view ids to views found under getView(); created on the first lookup.
     */
    private HashMap viewCache;


    /**
     * Flips the selection between the two tab buttons and shows the page of the newly selected
     * tab; the click handlers call it only for the unselected button, so each call really switches
     * tabs.
     */
    private final void toggleTab() {

        Class targetFrag;
        ShapeButton tabBtnLeft = (ShapeButton) this.findCachedViewById(R.id.tabBtnLeft);
        Intrinsics.checkExpressionValueIsNotNull(tabBtnLeft, "tabBtnLeft");
        if (tabBtnLeft.isSelected()) {
            ShapeButton tabBtnLeft1 = (ShapeButton) this.findCachedViewById(R.id.tabBtnLeft);
            Intrinsics.checkExpressionValueIsNotNull(tabBtnLeft1, "tabBtnLeft");
            tabBtnLeft1.setSelected(false);

            ShapeButton tabBtnRight = (ShapeButton) this.findCachedViewById(R.id.tabBtnRight);
            Intrinsics.checkExpressionValueIsNotNull(tabBtnRight, "tabBtnRight");
            tabBtnRight.setSelected(true);

            targetFrag = TaskHistoryLinkFragment.class;
        } else {
            ShapeButton tabBtnLeft2 = (ShapeButton) this.findCachedViewById(R.id.tabBtnLeft);
            Intrinsics.checkExpressionValueIsNotNull(tabBtnLeft2, "tabBtnLeft");
            tabBtnLeft2.setSelected(true);

            ShapeButton tabBtnRight1 = (ShapeButton) this.findCachedViewById(R.id.tabBtnRight);
            Intrinsics.checkExpressionValueIsNotNull(tabBtnRight1, "tabBtnRight");
            tabBtnRight1.setSelected(false);

            // Reads isChecked at switch time, so the current state decides the page.
            targetFrag = isChecked ? TaskListFragment.class : ClockFragment.class;
        }

        showFragment(targetFrag, false);
    }

    /**
     * With isChecked true, TaskHistoryLinkFragment and ClockFragment are passed with hide true and
     * TaskListFragment is passed last with hide false; false swaps the two left-tab pages. It
     * targets the left tab's page, matching the selection onViewCreated sets.
     */
    private final void refreshTabs() {
        showFragment(TaskHistoryLinkFragment.class, true);

        showFragment(isChecked ? ClockFragment.class : TaskListFragment.class, true);

        Class targetFrag = isChecked ? TaskListFragment.class : ClockFragment.class;
        showFragment(targetFrag, false);
    }

    private final TopRightMenuPopup getTrmPopupWindow() {
        return (TopRightMenuPopup) trmPopupWindowLazy.getValue();
    }

    private final TaskTypePopup getSelectPopupWindow() {
        return (TaskTypePopup) selectPopupWindowLazy.getValue();
    }

    private final void showFragment(Class<? extends Fragment> clz, boolean hide) {
        // Uses the child fragment manager, so every page is nested in this fragment's
        // R.id.layout_fragment container.
        FragmentHelper.showFragment(this.getChildFragmentManager(), R.id.layout_fragment, clz, null, hide);
    }


    //////////////////////////////////////////////////////////////////////////////////////

    // 检测签到
    private final void loadCheckState() {
        // Fetches the check status with the schedulers from RxSchedulerUtils applied; both success
        // and failure end in refreshTabs, so the left tab gets a page either way.
        RxSchedulerUtils.applySchedulers(TaskManager.Companion.getInstance().fetchCheckStatus())
                .subscribe(new DialogNetworkObserver<CheckBO>() {
            public void handleCheckState(@Nullable CheckBO data) {
                // Null data keeps the previous isChecked, which is false before any other update.
                if (data != null) {
                    TaskMainFragment.this.isChecked = data.getChecked();
                }

                // NOTE 必须在 isChecked 更新之后
                refreshTabs();
            }

            public void onSuccess(@Nullable CheckBO data) {
                handleCheckState(data);
            }

            // On failure the page follows the last known isChecked, giving ClockFragment if
            // nothing has set it yet.
            public void onFailure(@Nullable Throwable e) {
                e.printStackTrace();

                // NOTE 异常也调整
                refreshTabs();
            }
        });
    }


    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * 签到状态变化时，若左侧 tab 已选中则切换到对应页面
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public final void checkEvent(@Nullable CheckEvent event) {
        // Stored even when no view exists yet, so the next toggleTab or refreshTabs uses it.
        isChecked = event.isChecked();

        ShapeButton tabBtnLeft = (ShapeButton) this.findCachedViewById(R.id.tabBtnLeft);
        // findCachedViewById returns null while the fragment has no view, so the event then only
        // updates the flag.
        if (tabBtnLeft == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(tabBtnLeft, "tabBtnLeft");
        if (tabBtnLeft.isSelected()) {
            // With the right tab selected nothing switches; the new state applies when the left
            // tab is chosen.
            showFragment(isChecked ? TaskListFragment.class : ClockFragment.class, false);
        }
    }


    // life cycle .....................

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps onCreate from registering this fragment twice; onDestroy
        // undoes the registration the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Inflates without attaching; the Fragment framework adds the returned view to container.
     */
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        return inflater.inflate(R.layout.task_fragment_task_list_main, container, false);
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // 通知点击
        ((ImageButton) this.findCachedViewById(R.id.btnNoticeSetting)).setOnClickListener(NoticeSettingClickListener.instance);

        //   左边 任务需求
        ShapeButton tabBtnLeft = (ShapeButton) this.findCachedViewById(R.id.tabBtnLeft);
        Intrinsics.checkExpressionValueIsNotNull(tabBtnLeft, "tabBtnLeft");
        tabBtnLeft.setText(this.getString(R.string.task_demand));

        ShapeButton tabBtnLeft1 = (ShapeButton) this.findCachedViewById(R.id.tabBtnLeft);
        Intrinsics.checkExpressionValueIsNotNull(tabBtnLeft1, "tabBtnLeft");
        // The left tab starts selected, which refreshTabs relies on when it shows a left-tab page.
        tabBtnLeft1.setSelected(true);
        ((ShapeButton) this.findCachedViewById(R.id.tabBtnLeft)).setOnClickListener(new OnClickListener() {
            public final void onClick(View clicked) {
                ShapeButton tabBtnLeft = (ShapeButton) TaskMainFragment.this.findCachedViewById(R.id.tabBtnLeft);
                Intrinsics.checkExpressionValueIsNotNull(tabBtnLeft, "tabBtnLeft");
                // Ignores clicks on the already selected tab, so toggleTab never switches away
                // from it.
                if (!tabBtnLeft.isSelected()) {
                    TaskMainFragment.this.toggleTab();
                }
            }
        });

        //   右边 任务
        ShapeButton tabBtnRight = (ShapeButton) this.findCachedViewById(R.id.tabBtnRight);
        Intrinsics.checkExpressionValueIsNotNull(tabBtnRight, "tabBtnRight");
        tabBtnRight.setText(this.getString(R.string.task));

        ShapeButton tabBtnRight1 = (ShapeButton) this.findCachedViewById(R.id.tabBtnRight);
        Intrinsics.checkExpressionValueIsNotNull(tabBtnRight1, "tabBtnRight");
        tabBtnRight1.setSelected(false);
        ((ShapeButton) this.findCachedViewById(R.id.tabBtnRight)).setOnClickListener(new OnClickListener() {
            public final void onClick(View clicked) {
                ShapeButton tabBtnRight = (ShapeButton) TaskMainFragment.this.findCachedViewById(R.id.tabBtnRight);
                Intrinsics.checkExpressionValueIsNotNull(tabBtnRight, "tabBtnRight");
                if (!tabBtnRight.isSelected()) {
                    TaskMainFragment.this.toggleTab();
                }
            }
        });

        // 右上角的菜单
        ((ImageButton) this.findCachedViewById(R.id.btnMenu)).setOnClickListener(new OnClickListener() {
            public final void onClick(View clicked) {
                TopRightMenuPopup popupWindow = TaskMainFragment.this.getTrmPopupWindow();
                ImageButton btnMenu = (ImageButton) TaskMainFragment.this.findCachedViewById(R.id.btnMenu);
                Intrinsics.checkExpressionValueIsNotNull(btnMenu, "btnMenu");
                popupWindow.toggle(btnMenu);
            }
        });

        // Calling the lazy getters here builds both popups during onViewCreated, while the
        // activity is attached, and wires their listeners before any menu click.
        getTrmPopupWindow().setListener(this.createTrmListener());
        getSelectPopupWindow().setListener(this.createSelectListener());

        // Runs last, after the tab buttons are set up, because refreshTabs and later toggles rely
        // on their selection state.
        this.loadCheckState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Polling stops while a parent hides this fragment and restarts when it is shown again, in
        // addition to the pause and resume hooks.
        if (hidden) {
            TaskManager.Companion.getInstance().stopPolling();
        } else {
            TaskManager.Companion.getInstance().startPolling();
        }
    }

    @Override
    public void onPause() {
        TaskManager.Companion.getInstance().stopPolling();
        super.onPause();
    }

    @Override
    public void onResume() {
        TaskManager.Companion.getInstance().startPolling();
        super.onResume();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Views from the destroyed hierarchy must not survive into the next onCreateView, so the
        // cache is emptied here.
        this.clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        TaskManager.Companion.getInstance().stopPolling();
    }

    /**
     * Looks an id up in the cache, then under getView() on a miss, storing the result; a null
     * result is stored but looked up again on the next call, and with no view yet it returns null
     * without caching.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    private final TopRightMenuPopup.TopRightMenuListener createTrmListener() {
        return new TopRightMenuPopup.TopRightMenuListener() {
            // Anchors the type popup on the title bar and toggles it.
            public void onSwitchPost() {
                TaskTypePopup popupWindow = TaskMainFragment.this.getSelectPopupWindow();
                RelativeLayout layoutTitle = (RelativeLayout) TaskMainFragment.this.findCachedViewById(R.id.layoutTitle);
                Intrinsics.checkExpressionValueIsNotNull(layoutTitle, "layoutTitle");
                popupWindow.toggle(layoutTitle);
            }

            public void onSwitchStatistics() {
                // Leaves the switch to whichever EventBus subscriber handles RadioSwitchEvent.
                EventBus.getDefault().post(new RadioSwitchEvent(RadioSwitchType.STATISTIC));
            }

            public void onClockOff() {
                RxSchedulerUtils.applySchedulers(TaskManager.Companion.getInstance().checkIn(false))
                        .subscribe(new DialogNetworkObserver<Object>() {
                    public void onSuccess(@Nullable Object data) {
                        // isChecked must be false before performClick, since toggleTab reads it to
                        // pick ClockFragment.
                        isChecked = false;
                        ((ShapeButton) TaskMainFragment.this.findCachedViewById(R.id.tabBtnLeft)).performClick();

                        // performClick does nothing when the left tab is already selected, so
                        // ClockFragment is also shown directly.
                        showFragment(ClockFragment.class, false);
                    }

                    public void onFailure(@Nullable Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        e.printStackTrace();
                    }
                });
            }
        };
    }

    private final TaskTypePopup.OnSelectListener createSelectListener() {
        return new TaskTypePopup.OnSelectListener() {
            public void onSelected(int type) {
                String message = "onSelect  " + type;
                // Only reports the chosen type in a Toast.
                Toast.makeText(TaskMainFragment.this.getActivity(), message, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Lambda handed to LazyKt.lazy; invoke runs once, on the first access of trmPopupWindowLazy.
     */
    final class TrmPopupFactory extends Lambda<TopRightMenuPopup> implements Function0<TopRightMenuPopup> {

        public TopRightMenuPopup invoke() {
            return this.create();
        }

        @NotNull
        public final TopRightMenuPopup create() {
            FragmentActivity fragmentActivity = getActivity();
            // Throws NullPointerException when the fragment has no activity, so the popup may only
            // be first requested while attached.
            if (fragmentActivity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "activity!!");
            return new TopRightMenuPopup(fragmentActivity);
        }

        TrmPopupFactory() {
            super(0);
        }
    }

    /**
     * Same lazy pattern for the task type popup.
     */
    final class SelectPopupFactory extends Lambda<TaskTypePopup> implements Function0<TaskTypePopup> {

        public TaskTypePopup invoke() {
            return this.create();
        }

        @NotNull
        public final TaskTypePopup create() {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "activity!!");
            return new TaskTypePopup(fragmentActivity, 1);
        }

        SelectPopupFactory() {
            super(0);
        }
    }
}
