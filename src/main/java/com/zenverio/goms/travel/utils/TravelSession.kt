/*
 * Process-wide session helper that caches the current UserBO and forwards values, flags and the
 * user id to SessionManager, while the travel id is kept in PreferenceHelper config.
 */
package com.zenverio.goms.travel.utils

import com.zenverio.android.base.BaseApplication
import com.zenverio.android.util.PreferenceHelper
import com.zenverio.goms.appfmk.util.SessionManager
import com.zenverio.goms.travel.model.UserBO

object TravelSession
{

    // Held until it is replaced, and answered only while the user it was set for is logged in.
    private var userRef: UserBO? = null
    private var userHeldFor: String? = null

    @JvmStatic
    fun getUser(): UserBO?
    {
        // The cached user is returned only for the id it was stored under: stored for "42" and
        // read after the id becomes "57", it gives null.
        return if (userHeldFor == getUserId()) userRef else null
    }

    @JvmStatic
    fun <T> getStoredValue(key: String, type: Class<T>): T?
    {
        return SessionManager.instance.getJsonValue(key, type)
    }

    @JvmStatic
    fun saveTravelId(id: Int)
    {
        PreferenceHelper.putConfig(BaseApplication.getContext(), "travel_id", id)
    }

    @JvmStatic
    fun getTravelId(): Int
    {
        // Gives 0 when no travel id has been saved.
        return PreferenceHelper.getConfig(BaseApplication.getContext(), "travel_id", 0) as Int
    }
    
    @JvmStatic
    fun setUser(user: UserBO)
    {
        userRef = user
        // Records the id logged in at the time of this call, so the user should be set after
        // login.
        userHeldFor = getUserId()
    }

    @JvmStatic
    fun putValue(key: String, value: Any)
    {
        SessionManager.instance.putValue(key, value)
    }

    @JvmStatic
    fun setFlag(process: Boolean)
    {
        SessionManager.instance.setProcess(process)
    }

    @JvmStatic
    fun getUserId(): String
    {
        return SessionManager.instance.getUserId()
    }

    @JvmStatic
    fun hasFlag(): Boolean
    {
        return SessionManager.instance.isProcess()
    }

    // Returns false when no user is set; only is_dirver equal to
    // 1 counts.
    @JvmStatic
    fun isDriver(): Boolean
    {
        return getUser()?.user?.is_dirver() == 1
    }
}
