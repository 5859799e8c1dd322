/*
 * Stores restaurant tables in SQLite through Room and looks one up by its unique code. Inserts and
 * the delete each run in their own transaction, through an adapter and a shared statement built in
 * the constructor. The lookup returns a Single that runs its query once, at subscription, so later
 * changes to the table reach no subscriber.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.Table;

/**
 * Room DAO over the restaurantTables table. A guest connects an order to a table by scanning
 * the table's unique code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class TableDao_Impl implements TableDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public TableDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Table>(database) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite assigns the key. Other ids are kept, and OR
        // REPLACE overwrites a row that clashes on a key or unique column.
        return "INSERT OR REPLACE INTO `restaurantTables`(`id`,`code`,`uniqueCode`,`name`,`isGroup`,`groupId`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        // A row stored with a NULL uniqueCode is never found by getTableByUniqueId, since
        // uniqueCode = ? never matches NULL.
        if (value.getUniqueCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.isGroup() ? 1 : 0);
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGroupId());
        }
        stmt.bindLong(7, value.isActive() ? 1 : 0);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM restaurantTables";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertTables(List<Table> tables) {
    database.beginTransaction();
    try {
      // The row ids come back in input order; a throwing row rolls back the whole batch.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(tables);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteTables() {
    // The shared statement is acquired before the transaction and released in finally, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The count of removed rows is not passed on.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * supportedGuestScenario is matched against the table's active flag.
   */
  @Override
  public Single<List<Table>> getTableByUniqueId(String uid, boolean supportedGuestScenario) {
    final String _sql = "SELECT * FROM restaurantTables WHERE uniqueCode = ? AND isActive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds NULL, and uniqueCode = NULL is never true in SQL, so the Single then emits
    // an empty list.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // true matches rows with isActive 1, and false matches those with 0.
    _statement.bindLong(_argIndex, supportedGuestScenario ? 1 : 0);
    // A one-shot read: the list is read when the Single is subscribed and may be empty.
    return Single.fromCallable(new Callable<List<Table>>() {
      @Override
      public List<Table> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfUniqueCode = _cursor.getColumnIndexOrThrow("uniqueCode");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          // The query itself does not stop several rows from sharing a uniqueCode, so a list is
          // returned; no match gives an empty list.
          final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Table _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpUniqueCode;
            _tmpUniqueCode = _cursor.getString(_cursorIndexOfUniqueCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsGroup;
            _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            final Long _tmpGroupId;
            // A NULL groupId stays null instead of being read as 0.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final boolean _tmpIsActive;
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            _item = new Table(_tmpId,_tmpCode,_tmpUniqueCode,_tmpName,_tmpIsGroup,_tmpGroupId,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that a failed read still frees the cursor.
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
}
