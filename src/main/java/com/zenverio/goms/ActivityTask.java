/*
 * Shows one task's flight details and lets the user move the task through its states or cancel it.
 * onCreate reads the Task from the intent. initViews then fills the header fields and creates the
 * TaskStatePager, and buildStates fills the shared taskStates list from the TaskBO status. Last,
 * observeViewModel wires up the loading, error, message and cancel results. Selecting a pager page
 * sends that page's state to the server, through acceptTask for state 2 or changeTaskStatus
 * otherwise. Each success writes the new status into the local TaskBO and rebuilds the pages.
 */
package com.zenverio.goms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.rx.RxExtKt;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.util.CommonExtKt;
import com.zenverio.goms.appfmk.util.FragmentHelper;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.appfmk.view.dialog.ConfirmDialog;
import com.zenverio.goms.task.R;
import com.zenverio.goms.task.TaskExtensionsKt;
import com.zenverio.goms.task.TaskManager;
import com.zenverio.goms.task.binding.TaskItemBindingBase;
import com.zenverio.goms.task.enums.ApiHostConfig;
import com.zenverio.goms.task.model.Task;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.TaskFlightBO;
import com.zenverio.goms.task.model.TaskState;
import com.zenverio.goms.task.model.api.ITaskApi;
import com.zenverio.goms.task.util.StringExtKt;
import com.zenverio.goms.task.cache.TaskCacheManager;
import com.zenverio.goms.task.view.TaskStatePager;
import com.zenverio.goms.task.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActivityTask extends BaseActivity implements View.OnClickListener {

    /**
     * Parcelable read from the "task" intent extra in onCreate. It may be null, in which case
     * initViews returns early and no pager is created.
     */
    private Task task;

    private TaskStatePager viewPager;

    /**
     * Page model for the pager. buildStates clears and refills this same list instance, the one
     * handed to TaskStatePager, rather than assigning a new list.
     */
    private ArrayList<TaskState> taskStates = new ArrayList<>();

    private TaskViewModel viewModel;//任务业务处理

    /**
     * Id-to-view map that findCachedViewById creates on first use and never clears.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Static hook so StatusUpdateObserver can rebuild the pages after an accept request succeeds,
     * since buildStates is private.
     */
    public static void refreshStates(ActivityTask activity) {
        activity.buildStates();
    }

    /**
     * Fills the header from the TaskFlightBO and creates the pager. Each flight field is read
     * null-safely, so a missing TaskFlightBO leaves the fields empty or shows the getText
     * placeholder for null.
     */
    private final void initViews() {

        if (task == null) return;

        TaskFlightBO flightBO = task.getTaskFlightBO();
        String delayInner = flightBO != null ? flightBO.getDelayType_inner() : null;
        String delayOutside = flightBO != null ? flightBO.getDelayType_outside() : null;
        String delayDescription = flightBO != null ? flightBO.getDelayDescription() : null;

        LinearLayout relativeDelay = (LinearLayout) findCachedViewById(R.id.relativeDelay);
        // The delay block is hidden only when both the inner and the outside reasons are null. A
        // description on its own does not make it visible.
        if (delayInner == null && delayOutside == null) {
            relativeDelay.setVisibility(View.GONE);
        } else {
            relativeDelay.setVisibility(View.VISIBLE);
            TextView delayTypeInner = (TextView) findCachedViewById(R.id.delayType_inner);
            // The inner line uses the fullest form available. With inner "A" and description "B"
            // it shows the prefix plus "A（B）", with only "A" just "A", and with only a
            // description, that description.
            if (delayDescription != null && delayInner != null) {
                delayTypeInner.setVisibility(View.VISIBLE);
                delayTypeInner.setText("内部延误原因：" + delayInner + "（" + delayDescription + "）");
            } else if (delayInner != null) {
                delayTypeInner.setVisibility(View.VISIBLE);
                delayTypeInner.setText("内部延误原因：" + delayInner);
            } else {
                if (delayDescription != null) {
                    delayTypeInner.setVisibility(View.VISIBLE);
                    delayTypeInner.setText("内部延误原因：" + delayDescription);
                }
            }
            View view1 = findCachedViewById(R.id.view1);
            // view1 follows the outside reason: it is shown with it and hidden when there is none.
            if (delayOutside != null) {
                TextView delayTypeOutside = (TextView) findCachedViewById(R.id.delayType_outside);
                delayTypeOutside.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                delayTypeOutside.setText("外部延误原因：" + delayOutside);
                view1.setVisibility(View.VISIBLE);
            } else {
                view1.setVisibility(View.GONE);
            }
        }

        //航班号
        TextView titleName = (TextView) findCachedViewById(R.id.title_name);
        titleName.setText(flightBO != null ? flightBO.getFnum() : null);

        //VIP 展示标志
        Integer vip = flightBO != null ? flightBO.isVIP() : null;
        // isVIP is an Integer flag, and only the value 1 adds the VIP icon. Nothing here removes
        // the icon otherwise.
        if (vip != null && vip == 1) {
            titleName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.task_icon_vip), null, null, null);
        }

        updateTitleRight();

        //停机位
        TextView aircraftPosition = (TextView) findCachedViewById(R.id.tv_aircraftPosition);
        aircraftPosition.setText(StringExtKt.getText(flightBO != null ? flightBO.getStand() : null));

        //登机口
        TextView boardingGate = (TextView) findCachedViewById(R.id.tv_boardingGate);
        List<String> gates = flightBO != null ? flightBO.getBoardingGate() : null;
        // Gates are joined with commas, so [A1, B2] gives "A1,B2". A null or empty list falls back
        // to the getText placeholder for null.
        if (gates != null && !gates.isEmpty()) {
            try {
                StringBuilder builder = new StringBuilder();
                for (String gate : gates) {
                    if (builder.length() != 0) {
                        builder.append(",");
                    }
                    builder.append(gate);
                }

                boardingGate.setText(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //登机口
            boardingGate.setText(StringExtKt.getText(null));
        }

        //机号
        TextView aircraftNumber = (TextView) findCachedViewById(R.id.tv_aircraftNumber);
        aircraftNumber.setText(StringExtKt.getText(flightBO != null ? flightBO.getAnum() : null));
        //航班时间
        TextView time = (TextView) findCachedViewById(R.id.tv_time);
        Long etd = flightBO != null ? flightBO.getEtd() : null;
        // Formats with pattern HHmm, so a time of 09:05 shows as 0905. A null etd clears the text.
        time.setText(etd != null ? CommonExtKt.formatTimestamp(etd, "HHmm") : null);

        //页签
        LinearLayout layoutViewPager = (LinearLayout) findCachedViewById(R.id.layoutViewPager);
        // Any earlier pager is removed before a new one is built on the shared taskStates list.
        layoutViewPager.removeAllViews();
        viewPager = new TaskStatePager(this, taskStates);
        layoutViewPager.addView(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last page is never sent as a change. With states [3, 2, 0], picking index 2
                // does nothing, index 1 starts acceptance and index 0 requests state 3. With a
                // single page, every selection is ignored.
                if (position == taskStates.size() - 1) return;
                changeTaskStatus(taskStates.get(position).getState());
            }
        });
        //旅客信息列表-任务列表-货物-中间按钮，默认旅客列表
        ShapeButton leftButton = (ShapeButton) findCachedViewById(R.id.task_list_btn_left);
        ShapeButton rightButton = (ShapeButton) findCachedViewById(R.id.task_list_btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The passenger view is the default selection. onClick swaps these flags along with the
        // matching panels.
        leftButton.setSelected(true);
        rightButton.setSelected(false);
        List<String> flightPath = flightBO != null ? flightBO.getFlightPath() : null;
        // The route shows only the first two path entries, so [PEK, SHA, CAN] gives "PEK-SHA".
        // With fewer than two entries the text is not set.
        if (flightPath != null && flightPath.size() >= 2) {
            TextView route = (TextView) findCachedViewById(R.id.tv_route1);
            route.setText(String.format("%s-%s", flightPath.get(0), flightPath.get(1)));
        }
    }

    /**
     * 右上角取消按钮
     */
    private void updateTitleRight() {
        TextView titleTextRight = (TextView) findCachedViewById(R.id.title_text_right);
        titleTextRight.setText(getString(R.string.cancel));
        // Requires a non-null task. The cancel text is visible only while isNotDisAble holds for
        // the TaskBO, and it is re-evaluated after status changes.
        TaskBO taskBO = task.getTaskBO();
        titleTextRight.setVisibility(taskBO != null && TaskExtensionsKt.isNotDisAble(taskBO) ? View.VISIBLE : View.GONE);

        titleTextRight.setOnClickListener(this);
    }

    /**
     * Maps the TaskBO status to pages. Status 0 gives finish, start, receive; 3 gives finished,
     * finish; 4 gives finished; and 5 gives canceled. A null or any other status gives finish,
     * start.
     */
    private void buildStates() {
        Task current = task;
        TaskBO taskBO;
        Integer status = current != null && (taskBO = current.getTaskBO()) != null ? taskBO.getStatus() : null;
        // Clearing first keeps repeated calls from duplicating pages.
        taskStates.clear();
        if (status != null && status == 0) {
            taskStates.add(new TaskState(3, getString(R.string.task_task_finish)));
            taskStates.add(new TaskState(2, getString(R.string.task_task_start)));
            taskStates.add(new TaskState(0, getString(R.string.task_task_receive)));
        } else if (status != null && status == 5) {
            taskStates.add(new TaskState(5, getString(R.string.task_canceled)));
        } else if (status != null && status == 4) {
            taskStates.add(new TaskState(4, getString(R.string.task_task_finished)));
        } else if (status != null && status == 3) {
            taskStates.add(new TaskState(4, getString(R.string.task_task_finished)));
            taskStates.add(new TaskState(3, getString(R.string.task_task_finish)));
        } else {
            taskStates.add(new TaskState(3, getString(R.string.task_task_finish)));
            taskStates.add(new TaskState(2, getString(R.string.task_task_start)));
        }
        // Needs viewPager, so initViews must have run first.
        if (viewPager != null) viewPager.refreshPages();
    }

    /**
     * Sends the selected state to the server. State 2 is diverted to acceptTask, which uses the
     * receive call instead of changeStatus.
     */
    private void changeTaskStatus(final int status) {
        if (status == 2) {//选择开始状态时发起受任请求
            acceptTask();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Task current = task;
        TaskBO taskBO;
        String key;
        // A missing task, TaskBO or key is sent as an empty key rather than stopping the request.
        if (current == null || (taskBO = current.getTaskBO()) == null || (key = taskBO.getKey()) == null) {
            key = "";
        }
        params.put("key", key);
        params.put("status", status);
        RxExtKt.applySchedulers(RetrofitClient
                .createRetrofitFor(ApiHostConfig.INSTANCE.getBaseUrl())
                .create(ITaskApi.class)
                .changeStatus(params))
                .subscribe(new NetworkObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the local TaskBO takes the requested status, so the rebuilt
                        // pages and the cancel button reflect it.
                        Task updated = task;
                        if (updated != null) {
                            TaskBO updatedBO = updated.getTaskBO();
                            if (updatedBO != null) {
                                updatedBO.setStatus(status);
                            }
                        }
                        buildStates();
                        updateTitleRight();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the local status is unchanged, and the pages are rebuilt from
                        // that old status.
                        buildStates();
                    }
                });
    }

    //待受任-受任 请求
    private void acceptTask() {
        // Returns without a request when there is no task or TaskBO. A null key is sent as empty,
        // and StatusUpdateObserver sets status 2 on success.
        Task current = task;
        if (current == null) return;
        TaskBO taskBO = current.getTaskBO();
        if (taskBO == null) return;
        Map<String, Object> params = new HashMap<>();
        String key = taskBO.getKey();
        params.put("key", key == null ? "" : key);
        params.put("userId", TaskCacheManager.Companion.getInstance().getUserId());
        String taskKey = taskBO.getKey();
        RxExtKt.applySchedulers(TaskManager.Companion.getInstance().receiveTask(taskKey == null ? "" : taskKey))
                .subscribe(new StatusUpdateObserver(taskBO, this));
    }

    /**
     * Must run after viewModel is assigned. Each observer is bound to this activity's lifecycle.
     */
    private void observeViewModel() {

        //任务请求loading 关闭
        viewModel.getHideLoadingEvent().observe(this, LoadingDismissObserver.INSTANCE);

        //显示加载框
        viewModel.getLoadingEvent().observe(this, new Observer<LoadingEvent>() {
            @Override
            public void onChanged(LoadingEvent event) {
                FragmentHelper.showLoadingDialog(ActivityTask.this, event.getDisposable());
            }
        });

        //错误的处理
        viewModel.getErrorEvent().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable e) {
                ErrorHandler.showError(ActivityTask.this, e);
                ErrorHandler.handleReLogin(e);
            }
        });

        //toast
        viewModel.getMessageEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                Toast.makeText(ActivityTask.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        //取消任务
        viewModel.getCancelResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean canceled) {
                // A successful cancel sets the local status to 5, so buildStates leaves one
                // canceled page. RESULT_OK is then set for the starting activity.
                if (canceled) {
                    Task current = task;
                    if (current != null) {
                        TaskBO taskBO = current.getTaskBO();
                        if (taskBO != null) {
                            taskBO.setStatus(5);
                        }
                    }
                    //取消任务-页签
                    buildStates();
                    updateTitleRight();
                    setResult(Activity.RESULT_OK);
                }
            }
        });
    }

    /**
     * Asks for confirmation. The no button has no action, and yes calls cancelDemand only when the
     * task has a non-null key. The outcome arrives through getCancelResult.
     */
    private void showCancelDialog() {
        new ConfirmDialog(this).setTitle(getString(R.string.cancel_task_confirm))
                .setCancelButton(getString(R.string.task_no), null)
                .setKnowButton(getString(R.string.task_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消任务
                        Task current = task;
                        if (current != null) {
                            TaskBO taskBO = current.getTaskBO();
                            if (taskBO != null) {
                                String key = taskBO.getKey();
                                if (key != null) {
                                    viewModel.cancelDemand(key);
                                }
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Checks the map first and calls findViewById only on a miss. A null result is stored as null,
     * so a missing view is searched for again on every call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Clicks from the left, right and title-right views are routed by id, and any other view
        // is ignored.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.task_list_btn_left) {//旅客
            //显示旅客列表
            findCachedViewById(R.id.text_passenger).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.text_passenger2).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.task_list_btn_left).setSelected(true);
            findCachedViewById(R.id.task_list_btn_right).setSelected(false);
            findCachedViewById(R.id.layout_passenger_label).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.layout_goods).setVisibility(View.GONE);
        } else if (id != null && id == R.id.task_list_btn_right) {//货物
            //显示货物列表
            findCachedViewById(R.id.text_passenger).setVisibility(View.GONE);
            findCachedViewById(R.id.text_passenger2).setVisibility(View.GONE);
            findCachedViewById(R.id.task_list_btn_left).setSelected(false);
            findCachedViewById(R.id.task_list_btn_right).setSelected(true);
            findCachedViewById(R.id.layout_passenger_label).setVisibility(View.GONE);
            findCachedViewById(R.id.layout_goods).setVisibility(View.VISIBLE);
        } else if (id != null && id == R.id.title_text_right) {//右上角取消任务
            showCancelDialog();
        }

    }

    /**
     * Order matters here. initViews creates viewPager before buildStates uses it, and
     * the observers are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task may be absent. The binding receives it only when present, and initViews then
        // returns early.
        task = getIntent().getParcelableExtra("task");
        TaskItemBindingBase binding = DataBindingUtil.setContentView(this, R.layout.task_activity_task);
        if (task != null) binding.setTask(task);
        // Created before observeViewModel and the cancel dialog, both of which call into it.
        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
        initViews();
        buildStates();
        observeViewModel();
    }
}
