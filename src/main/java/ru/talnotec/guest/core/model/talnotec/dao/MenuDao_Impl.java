/*
 * Stores and reads menu products in the SQLite table menu through Room, mapping each Product to 27
 * columns and back. Writes go through insertionAdapter, which runs INSERT OR REPLACE with one
 * transaction per batch, and through deleteAllStatement. Each read binds its arguments into a
 * RoomSQLiteQuery, then hands Room a Callable that opens a cursor, turns each row into a Product
 * and closes the cursor. getProduct wraps that Callable in a Maybe that runs once per
 * subscription. Every other read goes through RxRoom.createFlowable, which runs the query again
 * whenever menu changes. The shared converters instance turns decimals, tag id lists and
 * SaleTarget values into column values on write and back on read.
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
import io.reactivex.Maybe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.talnotec.guest.core.model.talnotec.entity.Product;
import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget;
import ru.talnotec.guest.core.storage.Converters;

/**
 * MenuDao backed by one RoomDatabase. All SQL here targets the menu table. Reads return Rx types,
 * while the two write methods run synchronously on the calling thread and return SQLite results
 * directly: row ids and a deleted-row count.
 */
public class MenuDao_Impl implements MenuDao {
  /**
   * Runs every query and opens the transactions for both writes. The Flowable readers also pass it
   * to RxRoom, so they query again when menu is written through this database.
   */
  private final RoomDatabase database;

  /**
   * Raw-typed holder whose single compiled INSERT is rebound for each Product in a batch. The
   * column list in createQuery and the positions used in bind have to change together. A column
   * moved in one but not the other shifts every later value into the wrong column.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * The same instance encodes values in bind and decodes them in the row readers. formatDecimal
   * pairs with parseDecimal, joinLongList with parseLongList, and saleTargetToInt with
   * intToSaleTarget. A change to one side of a pair changes how rows already stored are read back.
   */
  private final Converters converters = new Converters();

  /**
   * Reusable DELETE statement. Each use must acquire it and then release it, as deleteAllProducts
   * does in its finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only wires the two statement holders to db; no SQL is executed until a DAO method is called.
   */
  public MenuDao_Impl(final RoomDatabase db) {
    this.database = db;
    this.insertionAdapter = new EntityInsertionAdapter<Product>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing one on a unique or primary key
        // replace it, instead of failing the batch. nullif(?, 0) turns a bound id of 0 into NULL
        // and leaves any other id as given. The 27 columns are listed in the same order in which
        // bind fills positions 1 to 27.
        return "INSERT OR REPLACE INTO `menu`(`id`,`code`,`name`,`sort`,`isGroup`,`groupId`,`description`,`specGroupId`,`gravityMin`,`gravityMax`,`unit`,`isUnitsGroup`,`multiplicity`,`isInRoot`,`weight`,`isSeparatePos`,`isRequestQuantity`,`price`,`imageUrl`,`previewUrl`,`tagIds`,`isActive`,`isHidden`,`saleTarget`,`isDeliveryItem`,`priceFrom`,`priceTo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 27 positions for one Product. insertAndReturnIdsList calls it once per list
      // element on the same statement. Every position is rebound each time, in both the null and
      // non-null branches, so no value carries over from the previous product.
      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Bound with no null branch; the nullif in the query then decides what is stored. For
        // example, id 0 is stored as NULL and id 15 is stored as 15.
        stmt.bindLong(1, value.getId());
        // Android's bindString rejects null, so each nullable string takes the bindNull branch
        // instead. code, name, description, unit, weight, imageUrl and previewUrl all follow this
        // pattern.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // sort, gravityMin and gravityMax have no null branch and are bound as integers.
        stmt.bindLong(4, value.getSort());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers map any non-zero value back to true, so true
        // round-trips as 1 and false as 0.
        _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // A null groupId stays SQL NULL rather than 0. The groupId IS NULL branch of
        // getMenuProducts matches exactly these rows.
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGroupId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        // specGroupId is nullable in the same way. The readers check isNull before getLong, so a
        // null here also comes back as null.
        if (value.getSpecGroupId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSpecGroupId());
        }
        stmt.bindLong(9, value.getGravityMin());
        stmt.bindLong(10, value.getGravityMax());
        if (value.getUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUnit());
        }
        final int _tmp_1;
        _tmp_1 = value.isUnitsGroup() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        // multiplicity is stored as the text that formatDecimal produces and is read back with
        // parseDecimal. When formatDecimal returns null, the column gets NULL. price, priceFrom
        // and priceTo take the same path further down.
        final String _tmp_2 = converters.formatDecimal(value.getMultiplicity());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.isInRoot() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getWeight() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWeight());
        }
        final int _tmp_4;
        _tmp_4 = value.isSeparatePos() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isRequestQuantity() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final String _tmp_6 = converters.formatDecimal(value.getPrice());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImageUrl());
        }
        if (value.getPreviewUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPreviewUrl());
        }
        // joinLongList collapses the tag id list into a single text value, and parseLongList
        // splits it again on read. A null result is stored as NULL.
        final String _tmp_7 = converters.joinLongList(value.getTagIds());
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_7);
        }
        final int _tmp_8;
        _tmp_8 = value.isActive() ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isHidden() ? 1 : 0;
        stmt.bindLong(23, _tmp_9);
        // saleTargetToInt yields a plain int, which is bound without a null branch. This column
        // therefore holds whatever number the converter returns for the product's SaleTarget.
        stmt.bindLong(24, converters.saleTargetToInt(value.getSaleTarget()));
        final int _tmp_11;
        _tmp_11 = value.isDeliveryItem() ? 1 : 0;
        stmt.bindLong(25, _tmp_11);
        final String _tmp_12 = converters.formatDecimal(value.getPriceFrom());
        if (_tmp_12 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_12);
        }
        final String _tmp_13 = converters.formatDecimal(value.getPriceTo());
        if (_tmp_13 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_13);
        }
      }
    };
    // DELETE with no WHERE clause clears the whole menu table, rows of every kind alike.
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menu";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction and returns, in list order, the row id that
   * SQLite reports for each insert. Either all products are written or none are: if one insert
   * throws, setTransactionSuccessful is never reached and endTransaction rolls the batch back. An
   * empty list inserts nothing and returns an empty list.
   */
  @Override
  public List<Long> insertProducts(List<Product> products) {
    // The transaction wraps the whole batch, so observers of menu see it as one change rather than
    // one change per product.
    database.beginTransaction();
    try {
      // insertAndReturnIdsList binds and executes the shared INSERT once per product and collects
      // each executeInsert result into the returned list.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(products);
      // Reached only after every insert has returned. Without this call, endTransaction would
      // discard the batch.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception alike. It commits when the transaction was marked
      // successful and rolls back otherwise; the Flowables on menu query again only after a
      // commit.
      database.endTransaction();
    }
  }

  /**
   * Runs the DELETE FROM menu statement and returns how many rows it removed. Every Flowable below observes `menu`, so they all re-emit (typically an empty list)
   * after it commits.
   */
  @Override
  public int deleteAllProducts() {
    // Takes the shared compiled statement, which must be handed back with release in the finally
    // block below.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after the transaction ends, even when the delete threw, so later calls can reuse
      // the statement.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Looks up one product by id as a Maybe. The id is bound now, but the query runs at each
   * subscription. Unlike the Flowable readers, this does not watch menu, so later writes are not
   * pushed. No matching row completes the Maybe without a value, because Maybe.fromCallable treats
   * a null return as empty.
   */
  @Override
  public Maybe<Product> getProduct(final long id) {
    // The 1 is the number of ? placeholders. Positions count from 1, so the id goes to index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM menu WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        // Room's query call refuses the main thread unless the database allows main-thread
        // queries, so subscribers normally run this on a background scheduler.
        final Cursor _cursor = database.query(_statement);
        try {
          // Each column index is resolved by name once, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, instead
          // of reading from a wrong position.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSpecGroupId = _cursor.getColumnIndexOrThrow("specGroupId");
          final int _cursorIndexOfGravityMin = _cursor.getColumnIndexOrThrow("gravityMin");
          final int _cursorIndexOfGravityMax = _cursor.getColumnIndexOrThrow("gravityMax");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfIsUnitsGroup = _cursor.getColumnIndexOrThrow("isUnitsGroup");
          final int _cursorIndexOfMultiplicity = _cursor.getColumnIndexOrThrow("multiplicity");
          final int _cursorIndexOfIsInRoot = _cursor.getColumnIndexOrThrow("isInRoot");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfIsSeparatePos = _cursor.getColumnIndexOrThrow("isSeparatePos");
          final int _cursorIndexOfIsRequestQuantity = _cursor.getColumnIndexOrThrow("isRequestQuantity");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("previewUrl");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("isHidden");
          final int _cursorIndexOfSaleTarget = _cursor.getColumnIndexOrThrow("saleTarget");
          final int _cursorIndexOfIsDeliveryItem = _cursor.getColumnIndexOrThrow("isDeliveryItem");
          final int _cursorIndexOfPriceFrom = _cursor.getColumnIndexOrThrow("priceFrom");
          final int _cursorIndexOfPriceTo = _cursor.getColumnIndexOrThrow("priceTo");
          final Product _result;
          // moveToFirst is false when no row matched, which leads to the null below. If the query
          // matched several rows, only the first would be used.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            // Any non-zero value means true, matching the 1 or 0 that bind wrote.
            _tmpIsGroup = _tmp != 0;
            final Long _tmpGroupId;
            // isNull is checked first because getLong returns 0 for a NULL column. Without this
            // check, a product with no group would read back with groupId 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final String _tmpDescription;
            // getString already returns null for a NULL column, so text fields need no isNull
            // check.
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Long _tmpSpecGroupId;
            if (_cursor.isNull(_cursorIndexOfSpecGroupId)) {
              _tmpSpecGroupId = null;
            } else {
              _tmpSpecGroupId = _cursor.getLong(_cursorIndexOfSpecGroupId);
            }
            final int _tmpGravityMin;
            // gravityMin and gravityMax are read with getInt and no isNull check, so a NULL in
            // either column reads as 0.
            _tmpGravityMin = _cursor.getInt(_cursorIndexOfGravityMin);
            final int _tmpGravityMax;
            _tmpGravityMax = _cursor.getInt(_cursorIndexOfGravityMax);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsUnitsGroup;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnitsGroup);
            _tmpIsUnitsGroup = _tmp_1 != 0;
            final BigDecimal _tmpMultiplicity;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMultiplicity);
            // parseDecimal receives null when the column is NULL, and its result, whatever it is,
            // goes straight to the constructor.
            _tmpMultiplicity = converters.parseDecimal(_tmp_2);
            final boolean _tmpIsInRoot;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInRoot);
            _tmpIsInRoot = _tmp_3 != 0;
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            final boolean _tmpIsSeparatePos;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSeparatePos);
            _tmpIsSeparatePos = _tmp_4 != 0;
            final boolean _tmpIsRequestQuantity;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestQuantity);
            _tmpIsRequestQuantity = _tmp_5 != 0;
            final BigDecimal _tmpPrice;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPrice);
            _tmpPrice = converters.parseDecimal(_tmp_6);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPreviewUrl;
            _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            final List<Long> _tmpTagIds;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfTagIds);
            // parseLongList splits the joined tag ids back into a list. A NULL column reaches it
            // as null.
            _tmpTagIds = converters.parseLongList(_tmp_7);
            final boolean _tmpIsActive;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_8 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_9 != 0;
            final SaleTarget _tmpSaleTarget;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfSaleTarget);
            // getInt returns 0 for NULL, so a NULL saleTarget column would reach intToSaleTarget
            // as 0.
            _tmpSaleTarget = converters.intToSaleTarget(_tmp_10);
            final boolean _tmpIsDeliveryItem;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeliveryItem);
            _tmpIsDeliveryItem = _tmp_11 != 0;
            final BigDecimal _tmpPriceFrom;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfPriceFrom);
            _tmpPriceFrom = converters.parseDecimal(_tmp_12);
            final BigDecimal _tmpPriceTo;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfPriceTo);
            _tmpPriceTo = converters.parseDecimal(_tmp_13);
            // Arguments follow the Product constructor's parameter order. Several neighbouring
            // parameters share a type (String, boolean, BigDecimal), so swapping two of them would
            // still compile but would mix up fields.
            _result = new Product(_tmpId,_tmpCode,_tmpName,_tmpSort,_tmpIsGroup,_tmpGroupId,_tmpDescription,_tmpSpecGroupId,_tmpGravityMin,_tmpGravityMax,_tmpUnit,_tmpIsUnitsGroup,_tmpMultiplicity,_tmpIsInRoot,_tmpWeight,_tmpIsSeparatePos,_tmpIsRequestQuantity,_tmpPrice,_tmpImageUrl,_tmpPreviewUrl,_tmpTagIds,_tmpIsActive,_tmpIsHidden,_tmpSaleTarget,_tmpIsDeliveryItem,_tmpPriceFrom,_tmpPriceTo);
          } else {
            // This null is what makes the Maybe finish empty instead of emitting a value.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, so a failing converter or constructor still releases the cursor.
          _cursor.close();
        }
      }

      // Returns the bound statement to Room's shared query pool only when the Callable is
      // garbage-collected, because every subscription reuses it. Releasing it after one call would
      // let another query rebind it while this Maybe can still run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Product>> getProductsById(final long id) {
    // At most one product per id is listed. The result is still a list because it is a Flowable
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM menu WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // createFlowable runs the Callable on subscription and again after each committed write to
    // menu, such as insertProducts or deleteAllProducts. When no row has this id, the Flowable
    // emits an empty list rather than ending.
    return RxRoom.createFlowable(database, new String[]{"menu"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        // Each run opens a fresh cursor over the same bound statement.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSpecGroupId = _cursor.getColumnIndexOrThrow("specGroupId");
          final int _cursorIndexOfGravityMin = _cursor.getColumnIndexOrThrow("gravityMin");
          final int _cursorIndexOfGravityMax = _cursor.getColumnIndexOrThrow("gravityMax");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfIsUnitsGroup = _cursor.getColumnIndexOrThrow("isUnitsGroup");
          final int _cursorIndexOfMultiplicity = _cursor.getColumnIndexOrThrow("multiplicity");
          final int _cursorIndexOfIsInRoot = _cursor.getColumnIndexOrThrow("isInRoot");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfIsSeparatePos = _cursor.getColumnIndexOrThrow("isSeparatePos");
          final int _cursorIndexOfIsRequestQuantity = _cursor.getColumnIndexOrThrow("isRequestQuantity");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("previewUrl");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("isHidden");
          final int _cursorIndexOfSaleTarget = _cursor.getColumnIndexOrThrow("saleTarget");
          final int _cursorIndexOfIsDeliveryItem = _cursor.getColumnIndexOrThrow("isDeliveryItem");
          final int _cursorIndexOfPriceFrom = _cursor.getColumnIndexOrThrow("priceFrom");
          final int _cursorIndexOfPriceTo = _cursor.getColumnIndexOrThrow("priceTo");
          // The capacity comes from the row count, so the list is sized once before it is filled.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext reaches every row. When nothing
          // matches, the list stays empty.
          while(_cursor.moveToNext()) {
            final Product _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp != 0;
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Long _tmpSpecGroupId;
            if (_cursor.isNull(_cursorIndexOfSpecGroupId)) {
              _tmpSpecGroupId = null;
            } else {
              _tmpSpecGroupId = _cursor.getLong(_cursorIndexOfSpecGroupId);
            }
            final int _tmpGravityMin;
            _tmpGravityMin = _cursor.getInt(_cursorIndexOfGravityMin);
            final int _tmpGravityMax;
            _tmpGravityMax = _cursor.getInt(_cursorIndexOfGravityMax);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsUnitsGroup;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnitsGroup);
            _tmpIsUnitsGroup = _tmp_1 != 0;
            final BigDecimal _tmpMultiplicity;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMultiplicity);
            _tmpMultiplicity = converters.parseDecimal(_tmp_2);
            final boolean _tmpIsInRoot;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInRoot);
            _tmpIsInRoot = _tmp_3 != 0;
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            final boolean _tmpIsSeparatePos;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSeparatePos);
            _tmpIsSeparatePos = _tmp_4 != 0;
            final boolean _tmpIsRequestQuantity;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestQuantity);
            _tmpIsRequestQuantity = _tmp_5 != 0;
            final BigDecimal _tmpPrice;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPrice);
            _tmpPrice = converters.parseDecimal(_tmp_6);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPreviewUrl;
            _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            final List<Long> _tmpTagIds;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfTagIds);
            _tmpTagIds = converters.parseLongList(_tmp_7);
            final boolean _tmpIsActive;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_8 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_9 != 0;
            final SaleTarget _tmpSaleTarget;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfSaleTarget);
            _tmpSaleTarget = converters.intToSaleTarget(_tmp_10);
            final boolean _tmpIsDeliveryItem;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeliveryItem);
            _tmpIsDeliveryItem = _tmp_11 != 0;
            final BigDecimal _tmpPriceFrom;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfPriceFrom);
            _tmpPriceFrom = converters.parseDecimal(_tmp_12);
            final BigDecimal _tmpPriceTo;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfPriceTo);
            _tmpPriceTo = converters.parseDecimal(_tmp_13);
            _item = new Product(_tmpId,_tmpCode,_tmpName,_tmpSort,_tmpIsGroup,_tmpGroupId,_tmpDescription,_tmpSpecGroupId,_tmpGravityMin,_tmpGravityMax,_tmpUnit,_tmpIsUnitsGroup,_tmpMultiplicity,_tmpIsInRoot,_tmpWeight,_tmpIsSeparatePos,_tmpIsRequestQuantity,_tmpPrice,_tmpImageUrl,_tmpPreviewUrl,_tmpTagIds,_tmpIsActive,_tmpIsHidden,_tmpSaleTarget,_tmpIsDeliveryItem,_tmpPriceFrom,_tmpPriceTo);
            // Rows are added in cursor order. The SQL has no ORDER BY, so this order need not
            // follow id.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here matters for a Flowable, which opens a new cursor on every re-query.
          _cursor.close();
        }
      }

      // Follows the same lifetime rule as in getProduct: the bound id must stay valid for every
      // re-run, so release waits for garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the whole table, and each emission holds the full list again after every committed
   * change to menu.
   */
  @Override
  public Flowable<List<Product>> getProducts() {
    // The 0 means the statement takes no bind arguments. With no ORDER BY, the list order is up to
    // SQLite rather than the sort column, so callers that need menu order must sort by sort
    // themselves.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM menu", 0);
    return RxRoom.createFlowable(database, new String[]{"menu"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSpecGroupId = _cursor.getColumnIndexOrThrow("specGroupId");
          final int _cursorIndexOfGravityMin = _cursor.getColumnIndexOrThrow("gravityMin");
          final int _cursorIndexOfGravityMax = _cursor.getColumnIndexOrThrow("gravityMax");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfIsUnitsGroup = _cursor.getColumnIndexOrThrow("isUnitsGroup");
          final int _cursorIndexOfMultiplicity = _cursor.getColumnIndexOrThrow("multiplicity");
          final int _cursorIndexOfIsInRoot = _cursor.getColumnIndexOrThrow("isInRoot");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfIsSeparatePos = _cursor.getColumnIndexOrThrow("isSeparatePos");
          final int _cursorIndexOfIsRequestQuantity = _cursor.getColumnIndexOrThrow("isRequestQuantity");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("previewUrl");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("isHidden");
          final int _cursorIndexOfSaleTarget = _cursor.getColumnIndexOrThrow("saleTarget");
          final int _cursorIndexOfIsDeliveryItem = _cursor.getColumnIndexOrThrow("isDeliveryItem");
          final int _cursorIndexOfPriceFrom = _cursor.getColumnIndexOrThrow("priceFrom");
          final int _cursorIndexOfPriceTo = _cursor.getColumnIndexOrThrow("priceTo");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp != 0;
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Long _tmpSpecGroupId;
            if (_cursor.isNull(_cursorIndexOfSpecGroupId)) {
              _tmpSpecGroupId = null;
            } else {
              _tmpSpecGroupId = _cursor.getLong(_cursorIndexOfSpecGroupId);
            }
            final int _tmpGravityMin;
            _tmpGravityMin = _cursor.getInt(_cursorIndexOfGravityMin);
            final int _tmpGravityMax;
            _tmpGravityMax = _cursor.getInt(_cursorIndexOfGravityMax);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsUnitsGroup;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnitsGroup);
            _tmpIsUnitsGroup = _tmp_1 != 0;
            final BigDecimal _tmpMultiplicity;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMultiplicity);
            _tmpMultiplicity = converters.parseDecimal(_tmp_2);
            final boolean _tmpIsInRoot;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInRoot);
            _tmpIsInRoot = _tmp_3 != 0;
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            final boolean _tmpIsSeparatePos;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSeparatePos);
            _tmpIsSeparatePos = _tmp_4 != 0;
            final boolean _tmpIsRequestQuantity;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestQuantity);
            _tmpIsRequestQuantity = _tmp_5 != 0;
            final BigDecimal _tmpPrice;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPrice);
            _tmpPrice = converters.parseDecimal(_tmp_6);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPreviewUrl;
            _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            final List<Long> _tmpTagIds;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfTagIds);
            _tmpTagIds = converters.parseLongList(_tmp_7);
            final boolean _tmpIsActive;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_8 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_9 != 0;
            final SaleTarget _tmpSaleTarget;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfSaleTarget);
            _tmpSaleTarget = converters.intToSaleTarget(_tmp_10);
            final boolean _tmpIsDeliveryItem;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeliveryItem);
            _tmpIsDeliveryItem = _tmp_11 != 0;
            final BigDecimal _tmpPriceFrom;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfPriceFrom);
            _tmpPriceFrom = converters.parseDecimal(_tmp_12);
            final BigDecimal _tmpPriceTo;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfPriceTo);
            _tmpPriceTo = converters.parseDecimal(_tmp_13);
            // A fresh Product is built for every row on every emission, so nothing is shared with
            // earlier lists.
            _item = new Product(_tmpId,_tmpCode,_tmpName,_tmpSort,_tmpIsGroup,_tmpGroupId,_tmpDescription,_tmpSpecGroupId,_tmpGravityMin,_tmpGravityMax,_tmpUnit,_tmpIsUnitsGroup,_tmpMultiplicity,_tmpIsInRoot,_tmpWeight,_tmpIsSeparatePos,_tmpIsRequestQuantity,_tmpPrice,_tmpImageUrl,_tmpPreviewUrl,_tmpTagIds,_tmpIsActive,_tmpIsHidden,_tmpSaleTarget,_tmpIsDeliveryItem,_tmpPriceFrom,_tmpPriceTo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the argument-free statement on collection, like the other readers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists the products under one group, or at the top level when groupId is null, filtered by
   * whether they are delivery items.
   */
  @Override
  public Flowable<List<Product>> getMenuProducts(final Long groupId, final boolean isDeliveryItem) {
    // AND binds tighter than OR, so the filter reads ((? IS NULL AND groupId IS NULL) OR groupId =
    // ?). With groupId null, both placeholders are NULL: the first part keeps rows whose groupId
    // is NULL, and groupId = NULL is never true. With groupId 5, the first part is false and
    // groupId = 5 selects that group's rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM menu WHERE (? IS NULL AND groupId IS NULL OR groupId = ?) AND isDeliveryItem = ?", 3);
    int _argIndex = 1;
    // The same groupId is bound to both placeholders, as NULL or as a number, because the SQL uses
    // it once for the null test and once for the equality.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    _argIndex = 3;
    final int _tmp;
    // isDeliveryItem becomes 1 or 0 to match how bind stored it, so true selects rows holding 1.
    _tmp = isDeliveryItem ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Re-runs with the same groupId and flag after each committed write to menu. Changing the
    // filter requires a new call.
    return RxRoom.createFlowable(database, new String[]{"menu"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSpecGroupId = _cursor.getColumnIndexOrThrow("specGroupId");
          final int _cursorIndexOfGravityMin = _cursor.getColumnIndexOrThrow("gravityMin");
          final int _cursorIndexOfGravityMax = _cursor.getColumnIndexOrThrow("gravityMax");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfIsUnitsGroup = _cursor.getColumnIndexOrThrow("isUnitsGroup");
          final int _cursorIndexOfMultiplicity = _cursor.getColumnIndexOrThrow("multiplicity");
          final int _cursorIndexOfIsInRoot = _cursor.getColumnIndexOrThrow("isInRoot");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfIsSeparatePos = _cursor.getColumnIndexOrThrow("isSeparatePos");
          final int _cursorIndexOfIsRequestQuantity = _cursor.getColumnIndexOrThrow("isRequestQuantity");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("previewUrl");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("isHidden");
          final int _cursorIndexOfSaleTarget = _cursor.getColumnIndexOrThrow("saleTarget");
          final int _cursorIndexOfIsDeliveryItem = _cursor.getColumnIndexOrThrow("isDeliveryItem");
          final int _cursorIndexOfPriceFrom = _cursor.getColumnIndexOrThrow("priceFrom");
          final int _cursorIndexOfPriceTo = _cursor.getColumnIndexOrThrow("priceTo");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp != 0;
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Long _tmpSpecGroupId;
            if (_cursor.isNull(_cursorIndexOfSpecGroupId)) {
              _tmpSpecGroupId = null;
            } else {
              _tmpSpecGroupId = _cursor.getLong(_cursorIndexOfSpecGroupId);
            }
            final int _tmpGravityMin;
            _tmpGravityMin = _cursor.getInt(_cursorIndexOfGravityMin);
            final int _tmpGravityMax;
            _tmpGravityMax = _cursor.getInt(_cursorIndexOfGravityMax);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsUnitsGroup;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnitsGroup);
            _tmpIsUnitsGroup = _tmp_1 != 0;
            final BigDecimal _tmpMultiplicity;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMultiplicity);
            _tmpMultiplicity = converters.parseDecimal(_tmp_2);
            final boolean _tmpIsInRoot;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInRoot);
            _tmpIsInRoot = _tmp_3 != 0;
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            final boolean _tmpIsSeparatePos;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSeparatePos);
            _tmpIsSeparatePos = _tmp_4 != 0;
            final boolean _tmpIsRequestQuantity;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestQuantity);
            _tmpIsRequestQuantity = _tmp_5 != 0;
            final BigDecimal _tmpPrice;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPrice);
            _tmpPrice = converters.parseDecimal(_tmp_6);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPreviewUrl;
            _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            final List<Long> _tmpTagIds;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfTagIds);
            _tmpTagIds = converters.parseLongList(_tmp_7);
            final boolean _tmpIsActive;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_8 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_9 != 0;
            final SaleTarget _tmpSaleTarget;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfSaleTarget);
            _tmpSaleTarget = converters.intToSaleTarget(_tmp_10);
            final boolean _tmpIsDeliveryItem;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeliveryItem);
            _tmpIsDeliveryItem = _tmp_11 != 0;
            final BigDecimal _tmpPriceFrom;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfPriceFrom);
            _tmpPriceFrom = converters.parseDecimal(_tmp_12);
            final BigDecimal _tmpPriceTo;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfPriceTo);
            _tmpPriceTo = converters.parseDecimal(_tmp_13);
            _item = new Product(_tmpId,_tmpCode,_tmpName,_tmpSort,_tmpIsGroup,_tmpGroupId,_tmpDescription,_tmpSpecGroupId,_tmpGravityMin,_tmpGravityMax,_tmpUnit,_tmpIsUnitsGroup,_tmpMultiplicity,_tmpIsInRoot,_tmpWeight,_tmpIsSeparatePos,_tmpIsRequestQuantity,_tmpPrice,_tmpImageUrl,_tmpPreviewUrl,_tmpTagIds,_tmpIsActive,_tmpIsHidden,_tmpSaleTarget,_tmpIsDeliveryItem,_tmpPriceFrom,_tmpPriceTo);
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
   * Streams the products whose id appears in productIds. The SQL text depends on how many ids are
   * passed, so it is built here rather than kept as a constant.
   */
  @Override
  public Flowable<List<Product>> getProductsByIds(final long... productIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM menu WHERE id in (");
    final int _inputSize = productIds.length;
    // appendPlaceholders writes one ? per id, separated by commas. For three ids the SQL becomes
    // SELECT * FROM menu WHERE id in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bind argument per id and no others, so for ids 4, 9 and 4 the count is 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in array order to positions 1 through n. IN matches each row at most once, so
    // ids 4, 9 and 4 give at most two products. With no ORDER BY, the rows need not come back in
    // the order of productIds.
    for (long _item : productIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return RxRoom.createFlowable(database, new String[]{"menu"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSpecGroupId = _cursor.getColumnIndexOrThrow("specGroupId");
          final int _cursorIndexOfGravityMin = _cursor.getColumnIndexOrThrow("gravityMin");
          final int _cursorIndexOfGravityMax = _cursor.getColumnIndexOrThrow("gravityMax");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfIsUnitsGroup = _cursor.getColumnIndexOrThrow("isUnitsGroup");
          final int _cursorIndexOfMultiplicity = _cursor.getColumnIndexOrThrow("multiplicity");
          final int _cursorIndexOfIsInRoot = _cursor.getColumnIndexOrThrow("isInRoot");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfIsSeparatePos = _cursor.getColumnIndexOrThrow("isSeparatePos");
          final int _cursorIndexOfIsRequestQuantity = _cursor.getColumnIndexOrThrow("isRequestQuantity");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("previewUrl");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("isHidden");
          final int _cursorIndexOfSaleTarget = _cursor.getColumnIndexOrThrow("saleTarget");
          final int _cursorIndexOfIsDeliveryItem = _cursor.getColumnIndexOrThrow("isDeliveryItem");
          final int _cursorIndexOfPriceFrom = _cursor.getColumnIndexOrThrow("priceFrom");
          final int _cursorIndexOfPriceTo = _cursor.getColumnIndexOrThrow("priceTo");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp != 0;
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Long _tmpSpecGroupId;
            if (_cursor.isNull(_cursorIndexOfSpecGroupId)) {
              _tmpSpecGroupId = null;
            } else {
              _tmpSpecGroupId = _cursor.getLong(_cursorIndexOfSpecGroupId);
            }
            final int _tmpGravityMin;
            _tmpGravityMin = _cursor.getInt(_cursorIndexOfGravityMin);
            final int _tmpGravityMax;
            _tmpGravityMax = _cursor.getInt(_cursorIndexOfGravityMax);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsUnitsGroup;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnitsGroup);
            _tmpIsUnitsGroup = _tmp_1 != 0;
            final BigDecimal _tmpMultiplicity;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMultiplicity);
            _tmpMultiplicity = converters.parseDecimal(_tmp_2);
            final boolean _tmpIsInRoot;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInRoot);
            _tmpIsInRoot = _tmp_3 != 0;
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            final boolean _tmpIsSeparatePos;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSeparatePos);
            _tmpIsSeparatePos = _tmp_4 != 0;
            final boolean _tmpIsRequestQuantity;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestQuantity);
            _tmpIsRequestQuantity = _tmp_5 != 0;
            final BigDecimal _tmpPrice;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPrice);
            _tmpPrice = converters.parseDecimal(_tmp_6);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPreviewUrl;
            _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            final List<Long> _tmpTagIds;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfTagIds);
            _tmpTagIds = converters.parseLongList(_tmp_7);
            final boolean _tmpIsActive;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_8 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_9 != 0;
            final SaleTarget _tmpSaleTarget;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfSaleTarget);
            _tmpSaleTarget = converters.intToSaleTarget(_tmp_10);
            final boolean _tmpIsDeliveryItem;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeliveryItem);
            _tmpIsDeliveryItem = _tmp_11 != 0;
            final BigDecimal _tmpPriceFrom;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfPriceFrom);
            _tmpPriceFrom = converters.parseDecimal(_tmp_12);
            final BigDecimal _tmpPriceTo;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfPriceTo);
            _tmpPriceTo = converters.parseDecimal(_tmp_13);
            _item_1 = new Product(_tmpId,_tmpCode,_tmpName,_tmpSort,_tmpIsGroup,_tmpGroupId,_tmpDescription,_tmpSpecGroupId,_tmpGravityMin,_tmpGravityMax,_tmpUnit,_tmpIsUnitsGroup,_tmpMultiplicity,_tmpIsInRoot,_tmpWeight,_tmpIsSeparatePos,_tmpIsRequestQuantity,_tmpPrice,_tmpImageUrl,_tmpPreviewUrl,_tmpTagIds,_tmpIsActive,_tmpIsHidden,_tmpSaleTarget,_tmpIsDeliveryItem,_tmpPriceFrom,_tmpPriceTo);
            // Each matched row is appended once, and ids with no row add nothing, so the list can
            // be shorter than productIds.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement keeps all n bound ids until the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Streams rows whose isDeliveryItem and isActive both equal the given flags, each compared as 1
   * or 0. For example, true and true returns only active delivery items.
   */
  @Override
  public Flowable<List<Product>> getDeliveryPrices(final boolean isDeliveryItem,
      final boolean isActive) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM menu WHERE isDeliveryItem = ? AND isActive = ?", 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isDeliveryItem ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    // isActive is bound to position 2, after isDeliveryItem at position 1, matching the order of
    // the ? marks in the SQL.
    _tmp_1 = isActive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return RxRoom.createFlowable(database, new String[]{"menu"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("isGroup");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSpecGroupId = _cursor.getColumnIndexOrThrow("specGroupId");
          final int _cursorIndexOfGravityMin = _cursor.getColumnIndexOrThrow("gravityMin");
          final int _cursorIndexOfGravityMax = _cursor.getColumnIndexOrThrow("gravityMax");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfIsUnitsGroup = _cursor.getColumnIndexOrThrow("isUnitsGroup");
          final int _cursorIndexOfMultiplicity = _cursor.getColumnIndexOrThrow("multiplicity");
          final int _cursorIndexOfIsInRoot = _cursor.getColumnIndexOrThrow("isInRoot");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfIsSeparatePos = _cursor.getColumnIndexOrThrow("isSeparatePos");
          final int _cursorIndexOfIsRequestQuantity = _cursor.getColumnIndexOrThrow("isRequestQuantity");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("previewUrl");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("isHidden");
          final int _cursorIndexOfSaleTarget = _cursor.getColumnIndexOrThrow("saleTarget");
          final int _cursorIndexOfIsDeliveryItem = _cursor.getColumnIndexOrThrow("isDeliveryItem");
          final int _cursorIndexOfPriceFrom = _cursor.getColumnIndexOrThrow("priceFrom");
          final int _cursorIndexOfPriceTo = _cursor.getColumnIndexOrThrow("priceTo");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpIsGroup;
            // The temporaries here start at _tmp_2 for isGroup and run to _tmp_15 for priceTo,
            // since _tmp and _tmp_1 already hold the bind flags in this method. Each one still
            // reads the same column as its counterpart in the other readers.
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp_2 != 0;
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Long _tmpSpecGroupId;
            if (_cursor.isNull(_cursorIndexOfSpecGroupId)) {
              _tmpSpecGroupId = null;
            } else {
              _tmpSpecGroupId = _cursor.getLong(_cursorIndexOfSpecGroupId);
            }
            final int _tmpGravityMin;
            _tmpGravityMin = _cursor.getInt(_cursorIndexOfGravityMin);
            final int _tmpGravityMax;
            _tmpGravityMax = _cursor.getInt(_cursorIndexOfGravityMax);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsUnitsGroup;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnitsGroup);
            _tmpIsUnitsGroup = _tmp_3 != 0;
            final BigDecimal _tmpMultiplicity;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfMultiplicity);
            _tmpMultiplicity = converters.parseDecimal(_tmp_4);
            final boolean _tmpIsInRoot;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInRoot);
            _tmpIsInRoot = _tmp_5 != 0;
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            final boolean _tmpIsSeparatePos;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSeparatePos);
            _tmpIsSeparatePos = _tmp_6 != 0;
            final boolean _tmpIsRequestQuantity;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsRequestQuantity);
            _tmpIsRequestQuantity = _tmp_7 != 0;
            final BigDecimal _tmpPrice;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfPrice);
            _tmpPrice = converters.parseDecimal(_tmp_8);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPreviewUrl;
            _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            final List<Long> _tmpTagIds;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfTagIds);
            _tmpTagIds = converters.parseLongList(_tmp_9);
            final boolean _tmpIsActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_10 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_11 != 0;
            final SaleTarget _tmpSaleTarget;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfSaleTarget);
            _tmpSaleTarget = converters.intToSaleTarget(_tmp_12);
            final boolean _tmpIsDeliveryItem;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsDeliveryItem);
            _tmpIsDeliveryItem = _tmp_13 != 0;
            final BigDecimal _tmpPriceFrom;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfPriceFrom);
            _tmpPriceFrom = converters.parseDecimal(_tmp_14);
            final BigDecimal _tmpPriceTo;
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfPriceTo);
            _tmpPriceTo = converters.parseDecimal(_tmp_15);
            // Uses the same constructor order as every other reader. A field added to Product has
            // to be read in all six readers here and bound in bind.
            _item = new Product(_tmpId,_tmpCode,_tmpName,_tmpSort,_tmpIsGroup,_tmpGroupId,_tmpDescription,_tmpSpecGroupId,_tmpGravityMin,_tmpGravityMax,_tmpUnit,_tmpIsUnitsGroup,_tmpMultiplicity,_tmpIsInRoot,_tmpWeight,_tmpIsSeparatePos,_tmpIsRequestQuantity,_tmpPrice,_tmpImageUrl,_tmpPreviewUrl,_tmpTagIds,_tmpIsActive,_tmpIsHidden,_tmpSaleTarget,_tmpIsDeliveryItem,_tmpPriceFrom,_tmpPriceTo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on collection like the others, which keeps both flags bound for every re-query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
