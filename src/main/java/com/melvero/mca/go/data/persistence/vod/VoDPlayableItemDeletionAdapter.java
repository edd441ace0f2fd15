/*
 * Deletes the stored row whose id equals the given item's id; createQuery supplies the
 * one-placeholder DELETE and bind fills it.
 */
package com.melvero.mca.go.data.persistence.vod;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.melvero.mca.go.common.model.VoDPlayableItem;

final class VoDPlayableItemDeletionAdapter extends EntityDeletionOrUpdateAdapter {

    final VoDPlayableItemDaoImpl dao;

    VoDPlayableItemDeletionAdapter(VoDPlayableItemDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        // Only the id is read. A non-VoDPlayableItem argument fails the cast with
        // ClassCastException.
        stmt.bindLong(1, ((VoDPlayableItem) item).id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `VoDPlayableItem` WHERE `id` = ?";
    }

}
