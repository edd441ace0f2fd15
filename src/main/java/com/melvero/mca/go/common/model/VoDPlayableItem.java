/*
 * Stores a playable VoD item as a Room row keyed by id, with its download state embedded as
 * columns of the same row. create copies catalogue fields from an ItaasVodCatalogItem and takes
 * expirationDate from the user's matching right; series title, subtitles, image URLs and licence
 * end, among others, are not set there and keep Java defaults. getMedia picks the stream to
 * download, the licence callbacks update the embedded DownloadDetails in memory, and
 * hasRemoteSubtitles inspects subtitle URLs.
 */
package com.melvero.mca.go.common.model;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.detail.utils.UserRightUtils;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Distributor;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;

import java.util.Date;
import java.util.List;

/**
 * A VoD item that can be played, and downloaded to play offline: one row of the VoDPlayableItem
 * table, with its download state in downloadDetails.
 */
@Entity
public class VoDPlayableItem {
    /**
     * The catalogue id is the key as given, not generated, so two items with the same id map to
     * one row.
     */
    @PrimaryKey
    public long id;
    public long seriesId;
    public long seasonNumber;
    public long episodeNumber;
    public String title;
    public String seriesTitle;
    public AgeRating ageRating;
    public String description;
    public int duration;
    public MovieType movieType;
    public int aftdQualities;
    /**
     * Room can store list, enum and object fields like these only through type converters
     * registered for the database.
     */
    public List<Media> medias;
    public List<Media> trailers;
    public List<Subtitle> subtitles;
    public Distributor distributor;
    public CommercializationType commercializationType;
    public TransparentProviderType transparentProviderType;
    public long providerId;
    public long sourceProductType;
    public long sourceProductId;
    public List<LanguageOrder> defaultLanguageOrders;
    public int userQuality;
    public String coverImageUrl;
    public String landscapeImageUrl;
    public String editorialImageUrl;
    public long expirationDate;
    public long licenseEnd;
    public int closingCreditsStartTime;
    /**
     * Room flattens DownloadDetails into this table's columns and reads the field back as null
     * when all of them are null; the licence methods then change nothing.
     */
    @Embedded
    public DownloadDetails downloadDetails;

    /**
     * The playable item of a catalogue item; it expires with the user's right to it.
     */
    public static VoDPlayableItem create(ItaasVodCatalogItem catalogItem, List<UserRight> userRights) {
        VoDPlayableItem item = new VoDPlayableItem();
        item.id = catalogItem.id;
        item.seriesId = catalogItem.seriesId;
        item.seasonNumber = catalogItem.seasonNumber;
        item.episodeNumber = catalogItem.episodeNumber;
        item.title = catalogItem.title;
        item.ageRating = catalogItem.ageRating;
        item.description = catalogItem.description;
        item.duration = catalogItem.duration;
        item.movieType = catalogItem.movieType;
        item.medias = catalogItem.medias;
        item.trailers = catalogItem.trailers;
        item.commercializationType = catalogItem.commercializationType;
        // Tries a right matching the commercial id first and only then one covering the item's
        // subscriptions; a null list skips both lookups.
        UserRight right = userRights == null ? null : UserRightUtils.findByCommercialId(catalogItem.commercialId, userRights);
        if (right == null && userRights != null) {
            right = UserRightUtils.findBySubscriptions(catalogItem.subscriptions, userRights);
        }
        // 0 when no right was found; e.g. a subscription right expiring at X gives X.
        item.expirationDate = right != null ? right.expirationDate : 0;
        return item;
    }

    public long getId() {
        return id;
    }

    /** The portrait cover (coverImageUrl), for the download covers. */
    public String getPortraitCoverImageUrl() {
        return coverImageUrl;
    }

    public String getLandscapeCoverImageUrl() {
        return landscapeImageUrl;
    }

    public DownloadDetails getDownloadDetails() {
        return downloadDetails;
    }

    /**
     * The stream to download: the first one offered for download-to-play, or null.
     */
    public Media getMedia() {
        // Returns the first media with isDtp set, in list order: for [A no, B yes, C yes] that is
        // B; null for a null or empty list or no match.
        if (medias != null) {
            for (Media media : medias) {
                if (media.isDtp) {
                    return media;
                }
            }
        }
        return null;
    }

    /**
     * A renewed licence: the download is complete again, until licenceDate.
     */
    public void onLicenceAcquired(String path, Date licenceDate) {
        // Changes are made to this object only; the row changes when the item is written back.
        if (downloadDetails != null) {
            downloadDetails.path = path;
            downloadDetails.licenceDate = licenceDate;
            downloadDetails.state = DownloadDetails.STATE_DOWNLOADED;
        }
    }

    /**
     * Keeps the previous licenceDate; only path and state change.
     */
    public void onLicenceFailed(String path) {
        if (downloadDetails != null) {
            downloadDetails.path = path;
            downloadDetails.state = DownloadDetails.STATE_ERROR;
        }
    }

    /**
     * Whether the item's subtitles travel in its stream: none of them has a file of its own.
     */
    public boolean hasRemoteSubtitles() {
        // True for null or empty subtitles and when every URL is null or blank; urls [null, "  "]
        // give true, [null, "x.vtt"] false.
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                if (subtitle.url != null && !subtitle.url.trim().isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }
}
