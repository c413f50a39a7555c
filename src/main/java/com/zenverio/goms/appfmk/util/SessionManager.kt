/*
 * Keeps the logged-in user, a SoftConfigBO and some flags in preferences, either as JSON or as
 * primitives. Weak-reference caches sit in front of the two objects; the garbage collector may
 * empty them at any time, so the getters then read preferences instead. Per-user values go through
 * buildPrefKey, which appends the id from getUserId, which in turn reads getUser. saveUser must
 * therefore come before putValue and getJsonValue so that their keys belong to that user. The
 * boolean and flag methods use raw keys that all users share.
 */
package com.zenverio.goms.appfmk.util

import android.content.Context
import com.zenverio.android.base.ZenverioApplication.getAppContext
import com.zenverio.android.util.GsonUtils
import com.zenverio.android.util.PackageUtils
import com.zenverio.android.util.PreferenceHelper
import com.zenverio.goms.appfmk.model.AcdmLoginModel
import com.zenverio.goms.appfmk.model.SoftConfigBO
import java.lang.ref.WeakReference

class SessionManager private constructor() {

    private var cachedUser: WeakReference<AcdmLoginModel?>? = null
    private var cachedConfig: WeakReference<SoftConfigBO?>? = null
    private val userKey = "user"
    private val configKey = "softconfig"

    companion object {
        @JvmField
        val instance = SingletonHolder.instance
    }

    /**
     * The JVM initialises this holder on first use, so the single instance is created lazily and
     * thread-safely.
     */
    private object SingletonHolder {
        val instance = SessionManager()
    }

    /**
     * Prefix, key, then user id, e.g. key "x" with uid 12 gives "com.zenverio.goms.kmgx12".
     */
    private fun buildPrefKey(key: String): String {
        return "com.zenverio.goms.kmg" + key + getUserId()
    }

    /**
     * 获取用户信息
     */
    fun getUser(): AcdmLoginModel? {
        // Unlike getConfig, a value loaded from preferences here is not put back into cachedUser,
        // so every cache miss parses the JSON again.
        cachedUser?.get()?.let { return it }
        val value = PreferenceHelper.getConfig(getAppContext(), userKey, "") as String
        return value.fromJson(AcdmLoginModel::class.java)
    }

    fun <T> getJsonValue(key: String, clazz: Class<T>): T? {
        getUserId()
        val value =
            PreferenceHelper.getConfig(getAppContext(), buildPrefKey(key), null) as String?
        return GsonUtils.fromJson(value, clazz)
    }

    /**
     * 记录当前app版本
     */
    fun syncAppVersion(context: Context) {
        val versionKey = "current_version_key"
        val localVersion = PreferenceHelper.getConfig(context, versionKey, 0) as Int
        val currentVersion = PackageUtils.getVersionCode(context, context.packageName)
        // Writes only when the stored code differs from the installed version code; for example, a
        // stored 0 on first run against an installed 5 stores 5.
        if (localVersion != currentVersion) {
            PreferenceHelper.putConfig(context, versionKey, currentVersion)
        }
    }

    /**
     * 保存配置信息
     */
    fun saveConfig(context: Context, config: SoftConfigBO) {
        cachedConfig = WeakReference(config)
        PreferenceHelper.putConfig(context, configKey, GsonUtils.toJson(config))
    }

    /**
     * 保存用户信息
     */
    fun saveUser(user: AcdmLoginModel) {
        cachedUser = WeakReference(user)
        PreferenceHelper.putConfig(getAppContext(), userKey, user.toJson())
    }


    /**
     * 保存用户个人数据
     */
    fun putValue(key: String, value: Any) {
        val id = getUserId()
        if (id != null) {
            PreferenceHelper.putConfig(getAppContext(), buildPrefKey(key), value.toJson())
        }
    }

    /**
     * 保存布尔配置
     */
    fun putBoolean(key: String, value: Boolean) {
        PreferenceHelper.putConfig(getAppContext(), key, value)
    }

    /**
     * 设置 is_process 标记
     */
    fun setProcess(value: Boolean) {
        PreferenceHelper.putConfig(getAppContext(), "is_process", value)
    }

    fun isProcess(): Boolean = PreferenceHelper.getConfig(getAppContext(), "is_process", false) as Boolean


    fun getConfig(context: Context): SoftConfigBO? {
        cachedConfig?.get()?.let { return it }
        val json = PreferenceHelper.getConfig(context, configKey, "") as String
        val config = GsonUtils.fromJson(json, SoftConfigBO::class.java)
        cachedConfig = WeakReference(config)
        return config
    }

    /**
     * With no stored user, -9527 is used, so user-scoped keys then end in "-9527".
     */
    fun getUserId(): String = (getUser()?.uid ?: -9527).toString()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return PreferenceHelper.getConfig(getAppContext(), key, defaultValue) as Boolean
    }

    /**
     * 清除数据
     */
    fun clear() {
        // Both caches are emptied as well; otherwise getUser and getConfig would keep returning
        // objects still held in memory after the preferences are cleared.
        cachedUser?.clear()
        cachedConfig?.clear()
        PreferenceHelper.clearConfig(getAppContext())
    }


}
