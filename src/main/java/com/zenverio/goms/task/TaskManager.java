/*
 * Keeps in-memory caches of task types, tasks, demands and their flights, refreshes them from the
 * remote APIs, and turns them into Task objects for display. Each load is a chain of steps: fetch
 * task types (cached after the first non-empty response), fetch task or demand records, fetch
 * flights for their fids, then rebuild the Task list only if a merge set the shared changed flag.
 * Merges group records by key or fid and keep the newest entry, so responses update the caches in
 * place instead of replacing them. startPolling repeats the task chain every minute and posts an
 * event when the list changed. stopPolling, or a new startPolling, ends the previous run.
 */
package com.zenverio.goms.task;

import android.text.TextUtils;

import com.zenverio.android.http.NetClient;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.task.cache.TaskCacheManager;
import com.zenverio.goms.task.enums.ApiHostConfig;
import com.zenverio.goms.task.model.CheckBO;
import com.zenverio.goms.task.model.Task;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.TaskFlightBO;
import com.zenverio.goms.task.model.TaskTypeBO;
import com.zenverio.goms.task.model.api.IDemandApi;
import com.zenverio.goms.task.model.api.ITaskApi;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

/**
 * 任务管理者
 */
public final class TaskManager {
    /**
     * Set from SingletonHolder during class initialization; Companion.getInstance returns this
     * same object, so both access paths share one set of caches.
     */
    private static final TaskManager instance = SingletonHolder.INSTANCE.getInstance();
    public static final Companion Companion = new Companion();
    /**
     * Filled by fetchTaskTypes and never cleared here; buildTask looks up display names in it.
     */
    private final ArrayList<TaskTypeBO> taskTypes = new ArrayList<>();
    /**
     * Rebuilt by buildTaskList; loadTaskList hands out this same list object when nothing changed,
     * so callers hold a live view.
     */
    private final ArrayList<Task> tasks = new ArrayList<>();
    /**
     * Task records merged across fetches, one per key; their largest _lut is sent as the next
     * request's lut.
     */
    private final ArrayList<TaskBO> taskBOs = new ArrayList<>();
    /**
     * Flights for taskBOs, one per fid after a merge.
     */
    private final ArrayList<TaskFlightBO> flightBOs = new ArrayList<>();
    /**
     * Set true by any merge that got a non-empty response, for tasks, demands and flights alike;
     * only the polling onNext resets it, so later load calls keep rebuilding until polling clears
     * it.
     */
    private boolean changed;
    /**
     * Holds the polling subscription; clearing it disposes the subscription and stops polling.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Demand counterparts of tasks, taskBOs and flightBOs, filled through loadDemands.
     */
    private final ArrayList<Task> demandTasks = new ArrayList<>();
    private final ArrayList<TaskBO> demandBOs = new ArrayList<>();
    private final ArrayList<TaskFlightBO> demandFlightBOs = new ArrayList<>();

    private TaskManager() {
    }

    public static final TaskManager getInstance() {
        return instance;
    }

    /**
     * Claims the task with key taskKey for the current user id; request errors reach the caller,
     * unlike in the fetch paths.
     */
    public final Observable<Object> receiveTask(String taskKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", TaskCacheManager.Companion.getInstance().getUserId());
        params.put("key", taskKey);
        return NetClient.getRetrofit(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class).receiveTask(params);
    }

    /**
     * Each step ignores its input and runs for its effect on the shared caches. The order matters
     * because buildTask reads taskTypes and the flight request needs the fids in taskBOs. With
     * reset true, all task caches are emptied first and every task is fetched from lut 0.
     */
    public final Observable<List<Task>> loadTaskList(final boolean reset) {
        Observable observable = fetchTaskTypes();
        Function step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) throws ParseException {
                return fetchTasks(reset);
            }
        };
        observable = observable.flatMap(step);
        step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) {
                return fetchTaskFlights();
            }
        };
        observable = observable.flatMap(step);
        step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) {
                // When nothing changed, the existing tasks list object is returned without a
                // rebuild.
                return changed ? buildTaskList() : Observable.just(tasks);
            }
        };
        observable = observable.flatMap(step);
        return observable;
    }

    /**
     * Runs the task chain on each tick and posts a TaskListEvent only for ticks where something
     * changed.
     */
    public final void startPolling() {
        // Disposes any earlier polling run so only one interval is active.
        disposables.clear();
        // 延迟 1 秒后每 60 秒轮询一次
        Observable observable = Observable.interval(1L, 60L, TimeUnit.SECONDS);
        Function step = new Function<Long, Observable>() {
            @Override
            public Observable apply(Long tick) {
                return fetchTaskTypes();
            }
        };
        observable = observable.flatMap(step);
        step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) throws ParseException {
                return fetchTasks(false);
            }
        };
        observable = observable.flatMap(step);
        step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) {
                return fetchTaskFlights();
            }
        };
        observable = observable.flatMap(step);
        step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) {
                // On a change, loadTaskList(true) empties all task caches and fetches everything
                // again; its own last step rebuilds the list because changed is still true at that
                // point.
                return changed ? loadTaskList(true) : Observable.just(tasks);
            }
        };
        observable = observable.flatMap(step);
        Consumer onNext = new Consumer() {
            @Override
            public void accept(Object result) {
                List<Task> list = (List<Task>) result;
                // Read and cleared only after the rebuild, so the next tick starts from false.
                if (changed) {
                    EventBus.getDefault().post(new TaskListEvent(list));
                }
                changed = false;
            }
        };
        // An error reaching this subscriber ends the interval, and startPolling must be called
        // again. Request errors are already replaced by empty lists upstream, so errors arriving
        // here come from other steps, for example a ParseException thrown by fetchTasks.
        disposables.add(observable.subscribe(onNext, PrintStackTraceConsumer.INSTANCE));
    }

    public final void stopPolling() {
        disposables.clear();
    }

    /**
     * Sends isCheckIn with the current user id; errors reach the caller.
     */
    public final Observable<Object> checkIn(boolean isCheckIn) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", TaskCacheManager.Companion.getInstance().getUserId());
        params.put("isCheckIn", isCheckIn);
        return NetClient.getRetrofit(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class).check(params);
    }

    public final Observable<CheckBO> fetchCheckStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", TaskCacheManager.Companion.getInstance().getUserId());
        return NetClient.getRetrofit(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class).getCheckStatus(params);
    }

    /**
     * Same step order as loadTaskList but with the demand caches and the demand API; task types
     * are still loaded because buildTask reads them.
     */
    public final Observable<List<Task>> loadDemands(final boolean reset) {
        Observable observable = fetchTaskTypes();
        Function step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) {
                return fetchDemands(reset);
            }
        };
        observable = observable.flatMap(step);
        step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) {
                // Passing the demand lists makes fetchFlights request and merge flights for
                // demands instead of tasks.
                return fetchFlights(demandBOs, demandFlightBOs);
            }
        };
        observable = observable.flatMap(step);
        step = new Function<List, Observable>() {
            @Override
            public Observable apply(List previous) {
                // changed is shared with the task chain, so a change found there also makes this
                // step rebuild the demand list.
                return changed ? buildDemandList() : Observable.just(demandTasks);
            }
        };
        observable = observable.flatMap(step);
        return observable;
    }

    /**
     * Rebuilds demandTasks from demandBOs. Each record becomes a Task with its type name, is
     * appended to demandTasks, then gets its flight attached; toList emits the collected tasks
     * after every record is done.
     */
    private Observable<List<Task>> buildDemandList() {
        demandTasks.clear();
        Observable observable = Observable.fromIterable(demandBOs);
        Function toTask = new Function<TaskBO, Observable<Task>>() {
            @Override
            public Observable<Task> apply(TaskBO taskBO) {
                return buildTask(taskBO);
            }
        };
        observable = observable.flatMap(toTask);
        Function withFlight = new Function<Task, Observable<Task>>() {
            @Override
            public Observable<Task> apply(Task task) {
                // Added before its flight is set; attachFlight updates this same object, so
                // demandTasks ends up holding the finished tasks.
                demandTasks.add(task);
                return attachFlight(task, demandFlightBOs);
            }
        };
        observable = observable.flatMap(withFlight).toList().toObservable();
        return observable;
    }

    /**
     * Requests the current user's demand list and merges it into demandBOs; unlike fetchTasks, it
     * sends no lut and has no user filter.
     */
    private Observable<List<TaskBO>> fetchDemands(boolean reset) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", TaskCacheManager.Companion.getInstance().getUserId());
        if (reset) {
            demandBOs.clear();
            demandFlightBOs.clear();
            demandTasks.clear();
        }

        Function mergeDemands = new Function<List<TaskBO>, List<TaskBO>>() {
            @Override
            public List<TaskBO> apply(List<TaskBO> response) {
                // An empty response, including the one made for a failed request, leaves demandBOs
                // and changed untouched.
                if (!response.isEmpty()) {
                    // 按 key 分组，每组只保留一条
                    ArrayList<TaskBO> unique = new ArrayList<>();
                    // LinkedHashMap keeps keys in first-seen order while the last record per key
                    // wins; a response A1, B1, A2 gives A2, B1.
                    Map<String, List<TaskBO>> byKey = new LinkedHashMap<>();
                    for (TaskBO bo : response) {
                        String key = bo.getKey();
                        List<TaskBO> group = byKey.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            byKey.put(key, group);
                        }
                        group.add(bo);
                    }
                    for (Map.Entry<String, List<TaskBO>> entry : byKey.entrySet()) {
                        unique.add(CollectionsKt.last(entry.getValue()));
                    }

                    // Cached records go first in total, so for a key present in both, the response
                    // record comes last and replaces the cached one.
                    if (!demandBOs.isEmpty()) {
                        ArrayList<TaskBO> total = new ArrayList<>();
                        total.addAll(demandBOs);
                        total.addAll(unique);
                        demandBOs.clear();
                        Map<String, List<TaskBO>> totalByKey = new LinkedHashMap<>();
                        for (TaskBO bo : total) {
                            String key = bo.getKey();
                            List<TaskBO> group = totalByKey.get(key);
                            if (group == null) {
                                group = new ArrayList<>();
                                totalByKey.put(key, group);
                            }
                            group.add(bo);
                        }
                        // 去掉已删除的
                        Map<String, List<TaskBO>> notDeleted = new LinkedHashMap<>();
                        for (Map.Entry<String, List<TaskBO>> entry : totalByKey.entrySet()) {
                            // A key is dropped when its newest record has _del set, which removes
                            // demands the server marked deleted.
                            if (!CollectionsKt.last(entry.getValue()).get_del()) {
                                notDeleted.put(entry.getKey(), entry.getValue());
                            }
                        }
                        for (Map.Entry<String, List<TaskBO>> entry : notDeleted.entrySet()) {
                            demandBOs.add(CollectionsKt.last(entry.getValue()));
                        }
                    } else {
                        // With an empty cache, the records go in as they are, without the _del
                        // check.
                        demandBOs.addAll(unique);
                    }

                    changed = true;
                }

                // Returns the live cache list itself.
                return demandBOs;
            }
        };
        Observable observable = NetClient.getRetrofit(ApiHostConfig.INSTANCE.getBaseUrl()).create(IDemandApi.class)
                .getDemandList(params)
                .onErrorResumeNext((Function) EmptyTaskBoOnError.INSTANCE)
                .map(mergeDemands);
        return observable;
    }

    private Observable<List<TaskFlightBO>> fetchTaskFlights() {
        return fetchFlights(taskBOs, flightBOs);
    }

    /**
     * Same as buildDemandList, but over taskBOs, tasks and flightBOs.
     */
    private Observable<List<Task>> buildTaskList() {
        tasks.clear();
        Observable observable = Observable.fromIterable(taskBOs);
        Function toTask = new Function<TaskBO, Observable<Task>>() {
            @Override
            public Observable<Task> apply(TaskBO taskBO) {
                return buildTask(taskBO);
            }
        };
        observable = observable.flatMap(toTask);
        Function withFlight = new Function<Task, Observable<Task>>() {
            @Override
            public Observable<Task> apply(Task task) {
                tasks.add(task);
                return attachFlight(task, flightBOs);
            }
        };
        observable = observable.flatMap(withFlight).toList().toObservable();
        return observable;
    }

    /**
     * Serves the cached types once any are loaded. Otherwise it requests every type with lut 0 and
     * keeps the result. A failed or empty response leaves the cache empty, so the next call asks
     * again.
     */
    private Observable<List<TaskTypeBO>> fetchTaskTypes() {
        Observable observable;
        if (!taskTypes.isEmpty()) {
            observable = Observable.just(taskTypes);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("lut", 0);
            Function keepTypes = new Function<List<TaskTypeBO>, List<TaskTypeBO>>() {
                @Override
                public List<TaskTypeBO> apply(List<TaskTypeBO> response) {
                    // Appended, not replaced; this path runs only while the cache is empty.
                    taskTypes.addAll(response);
                    return taskTypes;
                }
            };
            observable = NetClient.getRetrofit(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class)
                    .getTaskTypes(params)
                    .onErrorResumeNext((Function) EmptyTaskTypeOnError.INSTANCE)
                    .map(keepTypes);
        }
        return observable;
    }

    /**
     * Requests the current user's tasks changed after the newest cached lut and merges them into
     * taskBOs, keeping only tasks for this user or for no user.
     */
    private Observable<List<TaskBO>> fetchTasks(boolean reset) throws ParseException {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", TaskCacheManager.Companion.getInstance().getUserId());
        // taskDate is DateUtil.parseTimestamp of the day-start string divided by 1000. A parse
        // failure throws ParseException, which inside the flatMap steps becomes a stream error.
        params.put("taskDate", DateUtil.parseTimestamp("yyyy-MM-dd HH", DateUtil.getDayStartString()) / 1000);
        params.put("onlyIncomplete", false);
        // Emptied before the lut scan below, so a reset request starts from 0 and reloads
        // everything.
        if (reset) {
            taskBOs.clear();
            flightBOs.clear();
            tasks.clear();
        }

        // 取本地最大的 lut
        TaskBO latest = null;
        for (TaskBO bo : taskBOs) {
            if (latest == null || latest.get_lut() < bo.get_lut()) {
                latest = bo;
            }
        }
        // Sends a Long when a record exists and Integer 0 otherwise; cached values 5, 9 and 7 send
        // 9, so only newer changes should come back.
        params.put("lut", latest != null ? (Object) Long.valueOf(latest.get_lut()) : Integer.valueOf(0));

        Function mergeTasks = new Function<List<TaskBO>, List<TaskBO>>() {
            @Override
            public List<TaskBO> apply(List<TaskBO> response) {
                // An empty response, including the fallback for a failed request, changes nothing
                // and leaves changed as it was.
                if (!response.isEmpty()) {
                    // 按 key 分组，每组只保留一条
                    ArrayList<TaskBO> unique = new ArrayList<>();
                    Map<String, List<TaskBO>> byKey = new LinkedHashMap<>();
                    for (TaskBO bo : response) {
                        String key = bo.getKey();
                        List<TaskBO> group = byKey.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            byKey.put(key, group);
                        }
                        group.add(bo);
                    }
                    for (Map.Entry<String, List<TaskBO>> entry : byKey.entrySet()) {
                        unique.add(CollectionsKt.last(entry.getValue()));
                    }

                    // 只保留未指定用户或属于当前用户的任务
                    ArrayList<TaskBO> mine = new ArrayList<>();
                    // An empty string counts the same as null, so both mean unassigned.
                    for (TaskBO bo : unique) {
                        String userId = bo.getUserId();
                        if (userId == null || userId.length() == 0
                                || Objects.equals(userId, TaskCacheManager.Companion.getInstance().getUserId())) {
                            mine.add(bo);
                        }
                    }

                    // Cached records go first, so a response record replaces the cached one with
                    // the same key.
                    if (!taskBOs.isEmpty()) {
                        ArrayList<TaskBO> total = new ArrayList<>();
                        total.addAll(taskBOs);
                        total.addAll(mine);
                        taskBOs.clear();
                        Map<String, List<TaskBO>> totalByKey = new LinkedHashMap<>();
                        for (TaskBO bo : total) {
                            String key = bo.getKey();
                            List<TaskBO> group = totalByKey.get(key);
                            if (group == null) {
                                group = new ArrayList<>();
                                totalByKey.put(key, group);
                            }
                            group.add(bo);
                        }
                        // 去掉已删除的
                        Map<String, List<TaskBO>> notDeleted = new LinkedHashMap<>();
                        for (Map.Entry<String, List<TaskBO>> entry : totalByKey.entrySet()) {
                            if (!CollectionsKt.last(entry.getValue()).get_del()) {
                                notDeleted.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // Applies the same user rule to the newest record left for each key.
                        Map<String, List<TaskBO>> ownTasks = new LinkedHashMap<>();
                        for (Map.Entry<String, List<TaskBO>> entry : notDeleted.entrySet()) {
                            String userId = CollectionsKt.last(entry.getValue()).getUserId();
                            if (userId == null || userId.length() == 0
                                    || Objects.equals(userId, TaskCacheManager.Companion.getInstance().getUserId())) {
                                ownTasks.put(entry.getKey(), entry.getValue());
                            }
                        }
                        for (Map.Entry<String, List<TaskBO>> entry : ownTasks.entrySet()) {
                            taskBOs.add(CollectionsKt.last(entry.getValue()));
                        }
                    } else {
                        // First load: filtered records go in as they are, without the _del check.
                        taskBOs.addAll(mine);
                    }

                    // Set whenever the raw response was non-empty, even if the user filter removed
                    // every record.
                    changed = true;
                }

                return taskBOs;
            }
        };
        // Request errors become an empty list before the merge, so failures pass silently here.
        Observable observable = NetClient.getRetrofit(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class)
                .getTasks(params)
                .onErrorResumeNext((Function) EmptyTasksOnError.INSTANCE)
                .map(mergeTasks);
        return observable;
    }

    /**
     * Links a task to the first flight whose fid equals its record's fid. The comparison uses
     * Objects.equals, so two nulls also match. With no match the flight is set to null, which
     * clears any earlier link.
     */
    private Observable<Task> attachFlight(Task task, List<TaskFlightBO> flightBOList) {
        TaskFlightBO matched = null;
        for (TaskFlightBO flight : flightBOList) {
            TaskBO taskBO = task.getTaskBO();
            String fid = taskBO != null ? taskBO.getFid() : null;
            if (Objects.equals(flight.getFid(), fid)) {
                matched = flight;
                break;
            }
        }

        task.setTaskFlightBO(matched);
        return Observable.just(task);
    }

    /**
     * Wraps a record in a new Task and sets the display text to name_cn of the first type whose
     * key equals the record's taskType, or null when types aren't loaded or none matches.
     */
    private Observable<Task> buildTask(TaskBO taskBO) {
        Task task = new Task();
        task.setTaskBO(taskBO);
        TaskTypeBO taskType = null;
        for (TaskTypeBO type : taskTypes) {
            if (Objects.equals(taskBO.getTaskType(), type.getKey())) {
                taskType = type;
                break;
            }
        }

        task.setTaskTypeText(taskType != null ? taskType.getName_cn() : null);
        return Observable.just(task);
    }

    /**
     * Serves both tasks and demands: the two lists passed in decide which caches are read and
     * updated. With no records it makes no request and emits an empty list, leaving the flight
     * cache and changed alone.
     */
    private Observable<List<TaskFlightBO>> fetchFlights(List<TaskBO> taskBOList, final List<TaskFlightBO> flightBOList) {
        Observable observable;
        if (!taskBOList.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (TaskBO task : taskBOList) {
                // A comma goes before every fid except the first, so fids F1 and F2 give "F1,F2";
                // a null fid is appended as the text null.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(task.getFid());
            }
            params.put("fid", stringBuilder.toString());

            // 取本地最大的 lut
            TaskFlightBO latest = null;
            for (TaskFlightBO flight : flightBOList) {
                if (latest == null || latest.getLut() < flight.getLut()) {
                    latest = flight;
                }
            }
            // Same lut rule as for tasks: the largest cached value, or 0.
            params.put("lut", latest != null ? (Object) Long.valueOf(latest.getLut()) : Integer.valueOf(0));

            Function mergeFlights = new Function<List<TaskFlightBO>, List<TaskFlightBO>>() {
                @Override
                public List<TaskFlightBO> apply(List<TaskFlightBO> response) {
                    if (!response.isEmpty()) {
                        // Cached flights go first, so a response flight replaces the cached one
                        // with the same fid; flights get no deletion check.
                        if (!flightBOList.isEmpty()) {
                            ArrayList<TaskFlightBO> total = new ArrayList<>();
                            total.addAll(flightBOList);
                            total.addAll(response);
                            flightBOList.clear();
                            // 按 fid 分组，每组只保留一条
                            Map<String, List<TaskFlightBO>> byFid = new LinkedHashMap<>();
                            for (TaskFlightBO flight : total) {
                                String fid = flight.getFid();
                                List<TaskFlightBO> group = byFid.get(fid);
                                if (group == null) {
                                    group = new ArrayList<>();
                                    byFid.put(fid, group);
                                }
                                group.add(flight);
                            }
                            for (Map.Entry<String, List<TaskFlightBO>> entry : byFid.entrySet()) {
                                flightBOList.add(CollectionsKt.last(entry.getValue()));
                            }
                        } else {
                            // With an empty cache, the response goes in as it is, including any
                            // repeated fids.
                            flightBOList.addAll(response);
                        }

                        // Marks a change for any non-empty flight response, even if its values
                        // equal the cached ones.
                        changed = true;
                    }

                    // Returns the caller's own list, now updated.
                    return flightBOList;
                }
            };
            observable = NetClient.getRetrofit(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class)
                    .getFlight(params)
                    .onErrorResumeNext((Function) EmptyFlightBoOnError.INSTANCE)
                    .map(mergeFlights);
        } else {
            // This empty list isn't the cache; flightBOList stays as it was.
            observable = Observable.just(CollectionsKt.emptyList());
        }

        return observable;
    }

    /**
     * Its static field creates the single TaskManager when this holder class initializes.
     */
    private static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final TaskManager instance = new TaskManager();

        public final TaskManager getInstance() {
            return instance;
        }
    }

    /**
     * A second access path that returns the same instance as TaskManager.getInstance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final TaskManager getInstance() {
            return instance;
        }
    }
}
