/*
 * Stores and reads order-item rows in the orderItems table, turning each row into an OrderItem and
 * back. Decimals are written as text and status as an integer, both through one shared Converters
 * instance. Writes run inside explicit transactions: lists are upserted through one insertion
 * adapter, and deletes use either a pooled shared statement or a statement compiled for each call.
 * Each read binds its arguments first, then gives RxRoom a Callable that runs the query on
 * subscription and again whenever orderItems is reported changed. Every read loop maps the same
 * fourteen columns that the insert statement writes, so a column change must be made in the insert
 * binding and in every loop together.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.OrderItem;
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus;
import ru.talnotec.guest.core.storage.Converters;

/**
 * Each instance works against the one database passed to the constructor. The insertion adapter
 * and the shared delete statement are built once per instance, not once per call, and are reused
 * by every later write.
 */
public class OrderItemDao_Impl implements OrderItemDao {
    /**
     * Every transaction, compiled statement, query and change notification in this class goes
     * through this handle.
     */
    private final RoomDatabase database;

    /**
     * Holds the upsert SQL and the binding of OrderItem fields to its placeholders. Both insert
     * and insertOrderItem use it, so they write rows the same way.
     */
    private final EntityInsertionAdapter orderItemInsertionAdapter;

    /**
     * The insert binding and every read callable use this one instance. formatDecimal and
     * parseDecimal, and the two status conversions, must stay inverse of each other for a stored
     * item to read back with equal values.
     */
    private final Converters converters = new Converters();

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Pooled statement for deleting one order's items. deleteOrderItemsOfOrder acquires it and
     * releases it on every call.
     */
    private final SharedSQLiteStatement deleteByOrderIdStatement;

    public OrderItemDao_Impl(RoomDatabase database) {
        this.database= database;
        this.orderItemInsertionAdapter = new EntityInsertionAdapter<OrderItem>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing row on a uniqueness
                // constraint replaces that row instead of making the insert fail, so inserting a
                // known item again overwrites it. bind below fills the fourteen placeholders in
                // exactly this column order.
                return "INSERT OR REPLACE INTO `orderItems`(`id`,`orderId`,`productId`,`sort`,`course`,`price`,`count`,`total`,`date`,`guestCode`,`status`,`comment`,`reason`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OrderItem value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderId());
                }
                // productId, sort and course are bound directly as integers, with no null branch.
                stmt.bindLong(3, value.getProductId());
                stmt.bindLong(4, value.getSort());
                stmt.bindLong(5, value.getCourse());

                // Price, count and total are stored as text produced by formatDecimal, not as
                // floating-point numbers, so BigDecimal precision survives. A null result from the
                // converter becomes SQL NULL, and reads undo the conversion with parseDecimal.
                String _tmp = converters.formatDecimal(value.getPrice());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

                String _tmp_1 = converters.formatDecimal(value.getCount());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }

                String _tmp_2 = converters.formatDecimal(value.getTotal());
                if (_tmp_2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_2);
                }
                stmt.bindLong(9, value.getDate());
                stmt.bindLong(10, value.getGuestCode());
                // Status is stored as the integer from orderItemStatusToInt. Reads turn it back
                // with intToOrderItemStatus, and every status IN filter below binds integers from
                // the same method, so the mapping must stay stable once rows exist.
                stmt.bindLong(11, converters.orderItemStatusToInt(value.getStatus()));
                if (value.getComment() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getComment());
                }
                if (value.getReason() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getReason());
                }
                // true is stored as 1 and false as 0. The read loops treat any non-zero value as
                // true, and getOrderItem binds its flag the same way.
                stmt.bindLong(14, !value.isActive() ? 0 : 1);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM orderItems";
                return _query;
            }
        };
        // Takes one parameter, the order id. Because it is a SharedSQLiteStatement, the compiled
        // statement is reused across calls when it is not already in use.
        this.deleteByOrderIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM orderItems WHERE orderId = ?";
                return _query;
            }
        };
    }

    /**
     * Upserts every item in the list within one transaction. If any row throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back all rows from this call,
     * so the list is stored whole or not at all. The raw Iterable cast selects the adapter's
     * Iterable overload, which binds and executes the statement once for each element. An empty
     * list commits an empty transaction.
     */
    @Override
    public void insert(List<OrderItem> orderItems) {
        database.beginTransaction();
        try {
            orderItemInsertionAdapter.insert((Iterable) orderItems);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction closes on both paths. It commits
            // only when setTransactionSuccessful was reached; otherwise it rolls back.
            database.endTransaction();
        }
    }

    /**
     * Same upsert as insert, for a single item, in its own transaction. A null item fails inside
     * bind at the first getter call, before anything is written.
     */
    @Override
    public void insertOrderItem(OrderItem orderItem) {
        database.beginTransaction();
        try {
            orderItemInsertionAdapter.insert(orderItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Deletes all items of the given order and returns the number of removed rows.
    @Override
    public int deleteOrderItemsOfOrder(String id) {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, both in finally. That order returns it to the pool even if the delete
        // throws.
        SupportSQLiteStatement _stmt = deleteByOrderIdStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // A null id binds SQL NULL. Because orderId = NULL is never true in SQL, such a call
            // deletes nothing and returns 0.
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, id);
            }
            // Number of rows removed, for example 3 when the order had three items. The value is
            // returned after the success flag is set, and the commit itself happens in the finally
            // block.
            int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByOrderIdStatement.release(_stmt);
        }
    }

    /**
     * Emits the number of rows in the whole table, then emits again each time Room reports a
     * change to orderItems. The query has no parameters, so its statement is acquired with zero
     * bindings.
     */
    @Override
    public Flowable<Integer> getOrderItemCount() {
        final String _sql = "SELECT COUNT(*) FROM orderItems";
        // RoomSQLiteQuery.acquire takes a statement from Room's pool. It stays held across re-runs
        // and goes back to the pool only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells RxRoom which invalidations re-run call(); only changes
        // reported for orderItems cause a new emission.
        return RxRoom.createFlowable(database, new String[]{"orderItems"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    Integer _result;
                    // COUNT(*) with no GROUP BY returns exactly one row holding a number, so the
                    // result is the count, for example 0 for an empty table. The null branches
                    // cover a missing row or a NULL cell.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor in finally frees it even when reading throws. The bound
                    // statement stays open for the next re-run.
                    _cursor.close();
                }
            }

            // The pooled statement is released only when this Callable is garbage-collected,
            // because each re-run of call() reuses the same bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The SQL is built at call time because both IN lists grow with the array lengths. With 2
     * order ids and 3 statuses the SQL reads "orderId IN (?,?) AND status IN (?,?,?)" with 5
     * arguments: ids at 1 to 2, statuses at 3 to 5. A null array throws NullPointerException when
     * its length is read, before any query exists.
     */
    @Override
    public Flowable<List<OrderItem>> getOrderItemsByStatuses(String[] orderIds,
            OrderItemStatus[] statuses) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM orderItems WHERE orderId IN (");
        final int _inputSize = orderIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND status IN (");
        final int _inputSize_1 = statuses.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the number of placeholders appended above, because the
        // acquired query holds exactly that many binding slots.
        final int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : orderIds) {
            // A null id binds NULL, which IN never matches, so it adds no rows to the result.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Moves the index past the id placeholders, so with 2 ids the first status binds at index
        // 3.
        _argIndex = 1 + _inputSize;
        for (OrderItemStatus _item_1 : statuses) {
            // The status column holds integers, so each enum is converted with the same method the
            // insert binding used. Otherwise the filter would match nothing.
            final int _tmp = converters.orderItemStatusToInt(_item_1);
            _statement.bindLong(_argIndex, _tmp);
            _argIndex ++;
        }
        // Arguments are bound once, before this Callable is created. Every re-emission therefore
        // runs with the ids and statuses given to this call, not with later values.
        return RxRoom.createFlowable(database, new String[]{"orderItems"}, new Callable<List<OrderItem>>() {
            @Override
            public List<OrderItem> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    // Each column index is looked up by name once per run. getColumnIndexOrThrow
                    // throws if the result lacks a column, so a schema mismatch fails here instead
                    // of reading the wrong cell.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
                    final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
                    final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
                    final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
                    final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfGuestCode = _cursor.getColumnIndexOrThrow("guestCode");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
                    final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
                    final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
                    // The list is sized to the row count up front. A query with no matches yields
                    // an empty list, never null.
                    final List<OrderItem> _result = new ArrayList<>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final OrderItem _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        final long _tmpProductId;
                        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                        final long _tmpSort;
                        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                        final int _tmpCourse;
                        _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
                        final BigDecimal _tmpPrice;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
                        // Price, count and total text is turned back into BigDecimal by
                        // parseDecimal. What a NULL or unreadable cell becomes is decided by that
                        // converter, not here.
                        _tmpPrice = converters.parseDecimal(_tmp_1);
                        final BigDecimal _tmpCount;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfCount);
                        _tmpCount = converters.parseDecimal(_tmp_2);
                        final BigDecimal _tmpTotal;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfTotal);
                        _tmpTotal = converters.parseDecimal(_tmp_3);
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final int _tmpGuestCode;
                        _tmpGuestCode = _cursor.getInt(_cursorIndexOfGuestCode);
                        final OrderItemStatus _tmpStatus;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                        // Turns the stored integer back into an enum with the inverse of the
                        // method used when writing and filtering.
                        _tmpStatus = converters.intToOrderItemStatus(_tmp_4);
                        final String _tmpComment;
                        _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        final String _tmpReason;
                        _tmpReason = _cursor.getString(_cursorIndexOfReason);
                        final boolean _tmpIsActive;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
                        // Any non-zero integer counts as active, matching the 1 or 0 the insert
                        // binding writes.
                        _tmpIsActive = _tmp_5 != 0;
                        // The constructor arguments follow the same order as the insert columns.
                        // Swapping two arguments of the same type, such as productId and sort,
                        // would compile but put data in the wrong fields.
                        _item = new OrderItem(_tmpId,_tmpOrderId,_tmpProductId,_tmpSort,_tmpCourse,_tmpPrice,_tmpCount,_tmpTotal,_tmpDate,_tmpGuestCode,_tmpStatus,_tmpComment,_tmpReason,_tmpIsActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every item of one order and re-emits after any reported change to orderItems,
     * including changes that touch only other orders. A null orderId binds NULL, which = never
     * matches, so each emission is an empty list.
     */
    @Override
    public Flowable<List<OrderItem>> getOrderItems(String orderId) {
        final String _sql = "SELECT * FROM orderItems WHERE orderId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        return RxRoom.createFlowable(database, new String[]{"orderItems"}, new Callable<List<OrderItem>>() {
            @Override
            public List<OrderItem> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
                    final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
                    final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
                    final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
                    final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfGuestCode = _cursor.getColumnIndexOrThrow("guestCode");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
                    final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
                    final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
                    final List<OrderItem> _result = new ArrayList<>(_cursor.getCount());
                    // There is no ORDER BY, so rows come in whatever order SQLite returns them.
                    // The sort column is read into each item but plays no part in ordering here.
                    while(_cursor.moveToNext()) {
                        final OrderItem _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        final long _tmpProductId;
                        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                        final long _tmpSort;
                        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                        final int _tmpCourse;
                        _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
                        final BigDecimal _tmpPrice;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPrice);
                        _tmpPrice = converters.parseDecimal(_tmp);
                        final BigDecimal _tmpCount;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfCount);
                        _tmpCount = converters.parseDecimal(_tmp_1);
                        final BigDecimal _tmpTotal;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfTotal);
                        _tmpTotal = converters.parseDecimal(_tmp_2);
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final int _tmpGuestCode;
                        _tmpGuestCode = _cursor.getInt(_cursorIndexOfGuestCode);
                        final OrderItemStatus _tmpStatus;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpStatus = converters.intToOrderItemStatus(_tmp_3);
                        final String _tmpComment;
                        _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        final String _tmpReason;
                        _tmpReason = _cursor.getString(_cursorIndexOfReason);
                        final boolean _tmpIsActive;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsActive);
                        _tmpIsActive = _tmp_4 != 0;
                        _item = new OrderItem(_tmpId,_tmpOrderId,_tmpProductId,_tmpSort,_tmpCourse,_tmpPrice,_tmpCount,_tmpTotal,_tmpDate,_tmpGuestCode,_tmpStatus,_tmpComment,_tmpReason,_tmpIsActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Narrows the rows to one order, product and guest code, plus a status list of any length.
     * Positions: 1 orderId, 2 productId, 3 guestCode, then statuses from 4. With two statuses the
     * SQL ends "status IN (?,?)" and the query has 5 arguments.
     */
    @Override
    public Flowable<List<OrderItem>> getFilteredOrderItems(String orderId, int guestCode,
            long productId, OrderItemStatus[] statuses) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The fixed conditions are appended in the order orderId, productId, guestCode. The
        // hard-coded indexes 2 and 3 bound below depend on that order, even though the method
        // takes guestCode before productId.
        _stringBuilder.append("SELECT * FROM orderItems WHERE orderId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND productId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND guestCode = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND status IN (");
        final int _inputSize = statuses.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 3 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        // Each fixed index is set explicitly and must match its placeholder's position in the SQL
        // above.
        _argIndex = 2;
        _statement.bindLong(_argIndex, productId);
        _argIndex = 3;
        // guestCode is an int and is widened to long for binding. The read side gets it back with
        // getInt.
        _statement.bindLong(_argIndex, guestCode);
        // Status placeholders start right after the three fixed ones, so the k-th status, counting
        // from 0, binds at index 4 + k.
        _argIndex = 4;
        for (OrderItemStatus _item : statuses) {
            final int _tmp = converters.orderItemStatusToInt(_item);
            _statement.bindLong(_argIndex, _tmp);
            _argIndex ++;
        }
        // Nothing here limits the match to one row, so the emitted list may hold any number of
        // items, or none.
        return RxRoom.createFlowable(database, new String[]{"orderItems"}, new Callable<List<OrderItem>>() {
            @Override
            public List<OrderItem> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
                    final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
                    final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
                    final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
                    final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfGuestCode = _cursor.getColumnIndexOrThrow("guestCode");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
                    final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
                    final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
                    final List<OrderItem> _result = new ArrayList<>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final OrderItem _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        final long _tmpProductId;
                        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                        final long _tmpSort;
                        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                        final int _tmpCourse;
                        _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
                        final BigDecimal _tmpPrice;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
                        _tmpPrice = converters.parseDecimal(_tmp_1);
                        final BigDecimal _tmpCount;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfCount);
                        _tmpCount = converters.parseDecimal(_tmp_2);
                        final BigDecimal _tmpTotal;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfTotal);
                        _tmpTotal = converters.parseDecimal(_tmp_3);
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final int _tmpGuestCode;
                        _tmpGuestCode = _cursor.getInt(_cursorIndexOfGuestCode);
                        final OrderItemStatus _tmpStatus;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpStatus = converters.intToOrderItemStatus(_tmp_4);
                        final String _tmpComment;
                        _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        final String _tmpReason;
                        _tmpReason = _cursor.getString(_cursorIndexOfReason);
                        final boolean _tmpIsActive;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
                        _tmpIsActive = _tmp_5 != 0;
                        _item = new OrderItem(_tmpId,_tmpOrderId,_tmpProductId,_tmpSort,_tmpCourse,_tmpPrice,_tmpCount,_tmpTotal,_tmpDate,_tmpGuestCode,_tmpStatus,_tmpComment,_tmpReason,_tmpIsActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }


    /**
     * Looks up rows by item id together with the active flag. The result is still a list: it is
     * empty when no row has that id with that flag value, and it re-emits after every reported
     * change to orderItems.
     */
    @Override
    public Flowable<List<OrderItem>> getOrderItem(String itemId, boolean isActive) {
        final String _sql = "SELECT * FROM orderItems WHERE id = ? AND isActive = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 2;
        // The flag is bound as 1 or 0, matching how isActive is written, so false finds only
        // inactive rows.
        _statement.bindLong(_argIndex, isActive ? 1 : 0);
        return RxRoom.createFlowable(database, new String[]{"orderItems"}, new Callable<List<OrderItem>>() {
            @Override
            public List<OrderItem> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
                    final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
                    final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
                    final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
                    final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfGuestCode = _cursor.getColumnIndexOrThrow("guestCode");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
                    final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
                    final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
                    final List<OrderItem> _result = new ArrayList<>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final OrderItem _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        final long _tmpProductId;
                        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                        final long _tmpSort;
                        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                        final int _tmpCourse;
                        _tmpCourse = _cursor.getInt(_cursorIndexOfCourse);
                        final BigDecimal _tmpPrice;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
                        _tmpPrice = converters.parseDecimal(_tmp_1);
                        final BigDecimal _tmpCount;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfCount);
                        _tmpCount = converters.parseDecimal(_tmp_2);
                        final BigDecimal _tmpTotal;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfTotal);
                        _tmpTotal = converters.parseDecimal(_tmp_3);
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final int _tmpGuestCode;
                        _tmpGuestCode = _cursor.getInt(_cursorIndexOfGuestCode);
                        final OrderItemStatus _tmpStatus;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpStatus = converters.intToOrderItemStatus(_tmp_4);
                        final String _tmpComment;
                        _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        final String _tmpReason;
                        _tmpReason = _cursor.getString(_cursorIndexOfReason);
                        final boolean _tmpIsActive;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
                        _tmpIsActive = _tmp_5 != 0;
                        _item = new OrderItem(_tmpId,_tmpOrderId,_tmpProductId,_tmpSort,_tmpCourse,_tmpPrice,_tmpCount,_tmpTotal,_tmpDate,_tmpGuestCode,_tmpStatus,_tmpComment,_tmpReason,_tmpIsActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deletes the rows whose id is in the varargs and returns how many were removed. The SQL
     * length depends on the argument count, so a statement is compiled on each call rather than
     * taken from a shared pool. For example, deleteOrderItems("a", "b") compiles "id in (?,?)" and
     * returns 2 if both rows existed, 1 if only one did. A null array throws when its length is
     * read.
     */
    @Override
    public int deleteOrderItems(String... itemId) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM orderItems WHERE id in (");
        final int _inputSize = itemId.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction begins; only its execution
        // runs inside the transaction.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : itemId) {
            // A null id binds NULL, which IN never matches, so it removes nothing and adds nothing
            // to the count.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        database.beginTransaction();
        try {
            // The count comes from executeUpdateDelete. If the call throws, the success flag is
            // never set and endTransaction in finally rolls back.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }
}
