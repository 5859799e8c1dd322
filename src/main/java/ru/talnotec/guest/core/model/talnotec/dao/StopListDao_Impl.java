/*
 * Keeps per-product stock limits in SQLite through Room. Inserts run each batch in one transaction
 * through an adapter, and the delete clears the whole table through a shared statement.
 * getStopList returns an RxRoom Flowable that re-reads the rows whenever the stopList table is
 * invalidated. The rest quantity is stored as text through Converters and parsed back on read.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.StopList;
import ru.talnotec.guest.core.storage.Converters;

/**
 * Room DAO over the stopList table: one row per product whose remaining quantity is limited.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class StopListDao_Impl implements StopListDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final Converters converters = new Converters();

  public StopListDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StopList>(database) {
      @Override
      public String createQuery() {
        // There is no nullif here, so productId is bound as given, a 0 included. OR REPLACE then
        // overwrites any row that clashes with it on a key or unique column.
        return "INSERT OR REPLACE INTO `stopList`(`productId`,`rest`,`isActive`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StopList value) {
        stmt.bindLong(1, value.getProductId());
        // A null rest is stored as NULL, and the reader hands that column straight to
        // parseDecimal.
        final String _tmp = converters.formatDecimal(value.getRest());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.isActive() ? 1 : 0);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stopList";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertStopList(List<StopList> stopLists) {
    // One transaction per call: if any row throws, every row of the batch is rolled back.
    database.beginTransaction();
    try {
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(stopLists);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Like MenuDao.deleteAllProducts, this empties the table and returns how many rows it removed.
   */
  @Override
  public int deleteAllStopList() {
    // Released in finally, after endTransaction, so the shared statement is returned even when the
    // delete fails.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * The entries of the given products (the table is keyed by product, not by restaurant);
   * isAvailable is matched against the entry's active flag.
   */
  @Override
  public Flowable<List<StopList>> getStopList(long[] productIds, boolean isAvailable) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM stopList WHERE productId IN (");
    final int _inputSize = productIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The flag comes after the IN list, so its placeholder is the last one.
    _stringBuilder.append(") AND isActive = ? ORDER BY productId");
    final String _sql = _stringBuilder.toString();
    // For example, productIds {5, 9} gives "productId IN (?,?) AND isActive = ?" with three
    // arguments: 5 and 9 go to indexes 1 and 2, and the flag goes to index 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : productIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The flag's slot is always 1 plus the number of ids, the same index the loop stops at.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, isAvailable ? 1 : 0);
    // Room re-runs this query whenever stopList is invalidated, and each run emits the new list.
    return RxRoom.createFlowable(database, new String[]{"stopList"}, new Callable<List<StopList>>() {
      @Override
      public List<StopList> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfRest = _cursor.getColumnIndexOrThrow("rest");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          // An empty result gives an empty list.
          final List<StopList> _result = new ArrayList<StopList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StopList _item;
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final BigDecimal _tmpRest;
            _tmpRest = converters.parseDecimal(_cursor.getString(_cursorIndexOfRest));
            final boolean _tmpIsActive;
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            _item = new StopList(_tmpProductId,_tmpRest,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally. The statement stays bound for re-runs until finalize releases it.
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
