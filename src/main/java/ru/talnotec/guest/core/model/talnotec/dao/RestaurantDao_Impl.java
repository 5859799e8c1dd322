/*
 * Replaces and observes the stored restaurant details. insertRestaurant writes one Restaurant and
 * converts its SaleTarget to an int through Converters. getRestaurants reads every row back, turns
 * the int back into a SaleTarget, and re-emits whenever the restaurants table changes.
 * deleteRestaurants clears the table, so a delete followed by an insert leaves only the new
 * restaurant and makes the flowable emit it. The same Converters instance serves both directions.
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

import ru.talnotec.guest.core.model.talnotec.entity.Restaurant;
import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget;
import ru.talnotec.guest.core.storage.Converters;

/**
 * Room DAO over the restaurants table, which holds the details of the restaurant whose data was
 * loaded last, keyed by restaurantKey.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class RestaurantDao_Impl implements RestaurantDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  // Maps SaleTarget to the int stored in the saleTarget column and back; used by bind on write and
  // by the query on read.
  private final Converters converters = new Converters();

  public RestaurantDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Restaurant>(database) {
      @Override
      public String createQuery() {
        // restaurantKey is bound as given, without the nullif used by other tables, so a key of 0
        // is stored as 0. On a conflict with a stored row, OR REPLACE removes that row before
        // writing this one.
        return "INSERT OR REPLACE INTO `restaurants`(`name`,`address`,`description`,`currency`,`latitude`,`longitude`,`restaurantKey`,`imageUrl`,`saleTarget`,`phone`,`deliveryBeginTime`,`deliveryEndTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Restaurant value) {
        // Each nullable text field (name, address, description, currency, imageUrl and phone) is
        // bound as SQL NULL when absent.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        // Latitude and longitude are primitive doubles, so they are always bound as numbers and
        // never as NULL.
        stmt.bindDouble(5, value.getLatitude());
        stmt.bindDouble(6, value.getLongitude());
        stmt.bindLong(7, value.getRestaurantKey());
        if (value.getImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageUrl());
        }
        // The column holds the int from saleTargetToInt, not the SaleTarget object; reading it
        // back relies on intToSaleTarget accepting the same values.
        stmt.bindLong(9, converters.saleTargetToInt(value.getSaleTarget()));
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        // Delivery begin and end times are stored as plain longs, with no conversion in either
        // direction.
        stmt.bindLong(11, value.getDeliveryBeginTime());
        stmt.bindLong(12, value.getDeliveryEndTime());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM restaurants";
        return _query;
      }
    };
  }

  @Override
  public void insertRestaurant(Restaurant restaurant) {
    database.beginTransaction();
    try {
      // Writes a single row and returns nothing, so the row id of the insert is not available to
      // the caller.
      insertionAdapter.insert(restaurant);
      // Without this call, endTransaction rolls the insert back, for example when insert throws.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteRestaurants() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The count of removed rows is dropped; the method returns nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Returned after endTransaction so a failing delete still frees the statement.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Restaurant>> getRestaurants() {
    // No filter or order is applied. The list is empty until a restaurant is inserted and again
    // after deleteRestaurants.
    final String _sql = "SELECT * FROM restaurants";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the restaurants table; each change there re-runs the query and emits a new
    // list.
    return RxRoom.createFlowable(database, new String[]{"restaurants"}, new Callable<List<Restaurant>>() {
      @Override
      public List<Restaurant> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // Columns are looked up by name once per run; getColumnIndexOrThrow throws if a column
          // is missing.
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restaurantKey");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfSaleTarget = _cursor.getColumnIndexOrThrow("saleTarget");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfDeliveryBeginTime = _cursor.getColumnIndexOrThrow("deliveryBeginTime");
          final int _cursorIndexOfDeliveryEndTime = _cursor.getColumnIndexOrThrow("deliveryEndTime");
          final List<Restaurant> _result = new ArrayList<Restaurant>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Restaurant _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final double _tmpLatitude;
            // Coordinates are read with getDouble, matching the bindDouble used on write.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final long _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getLong(_cursorIndexOfRestaurantKey);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final SaleTarget _tmpSaleTarget;
            // The stored int goes through intToSaleTarget, reversing the conversion done in bind.
            _tmpSaleTarget = converters.intToSaleTarget(_cursor.getInt(_cursorIndexOfSaleTarget));
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final long _tmpDeliveryBeginTime;
            _tmpDeliveryBeginTime = _cursor.getLong(_cursorIndexOfDeliveryBeginTime);
            final long _tmpDeliveryEndTime;
            _tmpDeliveryEndTime = _cursor.getLong(_cursorIndexOfDeliveryEndTime);
            // The constructor takes the values in this exact order. Adding or reordering a column
            // means changing this call, the insert SQL and the bind indexes together.
            _item = new Restaurant(_tmpName,_tmpAddress,_tmpDescription,_tmpCurrency,_tmpLatitude,_tmpLongitude,_tmpRestaurantKey,_tmpImageUrl,_tmpSaleTarget,_tmpPhone,_tmpDeliveryBeginTime,_tmpDeliveryEndTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if a read or the conversion throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to Room only when the callable is garbage collected, since
        // every re-run of the flowable reuses it.
        _statement.release();
      }
    });
  }
}
