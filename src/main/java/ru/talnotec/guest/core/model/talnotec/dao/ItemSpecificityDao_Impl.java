/*
 * Stores the options of order items and reads them back through Room. insert writes a whole list
 * in one transaction and replaces any row with the same key. deleteItemSpecificities clears every
 * row of one item, so a caller that deletes an item's rows and then inserts keeps only the new
 * options. The two list queries differ only in their WHERE clause and share createFlowable, which
 * maps rows to ItemSpecificity and reads the price through Converters. Each query, and the count,
 * is a Flowable that Room reruns on every change to the table.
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

import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity;
import ru.talnotec.guest.core.storage.Converters;

/**
 * Room DAO over the itemSpecificities table: the options chosen for an order item, keyed by the
 * item id and the specificity id. The item id is the "name" the interface filters by; the table
 * has no logo column, so filterOutLogo does not narrow a result.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ItemSpecificityDao_Impl implements ItemSpecificityDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteByItemIdStatement;

  private final Converters converters = new Converters();

  public ItemSpecificityDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ItemSpecificity>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key matches the new one is deleted first. Inserting the
        // same item and specificity twice keeps one row with the last values.
        return "INSERT OR REPLACE INTO `itemSpecificities`(`itemId`,`specId`,`sort`,`count`,`price`,`isActive`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemSpecificity value) {
        // A null itemId binds NULL; the lookups compare with itemId = ? or IN, so they never find
        // such a row.
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
        stmt.bindLong(2, value.getSpecId());
        stmt.bindLong(3, value.getSort());
        stmt.bindLong(4, value.getCount());
        // The price is stored as the text formatDecimal gives, or as NULL, and createFlowable
        // reads it back through parseDecimal.
        final String _tmp = converters.formatDecimal(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // SQLite has no boolean type, so isActive is stored as 1 or 0.
        stmt.bindLong(6, value.isActive() ? 1 : 0);
      }
    };
    this.deleteByItemIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM itemSpecificities WHERE itemId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(List<ItemSpecificity> itemSpecificities) {
    database.beginTransaction();
    try {
      // Returns one row id per element, in list order. If any insert throws, none of the list is
      // committed.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(itemSpecificities);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteItemSpecificities(String itemId) {
    // A shared compiled statement, acquired here and released in finally so the next call can
    // reuse it.
    final SupportSQLiteStatement _stmt = deleteByItemIdStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      if (itemId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, itemId);
      }
      // The count of deleted rows is dropped; an item with no stored options deletes nothing and
      // does not fail.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByItemIdStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<ItemSpecificity>> getItemSpecificities(String itemId, boolean filterOutLogo) {
    final String _sql = "SELECT * FROM itemSpecificities WHERE itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      // A null itemId binds NULL, and itemId = NULL matches no row, so the list is empty.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    return createFlowable(_statement);
  }

  @Override
  public Flowable<List<ItemSpecificity>> getItemSpecificitiesByItemIds(String[] itemIds,
      boolean filterOutLogo) {
    // The IN list has one placeholder per id, so the SQL is built on each call. For example, three
    // ids give IN (?,?,?), bound at 1, 2 and 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM itemSpecificities WHERE itemId IN (");
    final int _inputSize = itemIds.length;
    // An empty array appends no placeholders and gives IN (), which SQLite accepts and which
    // matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query reserves as many argument slots as placeholders were appended.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : itemIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The index advances for nulls too, so each id keeps the slot of its position in the array.
      _argIndex ++;
    }
    return createFlowable(_statement);
  }

  @Override
  public Flowable<Integer> getItemSpecificityCount() {
    // COUNT(*) yields one row holding the number of rows, 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM itemSpecificities";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, new String[]{"itemSpecificities"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final Integer _result;
          // The count is read from column 0 of that first row.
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
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private Flowable<List<ItemSpecificity>> createFlowable(final RoomSQLiteQuery _statement) {
    // Each query built here is watched on the itemSpecificities table only, so any insert or
    // delete there reruns it.
    return RxRoom.createFlowable(database, new String[]{"itemSpecificities"}, new Callable<List<ItemSpecificity>>() {
      @Override
      public List<ItemSpecificity> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // Columns are looked up by name on each run, so the column order of SELECT * does not
          // matter.
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
          final int _cursorIndexOfSpecId = _cursor.getColumnIndexOrThrow("specId");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final List<ItemSpecificity> _result = new ArrayList<ItemSpecificity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemSpecificity _item;
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final long _tmpSpecId;
            _tmpSpecId = _cursor.getLong(_cursorIndexOfSpecId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final BigDecimal _tmpPrice;
            // The stored price text goes back through parseDecimal, the inverse of formatDecimal
            // in the insert.
            _tmpPrice = converters.parseDecimal(_cursor.getString(_cursorIndexOfPrice));
            final boolean _tmpIsActive;
            // Any non-zero stored value reads back as true, matching the 1 or 0 written by the
            // insert.
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            _item = new ItemSpecificity(_tmpItemId,_tmpSpecId,_tmpSort,_tmpCount,_tmpPrice,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is collected, since each table
        // change reruns it.
        _statement.release();
      }
    });
  }
}
