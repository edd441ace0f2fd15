/*
 * Room shared statement that removes one VoDPlayableItem row; the caller binds the id to
 * placeholder 1 before running it, and an id with no matching row deletes nothing.
 */
package com.melvero.mca.go.data.persistence.vod;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

/**
 * Deletes the row with the id bound at placeholder 1.
 */
final class VoDPlayableItemDeleteByIdStatement extends SharedSQLiteStatement {

    final VoDPlayableItemDaoImpl dao;

    VoDPlayableItemDeleteByIdStatement(VoDPlayableItemDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM VoDPlayableItem WHERE id = ?";
    }
}
