/*
 * Writes the languages a brand supports into SQLite through Room. It offers a batch insert and a
 * whole-table delete, each in its own transaction, and no read method.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import java.util.List;

import ru.talnotec.guest.core.model.talnotec.entity.SupportLang;

/**
 * Room DAO over the supportLangs table, which the brand data load empties and refills.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class SupportLangDao_Impl implements SupportLangDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public SupportLangDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SupportLang>(database) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite assigns the key. A non-zero id is kept, and OR
        // REPLACE overwrites a row that clashes on a key or unique column.
        return "INSERT OR REPLACE INTO `supportLangs`(`id`,`name`,`isActive`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SupportLang value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.isActive() ? 1 : 0);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM supportLangs";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertSupportLangs(List<SupportLang> supportLangs) {
    // The rows of one call are committed together, or none are if one of them throws.
    database.beginTransaction();
    try {
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(supportLangs);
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
  public int deleteAllSupportLangs() {
    // Acquired before the transaction and released after it, in finally, so the shared statement
    // is free for the next call.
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
}
