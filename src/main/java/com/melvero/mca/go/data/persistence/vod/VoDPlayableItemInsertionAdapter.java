/*
 * Flattens one VoDPlayableItem, including its nested DownloadDetails, into a single table row.
 * bind fills the placeholders in column order. Plain values are written directly, enums, lists and
 * objects go through the converter classes to JSON strings or ints, and dates go to timestamps.
 * The DAO's insert hands each item to this adapter through insertAndReturnId, and the DAO's
 * getItems reads the same columns back with the matching converters. Because the statement is
 * INSERT OR REPLACE, a conflicting row is replaced rather than making the insert fail.
 */
package com.melvero.mca.go.data.persistence.vod;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.data.persistence.converters.AgeRatingConverter;
import com.melvero.mca.go.data.persistence.converters.CommercializationTypeConverter;
import com.melvero.mca.go.data.persistence.converters.DateConverter;
import com.melvero.mca.go.data.persistence.converters.DistributorTypeConverter;
import com.melvero.mca.go.data.persistence.converters.LanguageConverter;
import com.melvero.mca.go.data.persistence.converters.ListLanguageOrderConverter;
import com.melvero.mca.go.data.persistence.converters.ListMediaConverter;
import com.melvero.mca.go.data.persistence.converters.ListSubtitleConverter;
import com.melvero.mca.go.data.persistence.converters.MovieTypeConverter;
import com.melvero.mca.go.data.persistence.converters.TransparentProviderTypeConverter;
import com.melvero.mca.go.data.persistence.converters.VideoConverter;

/**
 * Binds one VoDPlayableItem to the 42 placeholders of the INSERT statement returned by createQuery().
 */
final class VoDPlayableItemInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Kept from the constructor; neither bind nor createQuery reads it.
     */
    final VoDPlayableItemDaoImpl dao;

    /**
     * The database goes to the superclass, which prepares the statement from createQuery().
     */
    VoDPlayableItemInsertionAdapter(VoDPlayableItemDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Index n must be the n-th column listed in createQuery(). Adding a column means adding it there and
     * shifting every later index here. Object values that may be null are bound through the
     * one-argument bindNull(n). Primitive fields are bound directly.
     */
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        // A non-VoDPlayableItem argument fails here with ClassCastException before anything is
        // bound.
        VoDPlayableItem value = (VoDPlayableItem) item;
        // The item's own id is always bound, so the stored row takes the caller's id.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.seriesId);
        stmt.bindLong(3, value.seasonNumber);
        stmt.bindLong(4, value.episodeNumber);
        if (value.title == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.title);
        }
        if (value.seriesTitle == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.seriesTitle);
        }
        // If AgeRatingConverter.toJson returns null, index 7 gets NULL, and getItems later passes
        // that null string to AgeRatingConverter.toAgeRating.
        final String _tmpAgeRating = AgeRatingConverter.toJson(value.ageRating);
        if (_tmpAgeRating == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, _tmpAgeRating);
        }
        if (value.description == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.description);
        }
        stmt.bindLong(9, value.duration);
        // The toInt results go straight into bindLong, so movie type, commercialization type and
        // transparent-provider type have no null branch.
        stmt.bindLong(10, MovieTypeConverter.toInt(value.movieType));
        stmt.bindLong(11, value.aftdQualities);
        // medias and trailers share ListMediaConverter and land in columns 12 and 13.
        final String _tmpMedias = ListMediaConverter.toJson(value.medias);
        if (_tmpMedias == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, _tmpMedias);
        }
        final String _tmpTrailers = ListMediaConverter.toJson(value.trailers);
        if (_tmpTrailers == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, _tmpTrailers);
        }
        final String _tmpSubtitles = ListSubtitleConverter.toJson(value.subtitles);
        if (_tmpSubtitles == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, _tmpSubtitles);
        }
        final String _tmp_1 = DistributorTypeConverter.toJson(value.distributor);
        if (_tmp_1 == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, _tmp_1);
        }
        stmt.bindLong(16, CommercializationTypeConverter.toInt(value.commercializationType));
        stmt.bindLong(17, TransparentProviderTypeConverter.toInt(value.transparentProviderType));
        stmt.bindLong(18, value.providerId);
        stmt.bindLong(19, value.sourceProductType);
        stmt.bindLong(20, value.sourceProductId);
        final String _tmpDefaultLanguageOrders = ListLanguageOrderConverter.toJson(value.defaultLanguageOrders);
        if (_tmpDefaultLanguageOrders == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, _tmpDefaultLanguageOrders);
        }
        stmt.bindLong(22, value.userQuality);
        if (value.coverImageUrl == null) {
            stmt.bindNull(23);
        } else {
            stmt.bindString(23, value.coverImageUrl);
        }
        if (value.landscapeImageUrl == null) {
            stmt.bindNull(24);
        } else {
            stmt.bindString(24, value.landscapeImageUrl);
        }
        if (value.editorialImageUrl == null) {
            stmt.bindNull(25);
        } else {
            stmt.bindString(25, value.editorialImageUrl);
        }
        // These are stored as raw longs; only the DownloadDetails dates at indexes 36 and 37 pass
        // through DateConverter.
        stmt.bindLong(26, value.expirationDate);
        stmt.bindLong(27, value.licenseEnd);
        stmt.bindLong(28, value.closingCreditsStartTime);
        // Columns 29 to 42 hold the DownloadDetails fields; the details object has no column of
        // its own.
        final DownloadDetails _tmpDownloadDetails = value.downloadDetails;
        if (_tmpDownloadDetails != null) {
            if (_tmpDownloadDetails.path == null) {
                stmt.bindNull(29);
            } else {
                stmt.bindString(29, _tmpDownloadDetails.path);
            }
            // size is the only double column and uses bindDouble; getItems reads it back with
            // getDouble.
            stmt.bindDouble(30, _tmpDownloadDetails.size);
            final String _tmpSubtitle = LanguageConverter.toJson(_tmpDownloadDetails.subtitle);
            if (_tmpSubtitle == null) {
                stmt.bindNull(31);
            } else {
                stmt.bindString(31, _tmpSubtitle);
            }
            final String _tmpAudio = LanguageConverter.toJson(_tmpDownloadDetails.audio);
            if (_tmpAudio == null) {
                stmt.bindNull(32);
            } else {
                stmt.bindString(32, _tmpAudio);
            }
            final String _tmpVideo = VideoConverter.toJson(_tmpDownloadDetails.video);
            if (_tmpVideo == null) {
                stmt.bindNull(33);
            } else {
                stmt.bindString(33, _tmpVideo);
            }
            stmt.bindLong(34, _tmpDownloadDetails.progress);
            stmt.bindLong(35, _tmpDownloadDetails.progressUpdating);
            // DateConverter.toTimestamp gives a boxed Long, so a null result binds NULL. getItems
            // checks that column for null before calling DateConverter.toDate.
            final Long _tmpCreatedDate = DateConverter.toTimestamp(_tmpDownloadDetails.createdDate);
            if (_tmpCreatedDate == null) {
                stmt.bindNull(36);
            } else {
                stmt.bindLong(36, _tmpCreatedDate.longValue());
            }
            final Long _tmpLicenceDate = DateConverter.toTimestamp(_tmpDownloadDetails.licenceDate);
            if (_tmpLicenceDate == null) {
                stmt.bindNull(37);
            } else {
                stmt.bindLong(37, _tmpLicenceDate.longValue());
            }
            // errorMessage, state, states, uxReference and trackId are plain strings with no
            // converter.
            if (_tmpDownloadDetails.errorMessage == null) {
                stmt.bindNull(38);
            } else {
                stmt.bindString(38, _tmpDownloadDetails.errorMessage);
            }
            if (_tmpDownloadDetails.state == null) {
                stmt.bindNull(39);
            } else {
                stmt.bindString(39, _tmpDownloadDetails.state);
            }
            if (_tmpDownloadDetails.states == null) {
                stmt.bindNull(40);
            } else {
                stmt.bindString(40, _tmpDownloadDetails.states);
            }
            if (_tmpDownloadDetails.uxReference == null) {
                stmt.bindNull(41);
            } else {
                stmt.bindString(41, _tmpDownloadDetails.uxReference);
            }
            if (_tmpDownloadDetails.trackId == null) {
                stmt.bindNull(42);
            } else {
                stmt.bindString(42, _tmpDownloadDetails.trackId);
            }
        } else {
            // With no details, all 14 columns are NULL. getItems turns exactly that case back into
            // a null downloadDetails, and binding any non-null value here would make a read
            // produce a DownloadDetails object instead.
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
        }
    }

    @Override
    public final String createQuery() {
        // The order of the column list defines bind's indexes: id is 1, closingCreditsStartTime is
        // 28, pathD2p is 29 and trackId is 42. Some column names differ from the field names, such
        // as created_dateD2p for createdDate, and getItems must ask for these same names.
        return "INSERT OR REPLACE INTO `VoDPlayableItem`(`id`,`seriesId`,`seasonNumber`,`episodeNumber`,`title`,`seriesTitle`,`ageRating`,`description`,`duration`,`movieType`,`aftdQualities`,`medias`,`trailers`,`subtitles`,`distributor`,`commercializationType`,`transparentProviderType`,`providerId`,`sourceProductType`,`sourceProductId`,`defaultLanguageOrders`,`userQuality`,`coverImageUrl`,`landscapeImageUrl`,`editorialImageUrl`,`expirationDate`,`licenseEnd`,`closingCreditsStartTime`,`pathD2p`,`sizeD2p`,`subtitleD2p`,`audioD2p`,`videoD2p`,`progressD2p`,`progressUpdating`,`created_dateD2p`,`licence_dateD2p`,`error_messageD2p`,`stateD2p`,`statesD2p`,`uxReference`,`trackId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
