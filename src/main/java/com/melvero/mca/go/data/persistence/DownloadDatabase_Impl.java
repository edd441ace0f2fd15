/*
 * Opens the download database at schema version 2. It holds one VoDPlayableItem table, in which
 * the D2p columns carry each item's DownloadDetails. On first use the open helper creates the
 * table and writes the identity hash. On every open it keeps the database handle and starts the
 * invalidation tracker for that table. The DAO is built the first time it is asked for and then
 * shared.
 */
package com.melvero.mca.go.data.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.melvero.mca.go.data.persistence.vod.DownloadDao;
import com.melvero.mca.go.data.persistence.vod.VoDPlayableItemDaoImpl;

/**
 * The implementation Room's annotation processor makes for DownloadDatabase, written out here
 * because no processor runs in this build. Room.databaseBuilder loads it by its name.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {
    /**
     * Written into room_master_table when the database is created, and given to RoomOpenHelper as
     * both the identity hash and the legacy hash. Room compares the stored value with this one on
     * open and rejects a mismatch.
     */
    private static final String IDENTITY_HASH = "ba1f06d3d1880e49ede51e411a8d1919";

    private volatile DownloadDao _downloadDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version passed to RoomOpenHelper.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column names must match the item's fields and DownloadDetails' ColumnInfo
                // names. The D2p columns are nullable, so an item without download details still
                // fits.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `VoDPlayableItem` (`id` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `title` TEXT, `seriesTitle` TEXT, `ageRating` TEXT, `description` TEXT, `duration` INTEGER NOT NULL, `movieType` INTEGER NOT NULL, `aftdQualities` INTEGER NOT NULL, `medias` TEXT, `trailers` TEXT, `subtitles` TEXT, `distributor` TEXT, `commercializationType` INTEGER NOT NULL, `transparentProviderType` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `sourceProductType` INTEGER NOT NULL, `sourceProductId` INTEGER NOT NULL, `defaultLanguageOrders` TEXT, `userQuality` INTEGER NOT NULL, `coverImageUrl` TEXT, `landscapeImageUrl` TEXT, `editorialImageUrl` TEXT, `expirationDate` INTEGER NOT NULL, `licenseEnd` INTEGER NOT NULL, `closingCreditsStartTime` INTEGER NOT NULL, `pathD2p` TEXT, `sizeD2p` REAL, `subtitleD2p` TEXT, `audioD2p` TEXT, `videoD2p` TEXT, `progressD2p` INTEGER, `progressUpdating` INTEGER, `created_dateD2p` INTEGER, `licence_dateD2p` INTEGER, `error_messageD2p` TEXT, `stateD2p` TEXT, `statesD2p` TEXT, `uxReference` TEXT, `trackId` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the item table; the master table stays.
                _db.execSQL("DROP TABLE IF EXISTS `VoDPlayableItem`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase _db) {
                // The handle is kept before the tracker starts, because the tracker works on this
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the configuration; a null name gives an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers of VoDPlayableItem are told of changes only because the table is named here.
        return new InvalidationTracker(this, "VoDPlayableItem");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed.
        assertNotMainThread();
        beginTransaction();
        try {
            // Deletes the rows but keeps the table, inside a transaction, so either all rows go or
            // none do.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `VoDPlayableItem`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public DownloadDao getDownloadsDao() {
        // Double-checked: the volatile field lets the unlocked check see a fully built DAO, and
        // the lock makes sure only one is built.
        if (_downloadDao == null) {
            synchronized (this) {
                if (_downloadDao == null) {
                    _downloadDao = new VoDPlayableItemDaoImpl(this);
                }
            }
        }
        return _downloadDao;
    }
}
