/*
 * Stores and reads dish specificity rows in SQLite through Room. Each write runs in its own
 * transaction, so a failing batch leaves the table unchanged. Inserts go through one adapter and
 * the delete through one shared statement. Each read binds its arguments into a RoomSQLiteQuery up
 * front and wraps it in an RxRoom Flowable, which runs the query on subscription and again
 * whenever the specificities table is invalidated. List queries share createListFlowable and count
 * queries share createCountFlowable. Prices and sale targets pass through the same Converters on
 * write and on read, so the two sides must stay in step.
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

import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget;
import ru.talnotec.guest.core.model.talnotec.entity.Specificity;
import ru.talnotec.guest.core.storage.Converters;

/**
 * Room DAO over the specificities table: the options of dishes, nested in groups through
 * groupId. The table keeps no group settings of its own, so isCustomCard and isExcluded do not
 * narrow a result; specificities looked up by id are returned whether common or not, since an
 * item's options come from its product's group as well as from the common ones.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class SpecificityDao_Impl implements SpecificityDao {
  // The Room database whose transactions, queries and table invalidation every method here relies
  // on.
  private final RoomDatabase database;

  // Built once in the constructor; its compiled INSERT is reused for each entity of a batch.
  private final EntityInsertionAdapter insertionAdapter;

  // A compiled DELETE shared between calls; each acquire must be matched by a release so the next
  // call can reuse it.
  private final SharedSQLiteStatement deleteAllStatement;

  // One instance serves both binding and cursor reading, so a value written by format or ToInt is
  // read back by the matching parse or intTo call.
  private final Converters converters = new Converters();

  public SpecificityDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Specificity>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below, from 1 for id to 12 for isActive.
        // nullif turns an id of 0 into NULL, so SQLite assigns the key of a new row. Any other id
        // is kept, and OR REPLACE then overwrites a row that clashes on a key or unique column
        // instead of failing.
        return "INSERT OR REPLACE INTO `specificities`(`id`,`code`,`name`,`isGroup`,`isOneInGroup`,`groupId`,`gravity`,`price`,`saleTarget`,`isRepeat`,`isCommon`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Specificity value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Booleans are stored as 1 or 0; the reader turns any non-zero value back into true.
        stmt.bindLong(4, value.isGroup() ? 1 : 0);
        stmt.bindLong(5, value.isOneInGroup() ? 1 : 0);
        // A NULL groupId keeps the row out of every groupId IN (...) match, since NULL compares
        // equal to nothing.
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGroupId());
        }
        stmt.bindLong(7, value.getGravity());
        // The price is written as the converter's text; a null result stores NULL.
        final String _tmp = converters.formatDecimal(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, converters.saleTargetToInt(value.getSaleTarget()));
        stmt.bindLong(10, value.isRepeat() ? 1 : 0);
        stmt.bindLong(11, value.isCommon() ? 1 : 0);
        stmt.bindLong(12, value.isActive() ? 1 : 0);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM specificities";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertSpecificities(List<Specificity> specificities) {
    // If any row throws, endTransaction runs without setTransactionSuccessful and every insert of
    // the call is rolled back.
    database.beginTransaction();
    try {
      // The row ids come back in input order; two new entities with id 0 get the two keys SQLite
      // assigned.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(specificities);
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
  public int deleteAllSpecificities() {
    // Acquire happens before the transaction and release after endTransaction, in finally, so the
    // shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The number of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Specificity>> getCommonSpecificities(boolean common, boolean isCustomCard) {
    final String _sql = "SELECT * FROM specificities WHERE isCommon = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // true matches rows stored with isCommon 1, and false matches those stored with 0.
    _statement.bindLong(_argIndex, common ? 1 : 0);
    return createListFlowable(_statement);
  }

  @Override
  public Flowable<List<Specificity>> getSpecificitiesInGroup(long[] groupId, boolean isExcluded) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per group id: groupId {3, 7} gives "groupId IN (?,?)", with 3 bound at index
    // 1 and 7 at index 2.
    _stringBuilder.append("SELECT * FROM specificities WHERE groupId IN (");
    final int _inputSize = groupId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count given to acquire must equal the number of placeholders appended above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (long _item : groupId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return createListFlowable(_statement);
  }

  @Override
  public Flowable<List<Specificity>> getSpecificitiesByIds(long[] ids, boolean isCommon) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built the same way as in getSpecificitiesInGroup, matched on id. Ids with no
    // row are simply absent, and with no ORDER BY the result need not follow the order of ids.
    _stringBuilder.append("SELECT * FROM specificities WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return createListFlowable(_statement);
  }

  @Override
  public Flowable<Integer> specificitiesCount(boolean isCommon, boolean isCustomCard) {
    // Same filter as getCommonSpecificities, so for equal arguments this count equals the size of
    // that list.
    final String _sql = "SELECT COUNT(*) FROM specificities WHERE isCommon = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isCommon ? 1 : 0);
    return createCountFlowable(_statement);
  }

  /**
   * Counts every specificity; callers use it to hear of changes to the table.
   */
  @Override
  public Flowable<Integer> getSpecificityCount() {
    final String _sql = "SELECT COUNT(*) FROM specificities";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return createCountFlowable(_statement);
  }

  private Flowable<Integer> createCountFlowable(final RoomSQLiteQuery _statement) {
    // Re-runs the count whenever Room marks the specificities table changed, so each insert or
    // delete above pushes a fresh value to subscribers.
    return RxRoom.createFlowable(database, new String[]{"specificities"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final Integer _result;
          // COUNT(*) yields exactly one non-null row, so the value comes from getInt(0); the null
          // branches only guard the cursor.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so that a failing read still frees the cursor. The bound statement
          // stays live for re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  // The shared reader for every query here that selects all columns; each of the twelve columns
  // must be present in the result.
  private Flowable<List<Specificity>> createListFlowable(final RoomSQLiteQuery _statement) {
    return RxRoom.createFlowable(database, new String[]{"specificities"}, new Callable<List<Specificity>>() {
      @Override
      public List<Specificity> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // The indexes are looked up once per run. getColumnIndexOrThrow throws if a column is
          // missing, which fails the Flowable.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfIsOneInGroup = _cursor.getColumnIndexOrThrow("isOneInGroup");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfGravity = _cursor.getColumnIndexOrThrow("gravity");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfSaleTarget = _cursor.getColumnIndexOrThrow("saleTarget");
          final int _cursorIndexOfIsRepeat = _cursor.getColumnIndexOrThrow("isRepeat");
          final int _cursorIndexOfIsCommon = _cursor.getColumnIndexOrThrow("isCommon");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          // Sized to the row count; an empty result gives an empty list, not null.
          final List<Specificity> _result = new ArrayList<Specificity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Specificity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsGroup;
            _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            final boolean _tmpIsOneInGroup;
            _tmpIsOneInGroup = _cursor.getInt(_cursorIndexOfIsOneInGroup) != 0;
            final Long _tmpGroupId;
            // A NULL groupId stays null instead of being read as 0 by getLong.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final int _tmpGravity;
            _tmpGravity = _cursor.getInt(_cursorIndexOfGravity);
            final BigDecimal _tmpPrice;
            // The stored text goes back through parseDecimal, the counterpart of formatDecimal in
            // bind.
            _tmpPrice = converters.parseDecimal(_cursor.getString(_cursorIndexOfPrice));
            final SaleTarget _tmpSaleTarget;
            _tmpSaleTarget = converters.intToSaleTarget(_cursor.getInt(_cursorIndexOfSaleTarget));
            final boolean _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getInt(_cursorIndexOfIsRepeat) != 0;
            final boolean _tmpIsCommon;
            _tmpIsCommon = _cursor.getInt(_cursorIndexOfIsCommon) != 0;
            final boolean _tmpIsActive;
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            // The argument order must match the Specificity constructor; the index variables only
            // decide where each value is read.
            _item = new Specificity(_tmpId,_tmpCode,_tmpName,_tmpIsGroup,_tmpIsOneInGroup,_tmpGroupId,_tmpGravity,_tmpPrice,_tmpSaleTarget,_tmpIsRepeat,_tmpIsCommon,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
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
