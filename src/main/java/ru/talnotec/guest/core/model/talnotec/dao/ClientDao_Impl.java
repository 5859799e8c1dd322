/*
 * Maps Client objects to and from rows of the clients table through Room. Each insert, update and
 * delete runs in its own transaction. If a statement throws, setTransactionSuccessful is skipped
 * and endTransaction rolls the write back. bindClient fills the ten placeholders shared by the
 * insert and the update, and getClients reads the same columns back by name. The three money sums
 * pass through Converters in both directions. getClients returns a Flowable that Room reruns
 * whenever the clients table changes, so an observer sees each stored or deleted client.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.Client;
import ru.talnotec.guest.core.storage.Converters;

/**
 * Room DAO over the clients table. The addresses of a client hang on clients.id with ON DELETE
 * CASCADE, so a client row is never replaced: saveClient updates the row and the insert leaves an
 * existing row alone, and only deleteClient removes a client together with its addresses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ClientDao_Impl extends ClientDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  // A shared compiled statement: deleteClient acquires it and releases it in finally, so the next
  // call can reuse it.
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * The three sums are stored as text through formatDecimal and read back through parseDecimal.
   */
  private final Converters converters = new Converters();

  public ClientDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Client>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps an existing row. OR REPLACE would delete it first and, through the
        // foreign key, every address of the client with it.
        return "INSERT OR IGNORE INTO `clients`(`id`,`email`,`name`,`discount`,`bonuses`,`bonusSum`,`accountSum`,`creditDepth`,`birthday`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        bindClient(stmt, value);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Client>(database) {
      @Override
      public String createQuery() {
        // SET also writes id, bound to the same value as the WHERE key, so an update never moves a
        // row to another key.
        return "UPDATE OR ABORT `clients` SET `id` = ?,`email` = ?,`name` = ?,`discount` = ?,`bonuses` = ?,`bonusSum` = ?,`accountSum` = ?,`creditDepth` = ?,`birthday` = ?,`phone` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        bindClient(stmt, value);
        // The eleventh placeholder is the key of the row to update.
        stmt.bindLong(11, value.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM clients WHERE id = ?";
        return _query;
      }
    };
  }

  // Binds the ten columns in the order of the INSERT and UPDATE column lists.
  private void bindClient(SupportSQLiteStatement stmt, Client value) {
    // Placeholder 1 is the id, bound as a long with no null branch, unlike the text columns after
    // it.
    stmt.bindLong(1, value.getId());
    if (value.getEmail() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getEmail());
    }
    if (value.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getName());
    }
    if (value.getDiscount() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getDiscount());
    }
    if (value.getBonuses() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getBonuses());
    }
    // formatDecimal turns the BigDecimal into the stored text, and a null result binds NULL;
    // getClients turns that text back through parseDecimal.
    final String _tmp = converters.formatDecimal(value.getBonusSum());
    if (_tmp == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp);
    }
    final String _tmp_1 = converters.formatDecimal(value.getAccountSum());
    if (_tmp_1 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, _tmp_1);
    }
    final String _tmp_2 = converters.formatDecimal(value.getCreditDepth());
    if (_tmp_2 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, _tmp_2);
    }
    // birthday is the one nullable column of the table.
    if (value.getBirthday() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.getBirthday());
    }
    if (value.getPhone() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getPhone());
    }
  }

  @Override
  public long insertClient(Client client) {
    // Returns -1 when a client with this id is already stored.
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(client);
      // Reached only when the write did not throw; without this call, endTransaction would roll
      // the write back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateClient(Client client) {
    database.beginTransaction();
    try {
      // handle runs the UPDATE for this client and returns how many rows matched. That is 0 when
      // no row has the client's id, and the method does not fall back to an insert.
      final int _result = updateAdapter.handle(client);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteClient(long id) {
    // With foreign keys on, the cascade removes the client's addresses in the same statement.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of client rows removed, 0 when no client has the id; rows removed by
      // the cascade are not counted in it.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Client>> getClients() {
    final String _sql = "SELECT * FROM clients";
    // The query has no arguments, so no placeholder slots are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable once on subscription and again each time a write invalidates the
    // clients table.
    return RxRoom.createFlowable(database, new String[]{"clients"}, new Callable<List<Client>>() {
      @Override
      public List<Client> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // Columns are looked up by name on each run, so the column order of SELECT * does not
          // matter.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfBonuses = _cursor.getColumnIndexOrThrow("bonuses");
          final int _cursorIndexOfBonusSum = _cursor.getColumnIndexOrThrow("bonusSum");
          final int _cursorIndexOfAccountSum = _cursor.getColumnIndexOrThrow("accountSum");
          final int _cursorIndexOfCreditDepth = _cursor.getColumnIndexOrThrow("creditDepth");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          // Presized to the row count; an empty table gives an empty list, not null.
          final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Client _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final String _tmpBonuses;
            _tmpBonuses = _cursor.getString(_cursorIndexOfBonuses);
            final BigDecimal _tmpBonusSum;
            // The stored text of each sum goes back through parseDecimal, the inverse of
            // formatDecimal in bindClient.
            _tmpBonusSum = converters.parseDecimal(_cursor.getString(_cursorIndexOfBonusSum));
            final BigDecimal _tmpAccountSum;
            _tmpAccountSum = converters.parseDecimal(_cursor.getString(_cursorIndexOfAccountSum));
            final BigDecimal _tmpCreditDepth;
            _tmpCreditDepth = converters.parseDecimal(_cursor.getString(_cursorIndexOfCreditDepth));
            final Long _tmpBirthday;
            // getLong cannot report NULL, so isNull is checked first to keep a missing birthday as
            // null rather than a number.
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmpBirthday = null;
            } else {
              _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
            }
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            // The address strings are not a column; they come only from the server.
            _item = new Client(_tmpId,_tmpEmail,_tmpName,_tmpDiscount,_tmpBonuses,_tmpBonusSum,_tmpAccountSum,_tmpCreditDepth,_tmpBirthday,_tmpPhone,null);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is collected, because each table
        // change reruns the same query.
        _statement.release();
      }
    });
  }
}
