/*
 * Writes menu review rows and empties the table; nothing here reads them back. The batch insert
 * and the delete each run inside their own transaction on the shared database. The delete reuses
 * one compiled statement across calls instead of compiling its SQL every time.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import java.util.List;

import ru.talnotec.guest.core.model.talnotec.entity.MenuReview;
import ru.talnotec.guest.core.storage.Converters;

/**
 * Room DAO over the menuReviews table, which the brand data load empties and refills.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class MenuReviewDao_Impl implements MenuReviewDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  // Turns each review's rating into the text stored in the rating column; bind calls it once per
  // row of every insert.
  private final Converters converters = new Converters();

  public MenuReviewDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<MenuReview>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) leaves an id of 0 to the AUTOINCREMENT key, as in the menu table.
        return "INSERT OR REPLACE INTO `menuReviews`(`id`,`count`,`rating`,`sum`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuReview value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCount());
        // The rating is stored as the string the converter returns, so a null result is bound as
        // SQL NULL instead of being passed to bindString.
        final String _tmp = converters.formatDecimal(value.getRating());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getSum());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menuReviews";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertMenuReviews(List<MenuReview> menuReviews) {
    database.beginTransaction();
    try {
      // Rows are inserted in list order and each new row id comes back at the same position. If
      // any row fails, setTransactionSuccessful is skipped and endTransaction rolls back the whole
      // batch.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(menuReviews);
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
  public int deleteAllMenuReviews() {
    // Taken before the transaction starts so that the finally block can always hand it back.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released only after the transaction has ended, so the shared statement is returned even
      // when the delete throws.
      deleteAllStatement.release(_stmt);
    }
  }
}
