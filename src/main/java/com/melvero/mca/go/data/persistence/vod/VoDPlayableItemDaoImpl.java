/*
 * Stores, removes and reads VoDPlayableItem rows for the DownloadDao interface over one
 * RoomDatabase. The constructor builds five helpers on that database: insertion, deletion and
 * update adapters that bind an item's fields, and two shared statements for deleting by id and for
 * deleting all rows. The Object-typed insert and delete cast and hand off to private typed
 * versions, while update passes the Object straight to its adapter. getItems is the only read
 * path: it runs a SELECT and rebuilds each row into a VoDPlayableItem, decoding stored text, ints
 * and timestamps through the converter classes and restoring the nested DownloadDetails.
 */
package com.melvero.mca.go.data.persistence.vod;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.data.downloads.LanguageDataRemote;
import com.melvero.mca.go.data.downloads.VideoDataRemote;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes VoDPlayableItem rows in the `VoDPlayableItem` table. Every write runs between
 * __database.beginTransaction() and an endTransaction() call placed in a finally block.
 */
public final class VoDPlayableItemDaoImpl implements DownloadDao {
  /**
   * Shared by every helper built in the constructor; the write transactions are opened on it and
   * the read query runs through it.
   */
  private final RoomDatabase __database;

  /**
   * Binds an item into the INSERT OR REPLACE of VoDPlayableItemInsertionAdapter, so a conflicting
   * row is replaced rather than making the insert fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVoDPlayableItem;

  /**
   * Deletes by the item's id alone; no other field of the passed item is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVoDPlayableItem;

  /**
   * Its SQL lives in VoDPlayableItemUpdateAdapter; handle() returns how many rows the update
   * changed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVoDPlayableItem;

  /**
   * A SharedSQLiteStatement keeps one compiled statement for reuse, so each acquire() must be
   * paired with a release().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Every helper gets this DAO and the same database, so all of them run against the database
   * whose transactions this class opens.
   */
  public VoDPlayableItemDaoImpl(RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfVoDPlayableItem = new VoDPlayableItemInsertionAdapter(this, __db);
    this.__deletionAdapterOfVoDPlayableItem = new VoDPlayableItemDeletionAdapter(this, __db);
    this.__updateAdapterOfVoDPlayableItem = new VoDPlayableItemUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteById = new VoDPlayableItemDeleteByIdStatement(this, __db);
    this.__preparedStmtOfDeleteAll = new VoDPlayableItemDeleteAllStatement(this, __db);
  }

  /**
   * The cast throws ClassCastException for anything but a VoDPlayableItem, and it does so before
   * any transaction is begun.
   */
  @Override
  public final long insert(Object item) {
    // The cast makes Java pick the private VoDPlayableItem overload; without it this method would
    // call itself forever.
    return insert((VoDPlayableItem) item);
  }

  /**
   * Same cast and overload rule as insert; returns how many rows matched the item's id.
   */
  @Override
  public final int delete(Object item) {
    return delete((VoDPlayableItem) item);
  }

  /**
   * setTransactionSuccessful() is reached only when the adapter returns without throwing.
   * endTransaction() sits in finally, so it runs on both paths. The adapter's return value is
   * passed through unchanged.
   */
  private long insert(final VoDPlayableItem downloadItem) {
    this.__database.beginTransaction();
    try {
      // Because the statement is INSERT OR REPLACE, an item that conflicts with a stored row
      // replaces it and still yields a row id.
      long _result = this.__insertionAdapterOfVoDPlayableItem.insertAndReturnId(downloadItem);
      this.__database.setTransactionSuccessful();
      return _result;
    } finally {
      this.__database.endTransaction();
    }
  }

  /**
   * Returns the count from the deletion adapter, which is 0 when no row carries the item's id.
   */
  private int delete(final VoDPlayableItem itemToDelete) {
    __database.beginTransaction();
    try {
      int _total = 0;
      // handle() binds the id through VoDPlayableItemDeletionAdapter.bind and runs its DELETE. If
      // it throws, setTransactionSuccessful is skipped and endTransaction rolls the work back.
      _total += __deletionAdapterOfVoDPlayableItem.handle(itemToDelete);
      this.__database.setTransactionSuccessful();
      return _total;
    } finally {
      __database.endTransaction();
    }
  }

  /**
   * Same cast rule as insert. Returns the number of rows changed: 0 when the id is not stored.
   */
  @Override
  public final int update(Object item) {
    __database.beginTransaction();
    try {
      // The Object is not cast here; the update adapter's bind receives it unchanged.
      int _total = __updateAdapterOfVoDPlayableItem.handle(item);
      __database.setTransactionSuccessful();
      return _total;
    } finally {
      __database.endTransaction();
    }
  }

  /**
   * Removes a row by a bare id without needing a loaded item. The count from executeUpdateDelete
   * is dropped, so an unknown id ends without any signal.
   */
  @Override
  public void deleteById(final long downloadItemId) {
    // The statement is taken before the try, so the finally block always has one to return through
    // release(_stmt).
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    this.__database.beginTransaction();
    try {
      // Parameter 1 is the only placeholder this method fills.
      _stmt.bindLong(1, downloadItemId);
      _stmt.executeUpdateDelete();
      this.__database.setTransactionSuccessful();
    } finally {
      this.__database.endTransaction();
      // The statement is handed back after endTransaction() and also when the delete threw, so it is never kept
      // by this call.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Follows the same acquire, transaction and release order as deleteById, with nothing to bind.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    this.__database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__database.setTransactionSuccessful();
    } finally {
      this.__database.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The orderBy text is bound as query parameter 1 rather than joined into the SQL string. This
   * read runs outside any transaction, unlike the writes above.
   */
  @Override
  public List<VoDPlayableItem> getItems(final String orderBy) {
    final String _sql = "SELECT * FROM VoDPlayableItem order by ?";
    // Takes a pooled query object sized for one argument; it must go back through release(), which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, orderBy);
    final Cursor _cursor = this.__database.query(_statement);
    try {
      // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is absent, so renaming a column in the table or in
      // the INSERT breaks reads at this point.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("seriesId");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
      final int _cursorIndexOfAgeRating = _cursor.getColumnIndexOrThrow("ageRating");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfMovieType = _cursor.getColumnIndexOrThrow("movieType");
      final int _cursorIndexOfAftdQualities = _cursor.getColumnIndexOrThrow("aftdQualities");
      final int _cursorIndexOfMedias = _cursor.getColumnIndexOrThrow("medias");
      final int _cursorIndexOfTrailers = _cursor.getColumnIndexOrThrow("trailers");
      final int _cursorIndexOfSubtitles = _cursor.getColumnIndexOrThrow("subtitles");
      final int _cursorIndexOfDistributor = _cursor.getColumnIndexOrThrow("distributor");
      final int _cursorIndexOfCommercializationType = _cursor.getColumnIndexOrThrow("commercializationType");
      final int _cursorIndexOfTransparentProviderType = _cursor.getColumnIndexOrThrow("transparentProviderType");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("providerId");
      final int _cursorIndexOfSourceProductType = _cursor.getColumnIndexOrThrow("sourceProductType");
      final int _cursorIndexOfSourceProductId = _cursor.getColumnIndexOrThrow("sourceProductId");
      final int _cursorIndexOfDefaultLanguageOrders = _cursor.getColumnIndexOrThrow("defaultLanguageOrders");
      final int _cursorIndexOfUserQuality = _cursor.getColumnIndexOrThrow("userQuality");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("coverImageUrl");
      final int _cursorIndexOfLandscapeImageUrl = _cursor.getColumnIndexOrThrow("landscapeImageUrl");
      final int _cursorIndexOfEditorialImageUrl = _cursor.getColumnIndexOrThrow("editorialImageUrl");
      final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
      final int _cursorIndexOfLicenseEnd = _cursor.getColumnIndexOrThrow("licenseEnd");
      final int _cursorIndexOfClosingCreditsStartTime = _cursor.getColumnIndexOrThrow("closingCreditsStartTime");
      // From here on the columns feed DownloadDetails; these names must match the ones written at
      // indexes 29 to 42 by VoDPlayableItemInsertionAdapter.
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("pathD2p");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("sizeD2p");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitleD2p");
      final int _cursorIndexOfAudio = _cursor.getColumnIndexOrThrow("audioD2p");
      final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("videoD2p");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progressD2p");
      final int _cursorIndexOfProgressUpdating = _cursor.getColumnIndexOrThrow("progressUpdating");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_dateD2p");
      final int _cursorIndexOfLicenceDate = _cursor.getColumnIndexOrThrow("licence_dateD2p");
      final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("error_messageD2p");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("stateD2p");
      final int _cursorIndexOfStates = _cursor.getColumnIndexOrThrow("statesD2p");
      final int _cursorIndexOfUxReference = _cursor.getColumnIndexOrThrow("uxReference");
      final int _cursorIndexOfTrackId = _cursor.getColumnIndexOrThrow("trackId");
      // Sized to the row count so the list does not have to grow while it is filled.
      final List<VoDPlayableItem> _result = new ArrayList<VoDPlayableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The download details stay null when all of their columns are null
        final DownloadDetails _tmpDownloadDetails;
        // One non-null column is enough. A row with only progressD2p set still yields a
        // DownloadDetails, and its other fields are read from their null columns.
        if (!_cursor.isNull(_cursorIndexOfPath)
            || !_cursor.isNull(_cursorIndexOfSize)
            || !_cursor.isNull(_cursorIndexOfSubtitle)
            || !_cursor.isNull(_cursorIndexOfAudio)
            || !_cursor.isNull(_cursorIndexOfVideo)
            || !_cursor.isNull(_cursorIndexOfProgress)
            || !_cursor.isNull(_cursorIndexOfProgressUpdating)
            || !_cursor.isNull(_cursorIndexOfCreatedDate)
            || !_cursor.isNull(_cursorIndexOfLicenceDate)
            || !_cursor.isNull(_cursorIndexOfErrorMessage)
            || !_cursor.isNull(_cursorIndexOfState)
            || !_cursor.isNull(_cursorIndexOfStates)
            || !_cursor.isNull(_cursorIndexOfUxReference)
            || !_cursor.isNull(_cursorIndexOfTrackId)) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final double _tmpSize;
          _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
          final LanguageDataRemote _tmpSubtitle;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfSubtitle);
          // Subtitle and audio are stored as text and decoded by LanguageConverter, the
          // counterpart of LanguageConverter.toJson used on insert.
          _tmpSubtitle = LanguageConverter.toLanguageRemote(_tmp);
          final LanguageDataRemote _tmpAudio;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfAudio);
          _tmpAudio = LanguageConverter.toLanguageRemote(_tmp_1);
          final VideoDataRemote _tmpVideo;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfVideo);
          // The video column is decoded by VideoConverter, matching VideoConverter.toJson on
          // insert.
          _tmpVideo = VideoConverter.toVideoDataRemote(_tmp_2);
          final int _tmpProgress;
          _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
          final int _tmpProgressUpdating;
          _tmpProgressUpdating = _cursor.getInt(_cursorIndexOfProgressUpdating);
          final Date _tmpCreatedDate;
          final Long _tmp_3;
          // The dates are checked for null first because getLong cannot report a null. A null
          // column therefore reaches DateConverter.toDate as a null Long.
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreatedDate = DateConverter.toDate(_tmp_3);
          final Date _tmpLicenceDate;
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfLicenceDate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfLicenceDate);
          }
          _tmpLicenceDate = DateConverter.toDate(_tmp_4);
          final String _tmpErrorMessage;
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpStates;
          _tmpStates = _cursor.getString(_cursorIndexOfStates);
          final String _tmpUxReference;
          _tmpUxReference = _cursor.getString(_cursorIndexOfUxReference);
          final String _tmpTrackId;
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
          _tmpDownloadDetails = new DownloadDetails(_tmpPath,_tmpSize,_tmpSubtitle,_tmpAudio,_tmpVideo,_tmpProgress,_tmpProgressUpdating,_tmpCreatedDate,_tmpLicenceDate,_tmpErrorMessage,_tmpState,_tmpStates,_tmpUxReference,_tmpTrackId);
        } else {
          _tmpDownloadDetails = null;
        }
        final VoDPlayableItem downloadItem;
        // Fields are set one by one on a no-argument instance, while DownloadDetails is built
        // through its constructor.
        downloadItem = new VoDPlayableItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        downloadItem.id = _tmpId;
        final long _tmpSeriesId;
        _tmpSeriesId = _cursor.getLong(_cursorIndexOfSeriesId);
        downloadItem.seriesId = _tmpSeriesId;
        final long _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getLong(_cursorIndexOfSeasonNumber);
        downloadItem.seasonNumber = _tmpSeasonNumber;
        final long _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getLong(_cursorIndexOfEpisodeNumber);
        downloadItem.episodeNumber = _tmpEpisodeNumber;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        downloadItem.title = _tmpTitle;
        final String _tmpSeriesTitle;
        _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        downloadItem.seriesTitle = _tmpSeriesTitle;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAgeRating);
        // The age rating is kept as text and decoded by AgeRatingConverter.
        downloadItem.ageRating = AgeRatingConverter.toAgeRating(_tmp_5);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        downloadItem.description = _tmpDescription;
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        downloadItem.duration = _tmpDuration;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMovieType);
        // The movie type is kept as an int and mapped back by MovieTypeConverter. The
        // commercialization and transparent-provider types below follow the same int scheme.
        downloadItem.movieType = MovieTypeConverter.toMovieType(_tmp_6);
        final int _tmpAftdQualities;
        _tmpAftdQualities = _cursor.getInt(_cursorIndexOfAftdQualities);
        downloadItem.aftdQualities = _tmpAftdQualities;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMedias);
        // Both medias and trailers go through ListMediaConverter, so the two columns share one
        // encoding.
        downloadItem.medias = ListMediaConverter.toMediaList(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTrailers);
        downloadItem.trailers = ListMediaConverter.toMediaList(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfSubtitles);
        downloadItem.subtitles = ListSubtitleConverter.toSubtitleList(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfDistributor);
        downloadItem.distributor = DistributorTypeConverter.toDistributor(_tmp_10);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfCommercializationType);
        downloadItem.commercializationType = CommercializationTypeConverter.toCommercializationType(_tmp_11);
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfTransparentProviderType);
        downloadItem.transparentProviderType = TransparentProviderTypeConverter.toTransparentProviderType(_tmp_12);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        downloadItem.providerId = _tmpProviderId;
        final long _tmpSourceProductType;
        _tmpSourceProductType = _cursor.getLong(_cursorIndexOfSourceProductType);
        downloadItem.sourceProductType = _tmpSourceProductType;
        final long _tmpSourceProductId;
        _tmpSourceProductId = _cursor.getLong(_cursorIndexOfSourceProductId);
        downloadItem.sourceProductId = _tmpSourceProductId;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
        downloadItem.defaultLanguageOrders = ListLanguageOrderConverter.toLanguageOrderList(_tmp_13);
        final int _tmpUserQuality;
        _tmpUserQuality = _cursor.getInt(_cursorIndexOfUserQuality);
        downloadItem.userQuality = _tmpUserQuality;
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        downloadItem.coverImageUrl = _tmpCoverImageUrl;
        final String _tmpLandscapeImageUrl;
        _tmpLandscapeImageUrl = _cursor.getString(_cursorIndexOfLandscapeImageUrl);
        downloadItem.landscapeImageUrl = _tmpLandscapeImageUrl;
        final String _tmpEditorialImageUrl;
        _tmpEditorialImageUrl = _cursor.getString(_cursorIndexOfEditorialImageUrl);
        downloadItem.editorialImageUrl = _tmpEditorialImageUrl;
        final long _tmpExpirationDate;
        // Expiration date and license end are plain long columns here, unlike the DownloadDetails
        // dates, which pass through DateConverter.
        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
        downloadItem.expirationDate = _tmpExpirationDate;
        final long _tmpLicenseEnd;
        _tmpLicenseEnd = _cursor.getLong(_cursorIndexOfLicenseEnd);
        downloadItem.licenseEnd = _tmpLicenseEnd;
        final int _tmpClosingCreditsStartTime;
        _tmpClosingCreditsStartTime = _cursor.getInt(_cursorIndexOfClosingCreditsStartTime);
        downloadItem.closingCreditsStartTime = _tmpClosingCreditsStartTime;
        // This is null when all of the row's download columns were null, so an item inserted
        // without details reads back without details.
        downloadItem.downloadDetails = _tmpDownloadDetails;
        _result.add(downloadItem);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when a column lookup or a
      // converter throws.
      _cursor.close();
      _statement.release();
    }
  }
}
