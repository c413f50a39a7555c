/*
 * One process-wide object that reads the current user id from the session and writes timestamps
 * into the app preferences. SingletonHolder creates the manager when it is first loaded, and the
 * outer static block forces that load. As a result, getInstance, Companion.getInstance and
 * SingletonHolder.get all return the same object.
 */
package com.zenverio.goms.task.cache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.util.PreferenceHelper;
import com.zenverio.goms.appfmk.util.SessionManager;

/**
 * 任务缓存管理器
 */
public final class TaskCacheManager {

    private static final TaskCacheManager instance;

    public static final TaskCacheManager getInstance() {
        return instance;
    }

    private static final class SingletonHolder {
        public static final SingletonHolder INSTANCE;
        private static final TaskCacheManager instance;

        public final TaskCacheManager get() {
            return instance;
        }

        static {
            INSTANCE = new SingletonHolder();
            instance = new TaskCacheManager();
        }
    }

    static {
        // Reading SingletonHolder.INSTANCE loads the holder class, whose static block has already
        // created the manager, so instance is never null once this class is initialized.
        instance = TaskCacheManager.SingletonHolder.INSTANCE.get();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final TaskCacheManager getInstance() {
            return com.zenverio.goms.task.cache.TaskCacheManager.getInstance();
        }

        public  Companion(DefaultConstructorMarker p) {
            this();
        }
    }

    public final String getUserId() {
        return SessionManager.instance.getUserId();
    }

    /**
     * Stores System.currentTimeMillis() under the given key, replacing any earlier value. A later
     * read of that key therefore gives the time of the latest call, in milliseconds since the
     * epoch.
     */
    public final void saveTimestamp(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        PreferenceHelper.putConfig(ZenverioApplication.getAppContext(), key, System.currentTimeMillis());
    }

    private TaskCacheManager() {

    }

    public TaskCacheManager(DefaultConstructorMarker p) {
        this();

    }
}
