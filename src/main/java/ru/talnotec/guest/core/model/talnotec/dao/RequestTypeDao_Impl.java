/*
 * Holds the request types, each with an optional parent and a group flag, and lets them be
 * replaced in bulk and observed by active flag. parentId is nullable in both directions: a null
 * parent is bound as SQL NULL and read back as null. A top-level entry therefore keeps no parent
 * instead of pointing at id 0. Writes run in transactions, and the query re-emits whenever the
 * requestTypes table changes.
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

import ru.talnotec.guest.core.model.talnotec.entity.RequestType;

/**
 * Room DAO over the requestTypes table, the kinds of service request a guest can send.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class RequestTypeDao_Impl implements RequestTypeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public RequestTypeDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RequestType>(database) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns a key; a nonzero id replaces the stored type
        // with that id.
        return "INSERT OR REPLACE INTO `requestTypes`(`id`,`name`,`parentId`,`isGroup`,`isActive`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestType value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The null check comes first because binding a null parent through bindLong would have to
        // unbox it. Only a present parent is bound as a number.
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getParentId());
        }
        // isGroup and isActive are each stored as 1 or 0.
        stmt.bindLong(4, value.isGroup() ? 1 : 0);
        stmt.bindLong(5, value.isActive() ? 1 : 0);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM requestTypes";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertRequestTypes(List<RequestType> requestTypes) {
    database.beginTransaction();
    try {
      // Ids come back in input order. A failure on any type rolls back the whole list.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(requestTypes);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteRequestTypes() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The number of deleted rows is discarded; the method returns nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Returned after endTransaction, so a failing delete still frees the shared statement.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<RequestType>> getRequestTypes(boolean active) {
    // Only rows whose stored flag equals the argument are returned; for example, active false
    // yields just the rows written with isActive 0.
    final String _sql = "SELECT * FROM requestTypes WHERE isActive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is bound once and kept for every re-run of the flowable.
    _statement.bindLong(_argIndex, active ? 1 : 0);
    return RxRoom.createFlowable(database, new String[]{"requestTypes"}, new Callable<List<RequestType>>() {
      @Override
      public List<RequestType> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final List<RequestType> _result = new ArrayList<RequestType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RequestType _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Integer _tmpParentId;
            // isNull is checked first because getInt does not yield a null Integer for a NULL
            // column. This keeps a missing parent as null instead of some number.
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
            final boolean _tmpIsGroup;
            // Nonzero reads as true for both flags, matching the 1 written by bind.
            _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            final boolean _tmpIsActive;
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            _item = new RequestType(_tmpId,_tmpName,_tmpParentId,_tmpIsGroup,_tmpIsActive);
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
        // The bound statement is returned to Room's pool only when the callable is collected,
        // since each re-run reuses it.
        _statement.release();
      }
    });
  }
}
