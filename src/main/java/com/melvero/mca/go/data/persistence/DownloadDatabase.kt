/*
 * Stores downloaded VoDPlayableItem rows in a Room database at schema version 2, reached through
 * DownloadDao. getDownloadDatabase builds the database lazily, once per process, using
 * double-checked locking. Any caller after the first gets the same instance. MIGRATION_1_2 is
 * registered on the builder, so a version 1 file on disk is upgraded in place.
 */
package com.melvero.mca.go.data.persistence

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import android.content.Context
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.data.persistence.vod.DownloadDao

@Database(entities = [(VoDPlayableItem::class)], version = 2)
abstract class DownloadDatabase: RoomDatabase()  {
    abstract fun getDownloadsDao() : DownloadDao

    companion object {
        /**
         * Volatile makes an instance written inside the synchronized block visible to threads that
         * read it without taking the lock.
         */
        @Volatile
        private var instance : DownloadDatabase? = null

        /**
         * Adds seriesTitle as nullable text and closingCreditsStartTime as a non-null integer; the
         * DEFAULT 0 gives rows that already exist a value that satisfies NOT NULL.
         */
        private val MIGRATION_1_2 = object : Migration(1,2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'VoDPlayableItem' ADD COLUMN 'seriesTitle' TEXT ")
                database.execSQL("ALTER TABLE 'VoDPlayableItem' ADD COLUMN 'closingCreditsStartTime' INTEGER NOT NULL DEFAULT 0")
            }
        }

        fun getDownloadDatabase(context: Context) : DownloadDatabase {
            if (instance == null) {
                synchronized(DownloadDatabase::class) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from each building a database.
                    if (instance == null) {
                        // Built from the application context, so the long-lived singleton does not
                        // keep the passed context alive.
                        instance = Room.databaseBuilder(context.getApplicationContext(),
                                DownloadDatabase::class.java,
                                "download_database").addMigrations(MIGRATION_1_2).build()
                    }
                }
            }
            // Returns the shared instance; if it were still null here, the caller would get a
            // ClassCastException.
            instance?.let {
                return instance as DownloadDatabase
            } ?: throw ClassCastException("The database can´t be null")

        }
    }

}
