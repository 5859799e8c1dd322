/*
 * Stores and reads favorites through Room. insertFavorite and deleteFavorite each wrap one
 * statement in a transaction that commits only if the statement does not throw. The two queries
 * share createFlowable, which maps each favorites row back to a Favorite and reruns whenever the
 * table changes. Deletion matches on the favorite's id alone, so the object passed in needs the id
 * of its stored row.
 */
package ru.talnotec.guest.core.model.talnotec.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.Favorite;

/**
 * Room DAO over the favorites table. A favorite ties a product to the restaurant it was marked
 * in; the key is left to SQLite when the favorite's id is null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class FavoritesDao_Impl implements FavoritesDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public FavoritesDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Favorite>(database) {
      @Override
      public String createQuery() {
        // With OR ABORT, inserting an id that is already stored throws a constraint error, and the
        // transaction ends without committing.
        return "INSERT OR ABORT INTO `favorites`(`id`,`productId`,`restaurantKey`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // A null id binds NULL, and the AUTOINCREMENT key then takes the next free id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getProductId());
        stmt.bindLong(3, value.getRestaurantKey());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Favorite>(database) {
      @Override
      public String createQuery() {
        // Only id identifies the row. A favorite with a null id binds NULL, and id = NULL matches
        // no row, so nothing is deleted.
        return "DELETE FROM `favorites` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public long insertFavorite(Favorite favorite) {
    database.beginTransaction();
    try {
      // Returns the row id SQLite gives the new row.
      long _result = insertionAdapter.insertAndReturnId(favorite);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteFavorite(Favorite favorite) {
    database.beginTransaction();
    try {
      // handle returns the number of rows deleted: 1 for a stored id, 0 otherwise.
      final int _result = deletionAdapter.handle(favorite);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable<List<Favorite>> getFavorites() {
    final String _sql = "SELECT * FROM favorites";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return createFlowable(_statement);
  }

  /**
   * userId is the owner of the favorite, the restaurant it was marked in.
   */
  @Override
  public Flowable<List<Favorite>> getFavoritesByIds(long userId, long productId) {
    final String _sql = "SELECT * FROM favorites WHERE restaurantKey = ? AND productId = ?";
    // Two placeholders, filled in the order of the WHERE clause: 1 takes the restaurant key, 2 the
    // product id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, productId);
    // The list is empty when the product has not been marked in that restaurant.
    return createFlowable(_statement);
  }

  private Flowable<List<Favorite>> createFlowable(final RoomSQLiteQuery _statement) {
    // Every query built here is watched on the favorites table only, so it reruns after any insert
    // or delete there.
    return RxRoom.createFlowable(database, new String[]{"favorites"}, new Callable<List<Favorite>>() {
      @Override
      public List<Favorite> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restaurantKey");
          final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Favorite _item;
            final Long _tmpId;
            // getLong cannot report NULL, so isNull is checked first to keep an empty id as null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final long _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getLong(_cursorIndexOfRestaurantKey);
            _item = new Favorite(_tmpId,_tmpProductId,_tmpRestaurantKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is given back only when the callable is collected, since every table
        // change reruns it.
        _statement.release();
      }
    });
  }
}
