/*
 * Holds the task list for the UI and runs three network actions: loading tasks through
 * TaskManager, receiving a demand and cancelling one. Outcomes reach the UI only through LiveData
 * (demandList, cancelResult) and the base class's loading, message and error events, so observers
 * see results rather than callers. Receive and cancel each build a Retrofit client per call from
 * ApiHostConfig.baseUrl.
 */
package com.zenverio.goms.task.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zenverio.android.base.BaseObserver
import com.zenverio.android.base.BaseViewModel
import com.zenverio.android.base.event.HideLoadingEvent
import com.zenverio.android.base.event.LoadingEvent
import com.zenverio.android.http.RetrofitClient
import com.zenverio.android.util.RxSchedulerUtils
import com.zenverio.goms.task.R
import com.zenverio.goms.task.TaskEmptyTwo
import com.zenverio.goms.task.TaskManager
import com.zenverio.goms.task.cache.TaskCacheManager
import com.zenverio.goms.task.enums.ApiHostConfig
import com.zenverio.goms.task.model.Task
import com.zenverio.goms.task.model.api.IDemandApi
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap

class TaskViewModel(application: Application) : BaseViewModel(application) {

    /**
     * receiveDemand edits the posted instance in place, so observers can get the same list object
     * again.
     */
    val demandList = MutableLiveData<ArrayList<Task>>()
    /**
     * Only ever posted true, after a successful cancel; nothing here resets it.
     */
    val cancelResult = MutableLiveData<Boolean>()
    /**
     * 申请工单，成功后从列表中移除
     */
    fun receiveDemand(key: String) {
        val body: MutableMap<String, Any> = HashMap()
        // The demand is claimed for the user held in the task cache.
        body["userId"] = TaskCacheManager.getInstance().userId
        body["key"] = key

        val host = ApiHostConfig.baseUrl
        RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofitFor(host).create(IDemandApi::class.java)
                .receiveDemand(body))
                .subscribe(object : BaseObserver<Any>(this@TaskViewModel) {
                    override fun onSuccess(data: Any) {
                        super.onSuccess(data)
                        // The task whose taskBO key matches is removed from the loaded list, and
                        // that same list is reposted; if nothing has been loaded yet, null is
                        // posted.
                        val newList = demandList.getValue()?.also { oldList ->
                            oldList.remove(oldList.find { it.taskBO?.key == key })
                        }
                        demandList.postValue(newList)
                        // Broadcasts TaskEmptyTwo on the default EventBus after the list changes.
                        EventBus.getDefault().post(TaskEmptyTwo())

                        messageEvent.postValue(getApplication<Application>().getString(R.string.receive_demand_success))
                    }
                })
    }


    /**
     * The loading event is shown here and hidden when the task list arrives or the load fails.
     */
    @JvmOverloads
    fun loadTasks(loadTaskResource: Boolean = true) {
        // Both the success and error consumers below post hideLoadingEvent, so the loading
        // indicator is always closed.
        loadingEvent.postValue(LoadingEvent("", null))
        RxSchedulerUtils.applySchedulers(TaskManager.getInstance().loadDemands(loadTaskResource))
                .subscribe(object : Consumer<List<Task>?> {
                    override fun accept(t: List<Task>?) {
                        hideLoadingEvent.postValue(HideLoadingEvent())
                        // Requires loadDemands to emit an ArrayList, because demandList is typed
                        // ArrayList<Task>.
                        demandList.postValue(t as ArrayList<Task>)
                    }
                }, Consumer<Throwable> {
                    hideLoadingEvent.postValue(HideLoadingEvent())
                    // Failures go to errorEvent for observers to report.
                    errorEvent.postValue(it)
                })

    }



    /**
     * Success only flips cancelResult; unlike receiveDemand, demandList is left as it is.
     */
    fun cancelDemand(key :String) {
        val body: MutableMap<String, Any> = HashMap()
        // Cancel sends only the task key, under taskKey, with no userId.
        body["taskKey"] = key

        val host = ApiHostConfig.baseUrl
        RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofitFor(host).create(IDemandApi::class.java)
                .cancelDemand(body))
                .subscribe(object : BaseObserver<Any>(this@TaskViewModel) {
                    override fun onSuccess(data: Any) {
                        super.onSuccess(data)
                        cancelResult.postValue(true)
                    }
                })
    }
}
