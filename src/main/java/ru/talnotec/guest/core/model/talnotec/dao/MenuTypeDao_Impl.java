/*
 * Stores menu types and clears them, with no query here to read them back. Each write runs inside
 * a transaction on the shared database. The delete borrows one compiled statement per call and
 * hands it back afterwards.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import java.util.List;

import ru.talnotec.guest.core.model.talnotec.entity.MenuType;

/**
 * Room DAO over the menuTypes table, which the brand data load empties and refills.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class MenuTypeDao_Impl implements MenuTypeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public MenuTypeDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<MenuType>(database) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite picks a new key, while a nonzero id replaces any row
        // already holding it. For example, sending id 3 twice leaves a single row 3 holding the
        // second values.
        return "INSERT OR REPLACE INTO `menuTypes`(`id`,`name`,`code`,`isActive`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuType value) {
        stmt.bindLong(1, value.getId());
        // A null name is bound as SQL NULL; bindString would not accept it.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCode());
        // isActive is stored as an integer, 1 for true and 0 for false.
        stmt.bindLong(4, value.isActive() ? 1 : 0);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menuTypes";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertMenuTypes(List<MenuType> menuTypes) {
    database.beginTransaction();
    try {
      // Ids come back in the order of the input list. If one row fails, the transaction is not
      // marked successful and none of the list is kept.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(menuTypes);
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
  public int deleteAllMenuTypes() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Returned after endTransaction, so a failing delete still frees the statement for the next
      // call.
      deleteAllStatement.release(_stmt);
    }
  }
}
