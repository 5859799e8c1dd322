/*
 * Refreshes and observes the product tag list. The insert replaces tags that share an id, and the
 * delete empties the table. getProductTags emits the whole table as ProductTag objects. Its
 * flowable watches the tags table, so deleting and reinserting tags makes it emit again with the
 * new contents.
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

import ru.talnotec.guest.core.model.talnotec.entity.ProductTag;

/**
 * Room DAO over the tags table, the product tags the search screen filters by.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ProductTagDao_Impl implements ProductTagDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public ProductTagDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ProductTag>(database) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns a key; any other id replaces the stored tag
        // with that id.
        return "INSERT OR REPLACE INTO `tags`(`id`,`name`,`isActive`,`icon`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductTag value) {
        stmt.bindLong(1, value.getId());
        // name and icon may be null and are then bound as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The active flag is stored as 1 or 0.
        stmt.bindLong(3, value.isActive() ? 1 : 0);
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertProductTags(List<ProductTag> productTag) {
    database.beginTransaction();
    try {
      // Returns one row id per tag, in input order. If any tag fails, nothing from the batch is
      // committed.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(productTag);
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
  public int deleteAllProductTags() {
    // acquire hands out the shared compiled statement, or a fresh one if another call is still
    // holding it.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after endTransaction, so a failing delete does not keep the statement checked
      // out.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<ProductTag>> getProductTags() {
    // There is no WHERE clause, so inactive tags come back too, each with its own isActive flag;
    // any filtering is left to the subscriber.
    final String _sql = "SELECT * FROM tags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, new String[]{"tags"}, new Callable<List<ProductTag>>() {
      @Override
      public List<ProductTag> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // Columns are looked up by name once per run; getColumnIndexOrThrow throws if one is
          // missing.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final List<ProductTag> _result = new ArrayList<ProductTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductTag _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsActive;
            // Nonzero means active, matching the 1 written by bind.
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item = new ProductTag(_tmpId,_tmpName,_tmpIsActive,_tmpIcon);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failed row read still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query has no arguments but still comes from Room's pool, so it is returned here when
        // the callable is collected.
        _statement.release();
      }
    });
  }
}
