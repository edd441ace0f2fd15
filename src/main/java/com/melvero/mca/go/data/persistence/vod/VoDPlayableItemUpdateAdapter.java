/*
 * Room adapter that rewrites a stored VoDPlayableItem by id: createQuery supplies the UPDATE and
 * bind fills its placeholders. Column values come from a private VoDPlayableItemInsertionAdapter
 * built on the same dao and database, so both statements bind columns in one order, and a change
 * to that order reaches both. OR ABORT makes a constraint conflict fail this statement without
 * undoing earlier statements of the same transaction.
 */
package com.melvero.mca.go.data.persistence.vod;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.melvero.mca.go.common.model.VoDPlayableItem;

/**
 * Rewrites every column of the row with the item's id. The 42 columns are bound as the insertion
 * adapter binds them; the id of the WHERE clause is placeholder 43.
 */
final class VoDPlayableItemUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    private final VoDPlayableItemInsertionAdapter columns;

    VoDPlayableItemUpdateAdapter(VoDPlayableItemDaoImpl dao, RoomDatabase database) {
        super(database);
        // Only the bind of this inner adapter is called, so its own query is never run here.
        this.columns = new VoDPlayableItemInsertionAdapter(dao, database);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        columns.bind(stmt, item);
        // The WHERE id is the same value already bound to column 1, so the row keeps its id. An id
        // with no row updates nothing, and zero rows count as changed.
        stmt.bindLong(43, ((VoDPlayableItem) item).id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `VoDPlayableItem` SET `id` = ?,`seriesId` = ?,`seasonNumber` = ?,`episodeNumber` = ?,`title` = ?,`seriesTitle` = ?,`ageRating` = ?,`description` = ?,`duration` = ?,`movieType` = ?,`aftdQualities` = ?,`medias` = ?,`trailers` = ?,`subtitles` = ?,`distributor` = ?,`commercializationType` = ?,`transparentProviderType` = ?,`providerId` = ?,`sourceProductType` = ?,`sourceProductId` = ?,`defaultLanguageOrders` = ?,`userQuality` = ?,`coverImageUrl` = ?,`landscapeImageUrl` = ?,`editorialImageUrl` = ?,`expirationDate` = ?,`licenseEnd` = ?,`closingCreditsStartTime` = ?,`pathD2p` = ?,`sizeD2p` = ?,`subtitleD2p` = ?,`audioD2p` = ?,`videoD2p` = ?,`progressD2p` = ?,`progressUpdating` = ?,`created_dateD2p` = ?,`licence_dateD2p` = ?,`error_messageD2p` = ?,`stateD2p` = ?,`statesD2p` = ?,`uxReference` = ?,`trackId` = ? WHERE `id` = ?";
    }
}
