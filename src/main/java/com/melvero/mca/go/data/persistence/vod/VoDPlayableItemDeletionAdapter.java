package com.melvero.mca.go.data.persistence.vod;

import android.arch.persistence.a.j;
import android.arch.persistence.room.b_2;
import android.arch.persistence.room.i;

import com.melvero.mca.go.common.model.VoDPlayableItem;

/**
 * Deletes by id alone. No other field of the item affects which row is removed.
 */
final class VoDPlayableItemDeletionAdapter extends b_2 {

    final VoDPlayableItemDaoImpl dao;

    VoDPlayableItemDeletionAdapter(VoDPlayableItemDaoImpl dao, i database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void a(j stmt, Object item) {
        stmt.a(1, ((VoDPlayableItem) item).id);
    }

    @Override
    public final String a() {
        return "DELETE FROM `VoDPlayableItem` WHERE `id` = ?";
    }

}
