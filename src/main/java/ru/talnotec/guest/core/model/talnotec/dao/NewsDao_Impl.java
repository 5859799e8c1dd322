/*
 * Keeps a local copy of news items. A batch insert replaces items already stored, and two
 * observable queries read them back: one over all news, and one for the active or inactive news of
 * one restaurant. Both queries go through createFlowable, which re-runs the SQL and rebuilds the
 * list whenever Room reports a change to the news table. A later insertNews therefore pushes fresh
 * lists to current subscribers. Both queries sort newest first by the date column.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.News;

/**
 * Room DAO over the news table. A news item is keyed by its id together with the restaurant it
 * belongs to; the entity's id and restaurantKey are stored in the columns newsId and restKey.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class NewsDao_Impl implements NewsDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  public NewsDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<News>(database) {
      @Override
      public String createQuery() {
        // Unlike the tables that wrap the id in nullif, newsId is written exactly as given, so an
        // id of 0 is stored as 0. On a key conflict, OR REPLACE drops the stored row and writes
        // this one in its place.
        return "INSERT OR REPLACE INTO `news`(`newsId`,`restKey`,`title`,`description`,`url`,`imageUrl`,`previewUrl`,`date`,`isActive`,`videoUrl`,`shown`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRestaurantKey());
        // Each nullable text field is bound as SQL NULL when absent; only non-null strings go
        // through bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getPreviewUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPreviewUrl());
        }
        stmt.bindLong(8, value.getDate());
        // Booleans are written as 1 or 0; the queries below compare against these values.
        stmt.bindLong(9, value.isActive() ? 1 : 0);
        if (value.getVideoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoUrl());
        }
        // shown is written from the entity as well. Reinserting an item whose shown is false
        // therefore clears a flag that had been stored as true.
        stmt.bindLong(11, value.getShown() ? 1 : 0);
      }
    };
  }

  @Override
  public List<Long> insertNews(List<News> news) {
    database.beginTransaction();
    try {
      // Ids come back in input order. A failure on any item leaves the transaction unmarked, so
      // endTransaction rolls back the whole list.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(news);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable<List<News>> getNews() {
    // DESC puts the largest date first: rows dated 300 and 100 come out as 300, then 100.
    final String _sql = "SELECT * FROM news ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return createFlowable(_statement);
  }

  /**
   * role is the active flag of the news and id the key of its restaurant.
   */
  @Override
  public Flowable<List<News>> getNewsByFilter(boolean role, long id) {
    final String _sql = "SELECT * FROM news WHERE isActive = ? AND restKey = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // role true binds 1, matching rows written with isActive 1; false binds 0.
    _statement.bindLong(_argIndex, role ? 1 : 0);
    _argIndex = 2;
    // The restaurant key goes to the second placeholder, restKey.
    _statement.bindLong(_argIndex, id);
    return createFlowable(_statement);
  }

  // Shared by both queries. The callable runs the bound statement each time the flowable needs a
  // list: once on subscription and again after each invalidation of the news table. The statement
  // stays bound for the life of the flowable and goes back to Room's pool only in finalize, once
  // the callable is garbage collected.
  private Flowable<List<News>> createFlowable(final RoomSQLiteQuery _statement) {
    return RxRoom.createFlowable(database, new String[]{"news"}, new Callable<List<News>>() {
      @Override
      public List<News> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are looked up by name once per run, before the row loop, so each row
          // only does indexed reads. A missing column makes getColumnIndexOrThrow throw
          // IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("newsId");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restKey");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("previewUrl");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
          final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
          // Sized to the row count, so the list never has to grow while the rows are added.
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final News _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getLong(_cursorIndexOfRestaurantKey);
            final String _tmpTitle;
            // A NULL column reads back as null from getString, so text fields left null by bind
            // come back null.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPreviewUrl;
            _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final boolean _tmpIsActive;
            // Any nonzero stored value reads as true, which matches the 1 that bind writes.
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final boolean _tmpShown;
            _tmpShown = _cursor.getInt(_cursorIndexOfShown) != 0;
            _item = new News(_tmpId,_tmpRestaurantKey,_tmpTitle,_tmpDescription,_tmpUrl,_tmpImageUrl,_tmpPreviewUrl,_tmpDate,_tmpIsActive,_tmpVideoUrl,_tmpShown);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even when a column read or the News
          // constructor throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
