/*
 * Declares the Room database over its two tables and the DAO interfaces whose SQL the _Impl
 * classes execute. getDatabase hands out a single instance per process, built on the first call.
 */
package com.zenverio.goms.travel.model.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenverio.goms.travel.model.LocationBO
import com.zenverio.goms.travel.model.SiteBO

/**
 * 出行本地库：站点缓存（SiteBO）与待上报的位置（LocationBO）
 */
@Database(entities = [SiteBO::class, LocationBO::class], version = 1, exportSchema = false)
abstract class TravelDatabase : RoomDatabase()
{
    abstract fun siteDao(): SiteDao

    abstract fun locationDao(): LocationDao

    companion object
    {
        // Volatile so that a thread reading instance outside the lock sees a fully built database.
        @Volatile
        private var instance: TravelDatabase? = null

        fun getDatabase(context: Context): TravelDatabase
        {
            // The second null test inside the lock stops two racing first calls from each building
            // a database.
            return instance ?: synchronized(this) {
                // applicationContext keeps the long-lived instance from holding on to an Activity.
                instance ?: Room.databaseBuilder(context.applicationContext, TravelDatabase::class.java, "travel_db")
                        .build().also { instance = it }
            }
        }
    }
}

@Dao
interface SiteDao
{
    @Query("SELECT * FROM SiteBO")
    fun getList(): List<SiteBO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<SiteBO>)

    @Query("DELETE FROM SiteBO")
    fun deleteAll()
}

@Dao
interface LocationDao
{
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(location: LocationBO)

    @Query("SELECT DISTINCT oid FROM LocationBO")
    fun getOIds(): List<Int>

    @Query("SELECT * FROM LocationBO WHERE oid = :oid ORDER BY time")
    fun getList(oid: Int): List<LocationBO>

    // lastId is an inclusive upper bound on id within the one oid.
    @Query("DELETE FROM LocationBO WHERE oid = :oid AND id <= :lastId")
    fun delete(oid: Int, lastId: Int)
}
