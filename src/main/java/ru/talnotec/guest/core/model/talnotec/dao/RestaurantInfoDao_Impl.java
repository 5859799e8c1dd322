/*
 * Stores and reads RestaurantInfo rows in the restaurantInfos table of a Room database. Writes go
 * through an insertion adapter that binds fifteen columns in a fixed order, and through a shared
 * DELETE statement; both are built once in the constructor and reused on every call. Reads return
 * RxJava Flowables that rerun their query whenever Room reports a change to restaurantInfos, and
 * map each cursor row back to a RestaurantInfo by column name. One Converters instance turns the
 * newsIds list into a single text column on write and back into a list on read.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo;
import ru.talnotec.guest.core.storage.Converters;

@SuppressWarnings({"unchecked", "deprecation"})
public class RestaurantInfoDao_Impl implements RestaurantInfoDao {
  // Database handle that every statement, transaction and query in this class runs against.
  private final RoomDatabase __db;

  // Keeps one reusable INSERT statement and rebinds it for each entity passed to
  // insertRestaurantInfos.
  private final EntityInsertionAdapter __insertionAdapterOfRestaurantInfo;

  // Must be taken with acquire() and handed back with release() around each use, so the next
  // caller can reuse the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRestaurantInfos;

  // Shared by bind and both readers, so whatever text joinIntList writes into newsIds is what
  // parseIntList must be able to read back.
  private final Converters __converters = new Converters();

  public RestaurantInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRestaurantInfo = new EntityInsertionAdapter<RestaurantInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an incoming row that clashes on a unique or primary key replaces the
        // stored row instead of failing. The column list must stay in step with the placeholder
        // indices 1 to 15 used in bind.
        return "INSERT OR REPLACE INTO `restaurantInfos`(`id`,`restaurantKey`,`name`,`latitude`,`longitude`,`image`,`address`,`phone`,`host`,`socketHost`,`socketPort`,`brandId`,`newsIds`,`bonuses`,`clientId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RestaurantInfo value) {
        // Indices are 1-based and follow the column order in createQuery.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRestaurantKey());
        // A null String field is stored as SQL NULL. The same check repeats for each String column
        // up to index 10.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLongitude());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getHost() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHost());
        }
        if (value.getSocketHost() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSocketHost());
        }
        // socketPort and brandId are written with no null check. On read, socketPort comes back
        // through getInt and brandId through getLong.
        stmt.bindLong(11, value.getSocketPort());
        stmt.bindLong(12, value.getBrandId());
        final String _tmp;
        // The newsIds list is flattened into one string. If the converter returns null, the column
        // is stored as NULL.
        _tmp = __converters.joinIntList(value.getNewsIds());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        stmt.bindLong(14, value.getBonuses());
        stmt.bindLong(15, value.getClientId());
      }
    };
    // The DELETE has no WHERE clause, so it removes every row in the table.
    this.__preparedStmtOfDeleteAllRestaurantInfos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM restaurantInfos";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertRestaurantInfos(List<RestaurantInfo> restaurants) {
    // All inserts share one transaction. For example, with three entities where the second insert
    // throws, endTransaction runs without success being set, so the first row is rolled back as
    // well.
    __db.beginTransaction();
    try {
      // Returns one row id per element, in list order.
      final List<Long> _result = __insertionAdapterOfRestaurantInfo.insertAndReturnIdsList(restaurants);
      // setTransactionSuccessful() is reached only after the insert returns. endTransaction() sits
      // in finally, so it runs whether or not the insert throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllRestaurantInfos() {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is never returned to the pool while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRestaurantInfos.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 for an empty table. Once this commits, Room
      // notifies the readers' Flowables, so they re-emit an empty list.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRestaurantInfos.release(_stmt);
    }
  }

  @Override
  public Flowable<List<RestaurantInfo>> getRestaurantInfos() {
    final String _sql = "SELECT * FROM restaurantInfos";
    // Acquired once per Flowable and reused on every rerun. It takes zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each change to restaurantInfos reruns call(), which emits the whole table again.
    return RxRoom.createFlowable(__db, new String[]{"restaurantInfos"}, new Callable<List<RestaurantInfo>>() {
      @Override
      public List<RestaurantInfo> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. A
          // missing column throws before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restaurantKey");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          // The imageUrl field is read from the column named image, the same column bind writes at
          // index 6.
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
          final int _cursorIndexOfSocketHost = _cursor.getColumnIndexOrThrow("socketHost");
          final int _cursorIndexOfSocketPort = _cursor.getColumnIndexOrThrow("socketPort");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
          final int _cursorIndexOfNewsIds = _cursor.getColumnIndexOrThrow("newsIds");
          final int _cursorIndexOfBonuses = _cursor.getColumnIndexOrThrow("bonuses");
          final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
          // The list is sized to the row count up front. An empty table yields an empty list,
          // never null.
          final List<RestaurantInfo> _result = new ArrayList<RestaurantInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RestaurantInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getLong(_cursorIndexOfRestaurantKey);
            final String _tmpName;
            // getString returns null for a NULL column, which mirrors the bindNull branches on
            // write.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final String _tmpSocketHost;
            _tmpSocketHost = _cursor.getString(_cursorIndexOfSocketHost);
            final int _tmpSocketPort;
            _tmpSocketPort = _cursor.getInt(_cursorIndexOfSocketPort);
            final long _tmpBrandId;
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
            final List<Integer> _tmpNewsIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNewsIds);
            // The stored text, which may be null, is handed to the same converter that produced it
            // on insert.
            _tmpNewsIds = __converters.parseIntList(_tmp);
            final int _tmpBonuses;
            _tmpBonuses = _cursor.getInt(_cursorIndexOfBonuses);
            final int _tmpClientId;
            _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
            // The constructor arguments follow the same field order as the INSERT column list.
            _item = new RestaurantInfo(_tmpId,_tmpRestaurantKey,_tmpName,_tmpLatitude,_tmpLongitude,_tmpImageUrl,_tmpAddress,_tmpPhone,_tmpHost,_tmpSocketHost,_tmpSocketPort,_tmpBrandId,_tmpNewsIds,_tmpBonuses,_tmpClientId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a column lookup or row
          // mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is shared across reruns, so it cannot be released after a single call. It goes
        // back to the pool only when this callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<RestaurantInfo>> getRestaurantInfo(long restaurantKey, String host) {
    // Both conditions are equality tests. In SQL, host = NULL is never true, so a null host always
    // produces an empty list.
    final String _sql = "select * from restaurantInfos where restaurantKey = ? AND host = ?";
    // Sized for the two placeholders, which are bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The arguments are bound once, when the Flowable is created. Every rerun reuses these same
    // values.
    _statement.bindLong(_argIndex, restaurantKey);
    _argIndex = 2;
    if (host == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, host);
    }
    // Any change to restaurantInfos triggers a rerun, even a change to rows outside this key and
    // host pair, so the same list may be emitted more than once.
    return RxRoom.createFlowable(__db, new String[]{"restaurantInfos"}, new Callable<List<RestaurantInfo>>() {
      @Override
      public List<RestaurantInfo> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // The row mapping is the same as in getRestaurantInfos, so a column change must be made
          // in both places.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restaurantKey");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
          final int _cursorIndexOfSocketHost = _cursor.getColumnIndexOrThrow("socketHost");
          final int _cursorIndexOfSocketPort = _cursor.getColumnIndexOrThrow("socketPort");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
          final int _cursorIndexOfNewsIds = _cursor.getColumnIndexOrThrow("newsIds");
          final int _cursorIndexOfBonuses = _cursor.getColumnIndexOrThrow("bonuses");
          final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
          final List<RestaurantInfo> _result = new ArrayList<RestaurantInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RestaurantInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getLong(_cursorIndexOfRestaurantKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final String _tmpSocketHost;
            _tmpSocketHost = _cursor.getString(_cursorIndexOfSocketHost);
            final int _tmpSocketPort;
            _tmpSocketPort = _cursor.getInt(_cursorIndexOfSocketPort);
            final long _tmpBrandId;
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
            final List<Integer> _tmpNewsIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNewsIds);
            _tmpNewsIds = __converters.parseIntList(_tmp);
            final int _tmpBonuses;
            _tmpBonuses = _cursor.getInt(_cursorIndexOfBonuses);
            final int _tmpClientId;
            _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
            _item = new RestaurantInfo(_tmpId,_tmpRestaurantKey,_tmpName,_tmpLatitude,_tmpLongitude,_tmpImageUrl,_tmpAddress,_tmpPhone,_tmpHost,_tmpSocketHost,_tmpSocketPort,_tmpBrandId,_tmpNewsIds,_tmpBonuses,_tmpClientId);
            _result.add(_item);
          }
          // Returns a list rather than one item, because several rows can share the same
          // restaurantKey and host.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the two-argument query to the pool, as getRestaurantInfos does for its own
        // query.
        _statement.release();
      }
    });
  }
}
