package com.melvero.mca.go.data.persistence.vod;

import android.arch.persistence.a.j;
import android.arch.persistence.room.c;
import android.arch.persistence.room.i;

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
 * Binds one VoDPlayableItem to the 42 placeholders of the INSERT statement returned by a().
 */
final class VoDPlayableItemInsertionAdapter extends c {
    final VoDPlayableItemDaoImpl dao;

    VoDPlayableItemInsertionAdapter(VoDPlayableItemDaoImpl dao, i database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Index n must be the n-th column listed in a(). Adding a column means adding it there and
     * shifting every later index here. Object values that may be null are bound through the
     * one-argument a(n). Primitive fields are bound directly.
     */
    @Override
    public final void a(j stmt, Object item) {
        VoDPlayableItem value = (VoDPlayableItem) item;
        stmt.a(1, value.id);
        stmt.a(2, value.seriesId);
        stmt.a(3, value.seasonNumber);
        stmt.a(4, value.episodeNumber);
        if (value.title == null) {
            stmt.a(5);
        } else {
            stmt.a(5, value.title);
        }
        if (value.seriesTitle == null) {
            stmt.a(6);
        } else {
            stmt.a(6, value.seriesTitle);
        }
        // The converter's result is null-checked, not the field itself, so a null from the
        // converter also stores NULL.
        final String _tmpAgeRating = AgeRatingConverter.toJson(value.ageRating);
        if (_tmpAgeRating == null) {
            stmt.a(7);
        } else {
            stmt.a(7, _tmpAgeRating);
        }
        if (value.description == null) {
            stmt.a(8);
        } else {
            stmt.a(8, value.description);
        }
        stmt.a(9, value.duration);
        // Enum-like fields are stored as ints. getItems reads them with getInt and the matching
        // converter.
        stmt.a(10, MovieTypeConverter.toInt(value.movieType));
        stmt.a(11, value.aftdQualities);
        final String _tmpMedias = ListMediaConverter.toJson(value.medias);
        if (_tmpMedias == null) {
            stmt.a(12);
        } else {
            stmt.a(12, _tmpMedias);
        }
        final String _tmpTrailers = ListMediaConverter.toJson(value.trailers);
        if (_tmpTrailers == null) {
            stmt.a(13);
        } else {
            stmt.a(13, _tmpTrailers);
        }
        final String _tmpSubtitles = ListSubtitleConverter.toJson(value.subtitles);
        if (_tmpSubtitles == null) {
            stmt.a(14);
        } else {
            stmt.a(14, _tmpSubtitles);
        }
        final String _tmp_1 = DistributorTypeConverter.toJson(value.distributor);
        if (_tmp_1 == null) {
            stmt.a(15);
        } else {
            stmt.a(15, _tmp_1);
        }
        stmt.a(16, CommercializationTypeConverter.toInt(value.commercializationType));
        stmt.a(17, TransparentProviderTypeConverter.toInt(value.transparentProviderType));
        stmt.a(18, value.providerId);
        stmt.a(19, value.sourceProductType);
        stmt.a(20, value.sourceProductId);
        final String _tmpDefaultLanguageOrders = ListLanguageOrderConverter.toJson(value.defaultLanguageOrders);
        if (_tmpDefaultLanguageOrders == null) {
            stmt.a(21);
        } else {
            stmt.a(21, _tmpDefaultLanguageOrders);
        }
        stmt.a(22, value.userQuality);
        if (value.coverImageUrl == null) {
            stmt.a(23);
        } else {
            stmt.a(23, value.coverImageUrl);
        }
        if (value.landscapeImageUrl == null) {
            stmt.a(24);
        } else {
            stmt.a(24, value.landscapeImageUrl);
        }
        if (value.editorialImageUrl == null) {
            stmt.a(25);
        } else {
            stmt.a(25, value.editorialImageUrl);
        }
        stmt.a(26, value.expirationDate);
        stmt.a(27, value.licenseEnd);
        stmt.a(28, value.closingCreditsStartTime);
        // A null downloadDetails writes NULL into all of columns 29 to 42. getItems turns exactly
        // that all-null state back into a null downloadDetails.
        final DownloadDetails _tmpDownloadDetails = value.downloadDetails;
        if (_tmpDownloadDetails != null) {
            if (_tmpDownloadDetails.path == null) {
                stmt.a(29);
            } else {
                stmt.a(29, _tmpDownloadDetails.path);
            }
            // size is bound without a null check. It is read back with getDouble.
            stmt.a(30, _tmpDownloadDetails.size);
            final String _tmpSubtitle = LanguageConverter.toJson(_tmpDownloadDetails.subtitle);
            if (_tmpSubtitle == null) {
                stmt.a(31);
            } else {
                stmt.a(31, _tmpSubtitle);
            }
            final String _tmpAudio = LanguageConverter.toJson(_tmpDownloadDetails.audio);
            if (_tmpAudio == null) {
                stmt.a(32);
            } else {
                stmt.a(32, _tmpAudio);
            }
            final String _tmpVideo = VideoConverter.toJson(_tmpDownloadDetails.video);
            if (_tmpVideo == null) {
                stmt.a(33);
            } else {
                stmt.a(33, _tmpVideo);
            }
            stmt.a(34, _tmpDownloadDetails.progress);
            stmt.a(35, _tmpDownloadDetails.progressUpdating);
            // Dates are stored as Long timestamps. A null converter result stores NULL, which
            // getItems turns back into a null Date.
            final Long _tmpCreatedDate = DateConverter.toTimestamp(_tmpDownloadDetails.createdDate);
            if (_tmpCreatedDate == null) {
                stmt.a(36);
            } else {
                stmt.a(36, _tmpCreatedDate.longValue());
            }
            final Long _tmpLicenceDate = DateConverter.toTimestamp(_tmpDownloadDetails.licenceDate);
            if (_tmpLicenceDate == null) {
                stmt.a(37);
            } else {
                stmt.a(37, _tmpLicenceDate.longValue());
            }
            if (_tmpDownloadDetails.errorMessage == null) {
                stmt.a(38);
            } else {
                stmt.a(38, _tmpDownloadDetails.errorMessage);
            }
            if (_tmpDownloadDetails.state == null) {
                stmt.a(39);
            } else {
                stmt.a(39, _tmpDownloadDetails.state);
            }
            if (_tmpDownloadDetails.states == null) {
                stmt.a(40);
            } else {
                stmt.a(40, _tmpDownloadDetails.states);
            }
            if (_tmpDownloadDetails.uxReference == null) {
                stmt.a(41);
            } else {
                stmt.a(41, _tmpDownloadDetails.uxReference);
            }
            if (_tmpDownloadDetails.trackId == null) {
                stmt.a(42);
            } else {
                stmt.a(42, _tmpDownloadDetails.trackId);
            }
        } else {
            // There is one call per index from 29 to 42; together these cover all fourteen
            // download columns.
            stmt.a(29);
            stmt.a(30);
            stmt.a(31);
            stmt.a(32);
            stmt.a(33);
            stmt.a(34);
            stmt.a(35);
            stmt.a(36);
            stmt.a(37);
            stmt.a(38);
            stmt.a(39);
            stmt.a(40);
            stmt.a(41);
            stmt.a(42);
        }
    }

    @Override
    public final String a() {
        // The statement names 42 columns and has 42 placeholders, and both counts must stay equal.
        // With OR REPLACE, a row that conflicts on a unique or primary key is removed and this one
        // inserted, instead of the insert failing.
        return "INSERT OR REPLACE INTO `VoDPlayableItem`(`id`,`seriesId`,`seasonNumber`,`episodeNumber`,`title`,`seriesTitle`,`ageRating`,`description`,`duration`,`movieType`,`aftdQualities`,`medias`,`trailers`,`subtitles`,`distributor`,`commercializationType`,`transparentProviderType`,`providerId`,`sourceProductType`,`sourceProductId`,`defaultLanguageOrders`,`userQuality`,`coverImageUrl`,`landscapeImageUrl`,`editorialImageUrl`,`expirationDate`,`licenseEnd`,`closingCreditsStartTime`,`pathD2p`,`sizeD2p`,`subtitleD2p`,`audioD2p`,`videoD2p`,`progressD2p`,`progressUpdating`,`created_dateD2p`,`licence_dateD2p`,`error_messageD2p`,`stateD2p`,`statesD2p`,`uxReference`,`trackId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
