/*
 * Persists the quick search item list and a pending-request flag through the AppPreferences
 * singleton under fixed keys. Every read and write goes straight to preferences, so this object
 * keeps no state of its own, and saveQuickSearchList and getQuickSearchList must keep using the
 * same key.
 */
package com.zenverio.goms.kmg.flight.quicksearch

import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.flight.data.ModelSearchQuickItem
import com.google.gson.reflect.TypeToken

object QuickSearchStore {


    //保存快捷搜索列表
    @JvmStatic
    fun saveQuickSearchList(searchQuickList: ArrayList<ModelSearchQuickItem>) {

        val appPreferences: AppPreferences = AppPreferences.getInstance()
        appPreferences.putUserObject("quick_search_list", searchQuickList)

    }

    //获取快捷搜索列表
    @JvmStatic
    fun getQuickSearchList(): ArrayList<ModelSearchQuickItem> {
        // A null result from preferences falls through to a new empty list, so callers never
        // receive null.
        var savedList = AppPreferences.getInstance().getUserObject("quick_search_list", object : TypeToken<List<ModelSearchQuickItem>>() {}) as ArrayList<ModelSearchQuickItem>?
        savedList?.let {
            return savedList
        }
        return arrayListOf()
    }

    //保存快捷搜索请求标记
    @JvmStatic
    fun setQuickRequest(pending:Boolean) {
        val appPreferences: AppPreferences = AppPreferences.getInstance()
        appPreferences.putBoolean("quick_request",pending)
    }

    //获取快捷搜索请求标记，默认为true
    @JvmStatic
    fun isQuickRequest(): Boolean {

        return AppPreferences.getInstance().getBoolean("quick_request",true)
    }

}
