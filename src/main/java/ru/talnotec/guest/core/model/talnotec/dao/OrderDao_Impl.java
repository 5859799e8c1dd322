/*
 * Stores and reads Order rows in the SQLite `orders` table through Room. Writes run inside a
 * database transaction. Inserts go through an INSERT OR REPLACE adapter, and deletes by id use a
 * pooled shared statement. Each read builds an IN-list query with one placeholder per array
 * element, binds ids or converted status ints in group order, and returns a Flowable that re-runs
 * the query whenever Room reports a change to `orders`. A single Converters instance maps the
 * status enums to ints on write and back on read, so both directions agree.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.DeliveryStatus;
import ru.talnotec.guest.core.model.talnotec.entity.Order;
import ru.talnotec.guest.core.model.talnotec.entity.OrderStatus;
import ru.talnotec.guest.core.storage.Converters;

public class OrderDao_Impl implements OrderDao {
  /**
   * Used for every transaction and query here, and captured by each returned Flowable so it can
   * re-query after the orders table changes.
   */
  private final RoomDatabase database;

  /**
   * Raw type, but it is built for Order. Its bind method fills the ten placeholders in the same
   * order as the column list in its INSERT statement.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * One instance serves writes (enum to int) and reads (int to enum), so a status stored by bind
   * decodes through the matching reverse method.
   */
  private final Converters converters = new Converters();

  public OrderDao_Impl(RoomDatabase database) {
    this.database = database;
    // OR REPLACE makes an insert that collides with an existing row on a key or unique constraint
    // overwrite that row instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<Order>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `orders`(`isPrepaid`,`uniqueTableId`,`id`,`code`,`visualCode`,`status`,`comment`,`date`,`restaurantKey`,`deliveryStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        final int _tmp;
        // The boolean is stored as 1 or 0. Reads turn any nonzero value back into true.
        _tmp = value.isPrepaid() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // This primitive long is bound as-is, while nullable String fields below get an explicit
        // NULL instead of a string.
        stmt.bindLong(2, value.getUniqueTableId());
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getVisualCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVisualCode());
        }
        // The int written here must be one that intToOrderStatus can turn back into an enum when
        // rows are read.
        stmt.bindLong(6, converters.orderStatusToInt(value.getStatus()));
        if (value.getComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComment());
        }
        // The date is a primitive long, so no null branch is needed.
        stmt.bindLong(8, value.getDate());
        if (value.getRestaurantKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRestaurantKey());
        }
        // Delivery status is stored as an int through the same converter pair as the order status.
        stmt.bindLong(10, converters.deliveryStatusToInt(value.getDeliveryStatus()));
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orders";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orders where id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id that the adapter reports for the inserted or replaced row.
   */
  @Override
  public long insertOrder(Order order) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped, and endTransaction in the
    // finally block rolls the insert back.
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(order);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The whole list goes in under one transaction, so a failure part-way rolls back every row. The
   * returned ids follow the input order.
   */
  @Override
  public List<Long> insertOrders(List<Order> orders) {
    database.beginTransaction();
    try {
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(orders);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * A null orderId is bound as SQL NULL. Because `id = NULL` never evaluates true, nothing is
   * deleted in that case.
   */
  @Override
  public void deleteOrder(String orderId) {
    // The shared statement is taken from its pool before the transaction starts. It is handed back
    // in the finally block after endTransaction, so it returns to the pool even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      if (orderId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderId);
      }
      // The affected-row count returned here is ignored, so callers cannot tell whether a matching
      // order existed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Matches rows that satisfy all three lists at once. Passing a null array throws
   * NullPointerException when its length is read.
   */
  @Override
  public Flowable<List<Order>> getOrdersByIds(String[] ids, OrderStatus[] status,
      DeliveryStatus[] deliveryStatuses) {
    // Builds the SQL with one placeholder per element. For example, 2 ids, 1 status and 2 delivery
    // statuses give `id in (?,?) AND status in (?) AND deliveryStatus in (?,?)`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM orders WHERE id in (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND status in (");
    final int _inputSize_1 = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND deliveryStatus in (");
    final int _inputSize_2 = deliveryStatuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, because RoomSQLiteQuery sizes its
    // bind slots from it. In the example above it is 2 + 1 + 2 = 5.
    final int _argCount = 0 + _inputSize + _inputSize_1 + _inputSize_2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids fill slots 1 to ids.length, and a null entry binds NULL, which can never match in an IN
    // list.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Each group's start index is set from the sizes of the groups before it. In the example,
    // statuses start at slot 3 and delivery statuses at slot 4.
    _argIndex = 1 + _inputSize;
    for (OrderStatus _item_1 : status) {
      int _tmp;
      _tmp = converters.orderStatusToInt(_item_1);
      _statement.bindLong(_argIndex, _tmp);
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1;
    for (DeliveryStatus _item_2 : deliveryStatuses) {
      int _tmp_1;
      _tmp_1 = converters.deliveryStatusToInt(_item_2);
      _statement.bindLong(_argIndex, _tmp_1);
      _argIndex ++;
    }
    // The query is bound once here and run again on each emission. Listing "orders" makes Room
    // re-run call() after any write to that table.
    return RxRoom.createFlowable(database, new String[]{"orders"}, new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        // Runs on the thread that subscribes to the Flowable, not on the caller of getOrdersByIds.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are looked up by name once per run instead of assuming the order of
          // SELECT *. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfIsPrepaid = _cursor.getColumnIndexOrThrow("isPrepaid");
          final int _cursorIndexOfUniqueTableId = _cursor.getColumnIndexOrThrow("uniqueTableId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfVisualCode = _cursor.getColumnIndexOrThrow("visualCode");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restaurantKey");
          final int _cursorIndexOfDeliveryStatus = _cursor.getColumnIndexOrThrow("deliveryStatus");
          // The list capacity is set to the cursor's row count so adding rows does not resize it.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Order _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpVisualCode;
            _tmpVisualCode = _cursor.getString(_cursorIndexOfVisualCode);
            final OrderStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = converters.intToOrderStatus(_tmp);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getString(_cursorIndexOfRestaurantKey);
            final DeliveryStatus _tmpDeliveryStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeliveryStatus);
            _tmpDeliveryStatus = converters.intToDeliveryStatus(_tmp_1);
            // The constructor takes eight fields. isPrepaid and uniqueTableId are not among them,
            // so they are set through setters below.
            _item = new Order(_tmpId,_tmpCode,_tmpVisualCode,_tmpStatus,_tmpComment,_tmpDate,_tmpRestaurantKey,_tmpDeliveryStatus);
            final boolean _tmpIsPrepaid;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrepaid);
            // Inverts the 1/0 encoding from bind, treating any nonzero value as prepaid.
            _tmpIsPrepaid = _tmp_2 != 0;
            _item.setPrepaid(_tmpIsPrepaid);
            final long _tmpUniqueTableId;
            _tmpUniqueTableId = _cursor.getLong(_cursorIndexOfUniqueTableId);
            _item.setUniqueTableId(_tmpUniqueTableId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in the finally block, even if a converter or getter throws during
          // mapping.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query shape as getOrdersByIds without the id filter. A null array throws
   * NullPointerException at its length.
   */
  @Override
  public Flowable<List<Order>> getOrdersByStatuses(OrderStatus[] status,
      DeliveryStatus[] deliveryStatuses) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM orders WHERE status in (");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // SQLite tokenises `)AND` correctly, so the missing space still gives valid SQL.
    _stringBuilder.append(")AND deliveryStatus in (");
    final int _inputSize_1 = deliveryStatuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For example, 2 statuses and 1 delivery status give 3 arguments: statuses in slots 1 and 2,
    // the delivery status in slot 3.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (OrderStatus _item : status) {
      int _tmp;
      _tmp = converters.orderStatusToInt(_item);
      _statement.bindLong(_argIndex, _tmp);
      _argIndex ++;
    }
    // Delivery statuses start right after the last status slot, at 1 + status.length.
    _argIndex = 1 + _inputSize;
    for (DeliveryStatus _item_1 : deliveryStatuses) {
      int _tmp_1;
      _tmp_1 = converters.deliveryStatusToInt(_item_1);
      _statement.bindLong(_argIndex, _tmp_1);
      _argIndex ++;
    }
    // Re-runs on each write to `orders`, reusing the bound query built above.
    return RxRoom.createFlowable(database, new String[]{"orders"}, new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        // Mapping matches getOrdersByIds, including the setters for isPrepaid and uniqueTableId
        // after construction.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfIsPrepaid = _cursor.getColumnIndexOrThrow("isPrepaid");
          final int _cursorIndexOfUniqueTableId = _cursor.getColumnIndexOrThrow("uniqueTableId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfVisualCode = _cursor.getColumnIndexOrThrow("visualCode");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restaurantKey");
          final int _cursorIndexOfDeliveryStatus = _cursor.getColumnIndexOrThrow("deliveryStatus");
          // The result can be empty when no row matches both lists. The Flowable then emits an
          // empty list, not null.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Order _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpVisualCode;
            _tmpVisualCode = _cursor.getString(_cursorIndexOfVisualCode);
            final OrderStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = converters.intToOrderStatus(_tmp);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getString(_cursorIndexOfRestaurantKey);
            final DeliveryStatus _tmpDeliveryStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeliveryStatus);
            _tmpDeliveryStatus = converters.intToDeliveryStatus(_tmp_1);
            _item = new Order(_tmpId,_tmpCode,_tmpVisualCode,_tmpStatus,_tmpComment,_tmpDate,_tmpRestaurantKey,_tmpDeliveryStatus);
            final boolean _tmpIsPrepaid;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrepaid);
            // Nonzero means prepaid, matching the 1/0 written by the insertion adapter.
            _tmpIsPrepaid = _tmp_2 != 0;
            _item.setPrepaid(_tmpIsPrepaid);
            final long _tmpUniqueTableId;
            _tmpUniqueTableId = _cursor.getLong(_cursorIndexOfUniqueTableId);
            _item.setUniqueTableId(_tmpUniqueTableId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor here frees it whether mapping succeeded or threw.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Filters by one restaurant key plus both status lists. The key always takes slot 1, so the list
   * groups shift by one.
   */
  @Override
  public Flowable<List<Order>> getOrdersForRestaurant(String restaurantKey, OrderStatus[] status,
      DeliveryStatus[] deliveryStatuses) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM orders WHERE restaurantKey = ");
    // The key gets a single fixed placeholder rather than a generated list, because it is one
    // scalar value.
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status in (");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")AND deliveryStatus in (");
    final int _inputSize_1 = deliveryStatuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The leading 1 counts the restaurant key. For example, 2 statuses and 3 delivery statuses
    // give 6 arguments: key in slot 1, statuses in 2 and 3, delivery statuses in 4 to 6.
    final int _argCount = 1 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null key binds NULL, and `restaurantKey = NULL` is never true, so the query then returns
    // no rows.
    if (restaurantKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, restaurantKey);
    }
    // Statuses start at slot 2 because slot 1 holds the restaurant key.
    _argIndex = 2;
    for (OrderStatus _item : status) {
      int _tmp;
      _tmp = converters.orderStatusToInt(_item);
      _statement.bindLong(_argIndex, _tmp);
      _argIndex ++;
    }
    // Delivery statuses start after the key and every status slot, at 2 + status.length.
    _argIndex = 2 + _inputSize;
    for (DeliveryStatus _item_1 : deliveryStatuses) {
      int _tmp_1;
      _tmp_1 = converters.deliveryStatusToInt(_item_1);
      _statement.bindLong(_argIndex, _tmp_1);
      _argIndex ++;
    }
    // As in the other reads, this Flowable re-queries after writes to `orders`.
    return RxRoom.createFlowable(database, new String[]{"orders"}, new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfIsPrepaid = _cursor.getColumnIndexOrThrow("isPrepaid");
          final int _cursorIndexOfUniqueTableId = _cursor.getColumnIndexOrThrow("uniqueTableId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfVisualCode = _cursor.getColumnIndexOrThrow("visualCode");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfRestaurantKey = _cursor.getColumnIndexOrThrow("restaurantKey");
          final int _cursorIndexOfDeliveryStatus = _cursor.getColumnIndexOrThrow("deliveryStatus");
          // Rows are mapped the same way as in the two queries above. Only the WHERE clause
          // differs.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Order _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpVisualCode;
            _tmpVisualCode = _cursor.getString(_cursorIndexOfVisualCode);
            final OrderStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = converters.intToOrderStatus(_tmp);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpRestaurantKey;
            _tmpRestaurantKey = _cursor.getString(_cursorIndexOfRestaurantKey);
            final DeliveryStatus _tmpDeliveryStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeliveryStatus);
            _tmpDeliveryStatus = converters.intToDeliveryStatus(_tmp_1);
            // isPrepaid and uniqueTableId still hold constructor defaults at this point, until the
            // setters below overwrite them from the cursor.
            _item = new Order(_tmpId,_tmpCode,_tmpVisualCode,_tmpStatus,_tmpComment,_tmpDate,_tmpRestaurantKey,_tmpDeliveryStatus);
            final boolean _tmpIsPrepaid;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrepaid);
            _tmpIsPrepaid = _tmp_2 != 0;
            _item.setPrepaid(_tmpIsPrepaid);
            final long _tmpUniqueTableId;
            _tmpUniqueTableId = _cursor.getLong(_cursorIndexOfUniqueTableId);
            _item.setUniqueTableId(_tmpUniqueTableId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in the finally block so the cursor is released even if mapping fails.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
