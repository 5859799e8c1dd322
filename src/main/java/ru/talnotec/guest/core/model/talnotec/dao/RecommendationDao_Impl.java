/*
 * Stores product-to-product recommendations and looks them up for a set of products. Writes
 * replace rows by id, and the delete clears the table. getRecommendations builds its SQL at call
 * time because the IN list needs one placeholder per requested product id. It then binds the ids
 * and the flag, and observes the recommendations table like the other queries.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.Recommendation;

/**
 * Room DAO over the recommendations table: for a product, the products offered with it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class RecommendationDao_Impl implements RecommendationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public RecommendationDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Recommendation>(database) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns a key, while a nonzero id replaces the stored
        // row with that id.
        return "INSERT OR REPLACE INTO `recommendations`(`id`,`productId`,`recProductId`,`isActive`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recommendation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        // Both product references are plain integers; nothing in this insert checks that the
        // referenced products exist.
        stmt.bindLong(3, value.getRecProductId());
        stmt.bindLong(4, value.isActive() ? 1 : 0);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recommendations";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertRecommendations(List<Recommendation> recommendations) {
    database.beginTransaction();
    try {
      // Ids come back in input order. Any failure leaves the transaction unmarked, so
      // endTransaction rolls back the whole batch.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(recommendations);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteRecommendations() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The count of removed rows is dropped here; callers get nothing back, unlike the delete
      // methods in the other DAOs that return int.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Returned after the transaction ends, even if the delete throws.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * The recommendations of the given products; takeIntoAccount is matched against the active
   * flag of the recommendation.
   */
  @Override
  public Flowable<List<Recommendation>> getRecommendations(long[] ids, boolean takeIntoAccount) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Worked example: for ids {5, 9} the SQL becomes "... productId IN (?,?) AND isActive = ?" and
    // _argCount is 3. The ids go to indexes 1 and 2 and the flag to index 3.
    _stringBuilder.append("SELECT * FROM recommendations WHERE productId IN (");
    // A null array throws NullPointerException here, before any statement is taken from the pool.
    final int _inputSize = ids.length;
    // Appends one "?" per id, separated by commas; a zero-length array adds none.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND isActive = ?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    // The pooled statement must hold at least _argCount arguments, one per id plus the flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The flag always follows the last id; with an empty array it lands on index 1, the only
    // placeholder.
    _argIndex = 1 + _inputSize;
    // takeIntoAccount true matches rows stored with isActive 1, and false matches rows stored with
    // 0.
    _statement.bindLong(_argIndex, takeIntoAccount ? 1 : 0);
    // The ids and flag stay bound for the life of the flowable. Each re-run after a change to
    // recommendations repeats the same lookup.
    return RxRoom.createFlowable(database, new String[]{"recommendations"}, new Callable<List<Recommendation>>() {
      @Override
      public List<Recommendation> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfRecProductId = _cursor.getColumnIndexOrThrow("recProductId");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final List<Recommendation> _result = new ArrayList<Recommendation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Recommendation _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final long _tmpRecProductId;
            _tmpRecProductId = _cursor.getLong(_cursorIndexOfRecProductId);
            final boolean _tmpIsActive;
            // Nonzero reads as active, matching bind's 1.
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            _item = new Recommendation(_tmpId,_tmpProductId,_tmpRecProductId,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed read still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when the callable is collected, since every
        // re-run needs its bound ids.
        _statement.release();
      }
    });
  }
}
