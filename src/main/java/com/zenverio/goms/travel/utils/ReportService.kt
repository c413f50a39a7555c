/*
 * Tracks device location for one or more order ids, queues each fix per order, writes queued fixes
 * to TravelDatabase on a pool thread and uploads each order's stored fixes to the server. Callers
 * drive it through the companion's intents: code 1 adds an order and, on the first one, takes a
 * wake lock, goes foreground and starts locating; code 0 removes an order, uploads its rows and
 * stops the service once none remain; code 2 uploads every stored order. The running flag is
 * shared by onStartCommand, the saving loop and onDestroy.
 */
package com.zenverio.goms.travel.utils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.http.RetrofitClient
import com.zenverio.android.http.modules.NetException
import com.zenverio.android.http.modules.NetworkObserver
import com.zenverio.android.util.LocaleUtil
import com.zenverio.android.util.LogUtils
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.appfmk.util.AmapLocator
import com.zenverio.goms.appfmk.util.LocationCallback
import com.zenverio.goms.appfmk.util.toJson
import com.zenverio.goms.travel.R
import com.zenverio.goms.travel.model.LocationBO
import com.zenverio.goms.travel.model.api.ITravelApi
import com.zenverio.goms.travel.model.db.TravelDatabase
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class ReportService : Service()
{
    companion object ServiceIntentFactory
    {
        // Code 2 reaches uploadPendingOrders in onStartCommand; it uploads stored rows and does
        // not itself stop the service.
        fun createStopIntent(): Intent
        {
            val intent: Intent = Intent(BaseApplication.getContext(), ReportService::class.java)
            intent.putExtra("action_key", 2)
            return intent
        }

        fun createRemoveIntent(id: Int): Intent
        {
            val intent: Intent = Intent(BaseApplication.getContext(), ReportService::class.java)
            intent.putExtra("action_key", 0)
            intent.putExtra("id", id)
            return intent
        }

        fun createAddIntent(id: Int): Intent
        {
            val intent: Intent = Intent(BaseApplication.getContext(), ReportService::class.java)
            intent.putExtra("action_key", 1)
            intent.putExtra("id", id)
            return intent
        }
    }

    /**
     * Passed as the first argument to locationClient.startLocation.
     */
    private val timeoutMillis: Long = 10000

    private val locationClient: AmapLocator by lazy { AmapLocator(this) }

    /**
     * Filled by the location callback and drained by savedThread into the database.
     */
    val locList: ConcurrentLinkedQueue<LocationBO> by lazy { ConcurrentLinkedQueue<LocationBO>() }

    /**
     * True from the first add until the last remove or onDestroy; savedThread keeps looping only
     * while it is true.
     */
    private val running: AtomicBoolean = AtomicBoolean(false)

    /**
     * Add does not check for duplicates and remove drops one occurrence, so adding 7 twice and
     * removing it once keeps 7, and each fix is then queued twice for it.
     */
    private val ids: ArrayList<Int> = ArrayList()

    /**
     * Taken on the first add and released at onDestroy (or when its 10 minutes run out).
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Used only as a Runnable: the executor calls run() on a pool thread, so the same lazy object
     * can be executed again after a restart. Each pass polls at most one fix and inserts it, and
     * the loop exits once running is false.
     */
    private val savedThread: Thread by lazy {
        object : Thread()
        {
            override fun run()
            {
                while (running.get())
                {
                    if (!locList.isEmpty())
                    {
                        val bo = locList.poll()
                        println("save:${bo.toJson()}")
                        TravelDatabase.getDatabase(BaseApplication.getContext()).locationDao().insert(bo)
                    }
                }
            }

        }
    }

    fun getRunning(): AtomicBoolean = running

    fun getIds(): ArrayList<Int> = ids

    override fun onBind(intent: Intent?): IBinder?
    {
        return null
    }

    /**
     * Goes foreground under the same notification id 18 as ReportService, then after 100 ms leaves
     * the foreground, cancels id 18 and stops itself; Handler() binds to the main looper because
     * onCreate runs on the main thread.
     */
    class InnerService : Service()
    {

        override fun onCreate()
        {
            super.onCreate()
            val builder = Notification.Builder(this)
            builder.setSmallIcon(R.drawable.didi_ic_launcher_small)
            startForeground(18, builder.build())
            Handler().postDelayed(Runnable {
                stopForeground(true)
                val manager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(18)
                stopSelf()
            }, 100)

        }

        override fun onBind(intent: Intent): IBinder?
        {
            return null
        }
    }

    /**
     * Below API 18 an empty Notification is used; otherwise one is built with an icon under id 18
     * and InnerService is started.
     */
    private fun startForegroundNotification()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {// 4.3
            startForeground(18, Notification())
        }
        else
        {// >= 4.3
            val builder = Notification.Builder(this)
            builder.setSmallIcon(R.drawable.didi_ic_launcher)
            startForeground(18, builder.build())
            val innerIntent: Intent = Intent(this, InnerService::class.java)
            startService(innerIntent)
        }
    }

    /**
     * Creates a new partial lock on each call and stores it in wakeLock, replacing the earlier
     * reference; it is only called when running is false.
     */
    private fun acquireWakeLock()
    {
        val pm: PowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "TaskService")
        wakeLock = wl
        if (!wl.isHeld)
        {
            wl.acquire(10 * 60 * 1000L /*10 minutes*/)
        }
        else
        {
            println("wakeup failure")
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        // A null intent gives a null action and matches no branch; an intent without action_key
        // gives 0 and is handled as a remove.
        val action: Int? = intent?.getIntExtra("action_key", 0)

        val id: Int = intent?.getIntExtra("id", 0) ?: 0

        if (action == 0)
        {
            // The order leaves ids before its rows are read, so later fixes are no longer queued
            // for it.
            ids.remove(id)
            uploadLocations(id)
            if (ids.isEmpty())
            {
                running.set(false)
                stopSelf()
            }
        }
        else if (action == 1)
        {
            ids.add(id)
            // Setup happens only when not already running; later adds just join ids and share the
            // same location stream.
            if (!running.get())
            {
                acquireWakeLock()
                startForegroundNotification()
                locationClient.startLocation(timeoutMillis, object : LocationCallback
                {
                    override fun onLocation(latitude: Double, longitude: Double)
                    {
                        for (orderId in getIds())
                        {
                            // One row per tracked order for every fix, with server time in whole
                            // seconds: 12,345 ms gives 12.
                            locList.add(LocationBO(0, orderId, latitude, longitude, LocaleUtil.getServerTimeMillis(applicationContext) / 1000))
                        }
                    }
                })
                // Set after startLocation, so fixes that arrive earlier wait in locList until the
                // loop starts draining them.
                running.set(true)
                Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()).execute(savedThread)
            }

        }
        else if (action == 2)
        {
            uploadPendingOrders()
        }
        // The system does not recreate the service after killing it; ReportJobService's job
        // re-sends add intents for its recorded ids when this service is not running.
        return Service.START_NOT_STICKY
    }

    /**
     * Runs on the io scheduler; for each order id that getOIds returns it calls uploadLocations,
     * which starts its own io work for that order.
     */
    private fun uploadPendingOrders()
    {
        Observable.create<Any> {
            for (id: Int in TravelDatabase.getDatabase(this@ReportService.applicationContext).locationDao().getOIds())
            {
                uploadLocations(id)
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Stops the saving loop and location updates, forgets all orders and releases the wake lock
     * only if it has not already timed out.
     */
    override fun onDestroy()
    {
        super.onDestroy()
        running.set(false)
        locationClient.stopLocation()
        ids.clear()
        if (wakeLock?.isHeld == true)
        {
            wakeLock?.release()
        }
    }

    /**
     * The upload is built from this order's stored rows; fixes still in locList are left to
     * savedThread.
     */
    private fun uploadLocations(id: Int)
    {
        Observable.create<Any> {
            val rows = TravelDatabase.getDatabase(this@ReportService.applicationContext).locationDao().getList(id)
            if (rows.isEmpty())
            {
                LogUtils.debug("tag", "no location data.")
                return@create
            }

            // The request carries the user id, the order id and the joined fixes under lat_lon,
            // and RequestParams then adds its required fields.
            val requestArgs: MutableMap<String, Any> = HashMap()
            requestArgs.put("uid", TravelSession.getUserId())
            requestArgs.put("oid", id)

            val locations: StringBuilder = StringBuilder()
            for (location in rows)
            {
                // Fixes are joined by '|', each as lat,lon,time with six decimals and Locale.US
                // decimal points: two rows give 1.500000,2.250000,10|1.600000,2.300000,15.
                if (locations.isNotEmpty())
                {
                    locations.append("|")
                }
                locations.append(String.format(Locale.US, "%f,%f,%d", location.latitude, location.longitude, location.time))
            }

            requestArgs.put("lat_lon", locations.toString())

            // Ids are AUTOINCREMENT, so fixes saved after this read have larger ids than lastId.
            val lastId = rows.maxOf { it.id }
            val file = File("")
            file.delete()
            file.deleteOnExit()
            // The request runs on the io scheduler, and NetworkObserver routes its result to
            // onSuccess or onError below.
            RetrofitClient
                    .createRetrofit()
                    .create(ITravelApi::class.java)
                    .reportPositions(RequestParams.addRequiredParams(requestArgs, null))
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : NetworkObserver<Any>()
                    {
                        // The uploaded rows are deleted only after the server accepts the upload;
                        // fixes saved meanwhile stay for a later one.
                        override fun onSuccess(all: Any?)
                        {
                            TravelDatabase.getDatabase(this@ReportService.applicationContext).locationDao().delete(id, lastId)
                        }

                        // A NetException also deletes the uploaded rows; any other error keeps them
                        // for a later upload.
                        override fun onError(e: Throwable)
                        {
                            if (e is NetException)
                            {
                                TravelDatabase.getDatabase(this@ReportService.applicationContext).locationDao().delete(id, lastId)
                            }
                        }

                    })
        }.subscribeOn(Schedulers.io()).subscribe()
    }
}
