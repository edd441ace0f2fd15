/*
 * Room shared statement that empties the VoDPlayableItem table; SharedSQLiteStatement compiles the
 * SQL from createQuery once and reuses it, and the SQL has no placeholders to bind.
 */
package com.melvero.mca.go.data.persistence.vod;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

/**
 * Deletes every row.
 */
final class VoDPlayableItemDeleteAllStatement extends SharedSQLiteStatement {

    final VoDPlayableItemDaoImpl dao;

    VoDPlayableItemDeleteAllStatement(VoDPlayableItemDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM VoDPlayableItem";
    }
}
