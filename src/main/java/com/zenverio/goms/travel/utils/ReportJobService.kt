/*
 * Keeps the order ids that need location reporting and uses a periodic JobScheduler job to restart
 * ReportService, with one add intent per id, whenever that service is not running. onStartCommand
 * must run first, because it both records the ids and schedules the job, and the ids live only in
 * this instance's list.
 */
package com.zenverio.goms.travel.utils

import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.appfmk.util.isServiceRunning

class ReportJobService : JobService()
{
    companion object JobIntentFactory
    {
        fun createIntent(id: Int): Intent
        {
            val intent: Intent = Intent(BaseApplication.getContext(), ReportJobService::class.java)
            intent.putExtra("id", id)
            return intent
        }
    }

    private val pendingIds: ArrayList<Int> = ArrayList()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        val id: Int = intent?.getIntExtra("id", 0) ?: 0
        // A missing extra or a null intent records id 0; duplicates are skipped, so each id is
        // re-sent at most once per job run.
        if (!pendingIds.contains(id))
        {
            pendingIds.add(id)
        }
        try
        {
            // Job id 1 is fixed, so each call replaces the earlier schedule instead of adding
            // another job; scheduling failures are only printed.
            val builder = JobInfo.Builder(1, ComponentName(packageName, ReportJobService::class.java.name))
            builder.setPeriodic(5000)
            val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(builder.build())
        }
        catch (e: Throwable)
        {
            e.printStackTrace()
        }

        return Service.START_STICKY
    }

    override fun onStopJob(params: JobParameters?): Boolean
    {
        return false
    }

    override fun onStartJob(params: JobParameters?): Boolean
    {
        if (!isServiceRunning(ReportService::class.java.name))
        {
            for (id in pendingIds)
            {
                startService(ReportService.createAddIntent(id))
            }
        }
        // Returning false tells the scheduler the work is already finished, so jobFinished is
        // never needed.
        return false
    }
}
