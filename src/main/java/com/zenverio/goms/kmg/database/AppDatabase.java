/*
 * Holds the app's single Room database and the DAOs it exposes for airports, airlines, audio
 * uploads and image uploads. Callers get it through getDatabase, which passes the call to the
 * nested Companion. Companion builds the database on first use and stores it in the shared
 * volatile field. setDatabase can replace or clear that field, and getCurrentDatabase reads it
 * without building anything.
 */
package com.zenverio.goms.kmg.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.zenverio.goms.kmg.model.database.dao.AirlineDao;
import com.zenverio.goms.kmg.model.database.dao.AirportDao;
import com.zenverio.goms.kmg.database.dao.AudioUploadDao;
import com.zenverio.goms.kmg.database.dao.ImageUploadDao;

public abstract class AppDatabase extends RoomDatabase
{

    public abstract AirportDao getAirportDao();


    public abstract AirlineDao getAirlineDao();


    public abstract AudioUploadDao getAudioUploadDao();


    public abstract ImageUploadDao getImageUploadDao();


    /**
     * volatile so that a database stored by one thread is seen by other threads doing the unlocked
     * null check in Companion.getDatabase.
     */
    private static volatile AppDatabase instance = null;

    public static final AppDatabase getDatabase(Context context)
    {
        return Companion.getDatabase(context);
    }


    /**
     * Overwrites the shared instance without locking; passing null makes the next getDatabase call
     * build a new database.
     */
    public static final void setDatabase(AppDatabase database)
    {
        instance = database;
    }

    public static final AppDatabase getCurrentDatabase()
    {
        return instance;
    }

    public static final AppDatabase.Companion Companion = new AppDatabase.Companion((DefaultConstructorMarker)null);

    public static final class Companion
    {

        public final AppDatabase getDatabase(Context context)
        {
            // Checked again under the lock so that threads arriving together build the database
            // only once. The lock is the Java class object for AppDatabase.
            if (AppDatabase.getCurrentDatabase() == null) {
                synchronized (AppDatabase.class) {
                    if (AppDatabase.getCurrentDatabase() == null) {
                        try {
                            // Built from the application context so the stored instance does not
                            // keep the caller's context, under the file name a_cdm_db, with
                            // queries allowed on the main thread.
                            AppDatabase created = (AppDatabase)Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "a_cdm_db").allowMainThreadQueries().build();
                            AppDatabase.setDatabase(created);

                        } catch (Exception ex) {
                            // A build failure is printed and passed on to the caller with its cause.
                            ex.printStackTrace();
                            throw new RuntimeException(ex);
                        }
                    }
                }
            }
            AppDatabase database = AppDatabase.getCurrentDatabase();
            // This method never returns null: a cleared instance surfaces here as a
            // NullPointerException.
            if (database == null) {
                Intrinsics.throwNpe();
            }
            return database;
        }

        private Companion()
        {
        }

        public Companion(DefaultConstructorMarker constructorMarker)
        {
            this();
        }
    }
}
