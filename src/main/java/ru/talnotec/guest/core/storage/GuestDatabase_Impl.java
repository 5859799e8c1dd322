/*
 * Defines the SQLite schema behind GuestDatabase for the Room persistence library, opens the
 * database, and hands out one DAO object per entity group. createOpenHelper wraps a RoomOpenHelper
 * delegate whose callbacks do four jobs: create 21 tables and their indexes in a fresh file, drop
 * those tables, turn on foreign keys at every open, and, after migrations, compare each table
 * against the expected columns, keys and indexes. createInvalidationTracker names the same 21
 * tables so that change observers cover every one of them. clearAllTables empties those tables off
 * the main thread in one transaction. Each DAO getter builds its DAO lazily, once, from this
 * database, and returns that same instance afterwards.
 */
package ru.talnotec.guest.core.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import ru.talnotec.guest.core.model.talnotec.dao.AddressDao;
import ru.talnotec.guest.core.model.talnotec.dao.AddressDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.BrandInfoDao;
import ru.talnotec.guest.core.model.talnotec.dao.BrandInfoDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.ClientDao;
import ru.talnotec.guest.core.model.talnotec.dao.ClientDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.FavoritesDao;
import ru.talnotec.guest.core.model.talnotec.dao.FavoritesDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.InAppMessageDao;
import ru.talnotec.guest.core.model.talnotec.dao.InAppMessageDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.ItemSpecificityDao;
import ru.talnotec.guest.core.model.talnotec.dao.ItemSpecificityDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.MenuDao;
import ru.talnotec.guest.core.model.talnotec.dao.MenuDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.MenuReviewDao;
import ru.talnotec.guest.core.model.talnotec.dao.MenuReviewDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.MenuTypeDao;
import ru.talnotec.guest.core.model.talnotec.dao.MenuTypeDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.NewsDao;
import ru.talnotec.guest.core.model.talnotec.dao.NewsDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.OrderDao;
import ru.talnotec.guest.core.model.talnotec.dao.OrderDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.OrderItemDao;
import ru.talnotec.guest.core.model.talnotec.dao.OrderItemDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.ProductTagDao;
import ru.talnotec.guest.core.model.talnotec.dao.ProductTagDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.RecommendationDao;
import ru.talnotec.guest.core.model.talnotec.dao.RecommendationDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.RequestTypeDao;
import ru.talnotec.guest.core.model.talnotec.dao.RequestTypeDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.RestaurantDao;
import ru.talnotec.guest.core.model.talnotec.dao.RestaurantDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.RestaurantInfoDao;
import ru.talnotec.guest.core.model.talnotec.dao.RestaurantInfoDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.SpecificityDao;
import ru.talnotec.guest.core.model.talnotec.dao.SpecificityDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.StopListDao;
import ru.talnotec.guest.core.model.talnotec.dao.StopListDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.SupportLangDao;
import ru.talnotec.guest.core.model.talnotec.dao.SupportLangDao_Impl;
import ru.talnotec.guest.core.model.talnotec.dao.TableDao;
import ru.talnotec.guest.core.model.talnotec.dao.TableDao_Impl;

/**
 * Subclass of GuestDatabase that supplies the open helper, the invalidation tracker, table
 * clearing and every DAO getter, all from this one class; the warnings suppressed here cover the
 * anonymous delegate inside createOpenHelper as well.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class GuestDatabase_Impl extends GuestDatabase {
  // DAO caches stay null until their getters first run. Each one is volatile so that the unlocked
  // null check in its getter sees either null or a fully constructed object, never a half-built
  // one. No code in this class sets a cache back to null.
  private volatile BrandInfoDao _brandInfoDao;

  private volatile ClientDao _clientDao;

  private volatile AddressDao _addressDao;

  private volatile FavoritesDao _favoritesDao;

  private volatile ItemSpecificityDao _itemSpecificityDao;

  private volatile MenuReviewDao _menuReviewDao;

  private volatile MenuTypeDao _menuTypeDao;

  private volatile NewsDao _newsDao;

  private volatile OrderDao _orderDao;

  private volatile OrderItemDao _orderItemDao;

  private volatile MenuDao _menuDao;

  private volatile RecommendationDao _recommendationDao;

  private volatile RequestTypeDao _requestTypeDao;

  private volatile RestaurantDao _restaurantDao;

  private volatile RestaurantInfoDao _restaurantInfoDao;

  private volatile SpecificityDao _specificityDao;

  private volatile StopListDao _stopListDao;

  private volatile SupportLangDao _supportLangDao;

  private volatile InAppMessageDao _inAppMessageDao;

  private volatile ProductTagDao _productTagDao;

  // Last of the 21 caches; each pairs with exactly one getter below, and all of them are guarded
  // by the same synchronized(this) lock.
  private volatile TableDao _tableDao;

  // RoomDatabase calls this with the builder configuration, and getOpenHelper later returns the
  // helper built here. Every read and write, including clearAllTables, therefore goes through the
  // callback assembled in this method.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 14 is the schema version this code expects. When the file on disk is older, RoomOpenHelper
    // runs the configured migrations and then validateMigration. The two hash strings passed at
    // the end are compared with the one stored in room_master_table, so a file with a different
    // schema is detected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs against a brand-new database file. Tables are created in a fixed order, with clients
      // before addresses, because the foreign key in addresses points at clients. The CREATE INDEX
      // statements carry no IF NOT EXISTS guard, so this method expects a file that has none of
      // these indexes yet.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All four columns are NOT NULL, and id alone is the primary key; validateMigration
        // expects the same, with id at key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `brandInfos` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `restCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // birthday is the only clients column that may hold NULL, and validateMigration mirrors
        // this with notNull false. discount, bonuses, bonusSum, accountSum and creditDepth are
        // TEXT, so SQLite orders them as text; for example, '10' sorts before '9'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`id` INTEGER NOT NULL, `email` TEXT NOT NULL, `name` TEXT NOT NULL, `discount` TEXT NOT NULL, `bonuses` TEXT NOT NULL, `bonusSum` TEXT NOT NULL, `accountSum` TEXT NOT NULL, `creditDepth` TEXT NOT NULL, `birthday` INTEGER, `phone` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // ON DELETE CASCADE removes a client's addresses when that client row is deleted, but only
        // while enforcement is on, which onOpen arranges. AUTOINCREMENT keeps a deleted id from
        // being reused. street is required, while city, house, entrance, floor and flat may be
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addresses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` INTEGER NOT NULL, `city` TEXT, `street` TEXT NOT NULL, `house` TEXT, `entrance` TEXT, `floor` TEXT, `flat` TEXT, FOREIGN KEY(`clientId`) REFERENCES `clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite does not index foreign key columns by itself. This index lets the cascade from
        // clients, and lookups by clientId, avoid scanning all of addresses.
        _db.execSQL("CREATE  INDEX `index_addresses_clientId` ON `addresses` (`clientId`)");
        // Unlike the other AUTOINCREMENT keys, id here lacks NOT NULL, which is why
        // validateMigration expects notNull false for it. As an INTEGER PRIMARY KEY it still
        // receives the next value when NULL is inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` INTEGER NOT NULL, `restaurantKey` INTEGER NOT NULL)");
        // productId and restaurantKey get two separate single-column indexes, not one composite
        // index. Both names also appear in validateMigration, and the index set read back must
        // equal the one built there.
        _db.execSQL("CREATE  INDEX `index_favorites_productId` ON `favorites` (`productId`)");
        _db.execSQL("CREATE  INDEX `index_favorites_restaurantKey` ON `favorites` (`restaurantKey`)");
        // Composite key (itemId, specId) allows one row per pair. Inserting ('a', 3) twice
        // conflicts, while ('a', 3) and ('a', 4) coexist. itemId is TEXT and specId is INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itemSpecificities` (`itemId` TEXT NOT NULL, `specId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `count` INTEGER NOT NULL, `price` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`itemId`, `specId`))");
        // Serves lookups by itemId alone and is one of the indexes validateMigration expects on
        // this table.
        _db.execSQL("CREATE  INDEX `index_itemSpecificities_itemId` ON `itemSpecificities` (`itemId`)");
        // rating is stored as TEXT, while count and sum are INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menuReviews` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL, `rating` TEXT NOT NULL, `sum` INTEGER NOT NULL)");
        // code is INTEGER here, whereas menu, specificities and restaurantTables keep their code
        // as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menuTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        // Keyed by (newsId, restKey), so the same newsId may exist once per restKey. For example,
        // newsId 5 under restKey 1 and under restKey 2 gives two rows, but a second row for (5, 1)
        // conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`newsId` INTEGER NOT NULL, `restKey` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `date` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `videoUrl` TEXT NOT NULL, `shown` INTEGER NOT NULL, PRIMARY KEY(`newsId`, `restKey`))");
        // Keyed by the TEXT id. restaurantKey is declared TEXT here but INTEGER in favorites,
        // restaurants, restaurantInfos and messages. Any migration touching this column must keep
        // it TEXT, or validateMigration fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`isPrepaid` INTEGER NOT NULL, `uniqueTableId` INTEGER NOT NULL, `id` TEXT NOT NULL, `code` TEXT NOT NULL, `visualCode` TEXT NOT NULL, `status` INTEGER NOT NULL, `comment` TEXT NOT NULL, `date` INTEGER NOT NULL, `restaurantKey` TEXT NOT NULL, `deliveryStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // status and deliveryStatus each get their own non-unique index; validateMigration expects
        // exactly these two for orders.
        _db.execSQL("CREATE  INDEX `index_orders_status` ON `orders` (`status`)");
        _db.execSQL("CREATE  INDEX `index_orders_deliveryStatus` ON `orders` (`deliveryStatus`)");
        // orderId refers to an orders id by value only. No FOREIGN KEY is declared, so deleting an
        // order row does not by itself remove its items. price, count and total are TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orderItems` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `productId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `course` INTEGER NOT NULL, `price` TEXT NOT NULL, `count` TEXT NOT NULL, `total` TEXT NOT NULL, `date` INTEGER NOT NULL, `guestCode` INTEGER NOT NULL, `status` INTEGER NOT NULL, `comment` TEXT NOT NULL, `reason` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Four non-unique indexes follow, on orderId, productId, guestCode and status; all four
        // are listed in validateMigration.
        _db.execSQL("CREATE  INDEX `index_orderItems_orderId` ON `orderItems` (`orderId`)");
        _db.execSQL("CREATE  INDEX `index_orderItems_productId` ON `orderItems` (`productId`)");
        _db.execSQL("CREATE  INDEX `index_orderItems_guestCode` ON `orderItems` (`guestCode`)");
        _db.execSQL("CREATE  INDEX `index_orderItems_status` ON `orderItems` (`status`)");
        // The widest table, with 27 columns; groupId and specGroupId are the only ones that may
        // hold NULL. Neither column has a foreign key, so nothing in SQLite keeps them pointing at
        // existing rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `groupId` INTEGER, `description` TEXT NOT NULL, `specGroupId` INTEGER, `gravityMin` INTEGER NOT NULL, `gravityMax` INTEGER NOT NULL, `unit` TEXT NOT NULL, `isUnitsGroup` INTEGER NOT NULL, `multiplicity` TEXT NOT NULL, `isInRoot` INTEGER NOT NULL, `weight` TEXT NOT NULL, `isSeparatePos` INTEGER NOT NULL, `isRequestQuantity` INTEGER NOT NULL, `price` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `tagIds` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `saleTarget` INTEGER NOT NULL, `isDeliveryItem` INTEGER NOT NULL, `priceFrom` TEXT NOT NULL, `priceTo` TEXT NOT NULL)");
        // Only isActive is indexed in menu; validateMigration expects that single index.
        _db.execSQL("CREATE  INDEX `index_menu_isActive` ON `menu` (`isActive`)");
        // The table name is tags; the invalidation tracker, dropAllTables and clearAllTables all
        // use that same name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `icon` TEXT NOT NULL)");
        // productId and recProductId are plain INTEGER columns with no index and no foreign key,
        // so filtering on either one scans the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommendations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER NOT NULL, `recProductId` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        // parentId is the only nullable column here and carries no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `requestTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `parentId` INTEGER, `isGroup` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        // restaurantKey is the primary key even though it is declared seventh, and
        // validateMigration gives it position 1. latitude and longitude are REAL here but TEXT in
        // restaurantInfos.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `restaurants` (`name` TEXT NOT NULL, `address` TEXT NOT NULL, `description` TEXT NOT NULL, `currency` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `restaurantKey` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `saleTarget` INTEGER NOT NULL, `phone` TEXT NOT NULL, `deliveryBeginTime` INTEGER NOT NULL, `deliveryEndTime` INTEGER NOT NULL, PRIMARY KEY(`restaurantKey`))");
        // Keyed by (restaurantKey, host) rather than by id. id is NOT NULL but outside the key, so
        // two rows may share an id as long as their key pairs differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `restaurantInfos` (`id` INTEGER NOT NULL, `restaurantKey` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `image` TEXT NOT NULL, `address` TEXT NOT NULL, `phone` TEXT NOT NULL, `host` TEXT NOT NULL, `socketHost` TEXT NOT NULL, `socketPort` INTEGER NOT NULL, `brandId` INTEGER NOT NULL, `newsIds` TEXT NOT NULL, `bonuses` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, PRIMARY KEY(`restaurantKey`, `host`))");
        // groupId may be NULL, while every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `specificities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `isGroup` INTEGER NOT NULL, `isOneInGroup` INTEGER NOT NULL, `groupId` INTEGER, `gravity` INTEGER NOT NULL, `price` TEXT NOT NULL, `saleTarget` INTEGER NOT NULL, `isRepeat` INTEGER NOT NULL, `isCommon` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        // Four separate indexes follow, on isGroup, groupId, isCommon and isActive, matching the
        // four entries validateMigration builds for specificities.
        _db.execSQL("CREATE  INDEX `index_specificities_isGroup` ON `specificities` (`isGroup`)");
        _db.execSQL("CREATE  INDEX `index_specificities_groupId` ON `specificities` (`groupId`)");
        _db.execSQL("CREATE  INDEX `index_specificities_isCommon` ON `specificities` (`isCommon`)");
        _db.execSQL("CREATE  INDEX `index_specificities_isActive` ON `specificities` (`isActive`)");
        // productId alone is the key, so only one row per product can exist whatever rest holds.
        // Inserting the same productId with another rest value conflicts with the row already
        // there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stopList` (`productId` INTEGER NOT NULL, `rest` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`productId`))");
        // id is AUTOINCREMENT, and name and isActive are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `supportLangs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isActive` INTEGER NOT NULL)");
        // Keyed by a TEXT id. host, newsId and restaurantKey are stored by value with no foreign
        // key to news or restaurantInfos.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `type` INTEGER NOT NULL, `host` TEXT NOT NULL, `newsId` INTEGER NOT NULL, `restaurantKey` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Table name is restaurantTables; groupId is its one nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `restaurantTables` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `uniqueCode` TEXT NOT NULL, `name` TEXT NOT NULL, `isGroup` INTEGER NOT NULL, `groupId` INTEGER, `isActive` INTEGER NOT NULL)");
        // A bookkeeping table, not an entity. It is absent from dropAllTables, clearAllTables and
        // the invalidation tracker, so it survives all three.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash in a single row with a fixed id. OR REPLACE overwrites that row
        // when it already exists, so this statement never adds a second row. The string equals the
        // first hash passed to RoomOpenHelper below, and the two must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8e448e3106e50a1ceb43eef7c7d96a32\")");
      }

      // Drops the 21 entity tables in the same order createAllTables made them, and each table's
      // indexes go with it. RoomOpenHelper calls this when it falls back to a destructive rebuild
      // and follows it with createAllTables. room_master_table is kept.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `brandInfos`");
        _db.execSQL("DROP TABLE IF EXISTS `clients`");
        _db.execSQL("DROP TABLE IF EXISTS `addresses`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `itemSpecificities`");
        _db.execSQL("DROP TABLE IF EXISTS `menuReviews`");
        _db.execSQL("DROP TABLE IF EXISTS `menuTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `orderItems`");
        _db.execSQL("DROP TABLE IF EXISTS `menu`");
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `recommendations`");
        _db.execSQL("DROP TABLE IF EXISTS `requestTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `restaurants`");
        _db.execSQL("DROP TABLE IF EXISTS `restaurantInfos`");
        _db.execSQL("DROP TABLE IF EXISTS `specificities`");
        _db.execSQL("DROP TABLE IF EXISTS `stopList`");
        _db.execSQL("DROP TABLE IF EXISTS `supportLangs`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `restaurantTables`");
      }

      // Forwards creation to each RoomDatabase.Callback registered on the builder, in registration
      // order. mCallbacks is null when none were added, hence the check. RoomOpenHelper has
      // already run createAllTables by the time this is called.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or upgrade step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the database is already reachable through RoomDatabase while the
        // tracker and the callbacks below run.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        GuestDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // User onOpen callbacks run last, in registration order, again skipped when none are
        // registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after migrations have run. For each table in turn, it builds the
      // expected TableInfo from each column's name, type, notNull flag and primary-key position,
      // and reads the actual shape with TableInfo.read. It throws IllegalStateException at the
      // first table that differs, so later tables are not checked in that run. Position 0 means
      // the column is outside the primary key, while 1 and 2 give its place in a composite key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Map capacity equals the column count, here 4. The Column arguments are name, declared
        // type, notNull and primary-key position, so id is expected as INTEGER NOT NULL and first
        // in the key.
        final HashMap<String, TableInfo.Column> _columnsBrandInfos = new HashMap<String, TableInfo.Column>(4);
        _columnsBrandInfos.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBrandInfos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsBrandInfos.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsBrandInfos.put("restCount", new TableInfo.Column("restCount", "INTEGER", true, 0));
        // Empty sets mean no foreign keys or indexes are expected; an index added to brandInfos by
        // a migration would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrandInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrandInfos = new TableInfo("brandInfos", _columnsBrandInfos, _foreignKeysBrandInfos, _indicesBrandInfos);
        // Reads the table as it now exists on disk. A missing table comes back with no columns and
        // so cannot equal the expected description.
        final TableInfo _existingBrandInfos = TableInfo.read(_db, "brandInfos");
        // The exception message prints the expected and found descriptions one after the other,
        // which shows which column, key or index a migration left out.
        if (! _infoBrandInfos.equals(_existingBrandInfos)) {
          throw new IllegalStateException("Migration didn't properly handle brandInfos(ru.talnotec.guest.core.model.talnotec.entity.BrandInfo).\n"
                  + " Expected:\n" + _infoBrandInfos + "\n"
                  + " Found:\n" + _existingBrandInfos);
        }
        // Ten columns; birthday is the one with notNull false, matching its lack of NOT NULL in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsClients = new HashMap<String, TableInfo.Column>(10);
        _columnsClients.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsClients.put("email", new TableInfo.Column("email", "TEXT", true, 0));
        _columnsClients.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsClients.put("discount", new TableInfo.Column("discount", "TEXT", true, 0));
        _columnsClients.put("bonuses", new TableInfo.Column("bonuses", "TEXT", true, 0));
        _columnsClients.put("bonusSum", new TableInfo.Column("bonusSum", "TEXT", true, 0));
        _columnsClients.put("accountSum", new TableInfo.Column("accountSum", "TEXT", true, 0));
        _columnsClients.put("creditDepth", new TableInfo.Column("creditDepth", "TEXT", true, 0));
        _columnsClients.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0));
        _columnsClients.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClients = new TableInfo("clients", _columnsClients, _foreignKeysClients, _indicesClients);
        final TableInfo _existingClients = TableInfo.read(_db, "clients");
        if (! _infoClients.equals(_existingClients)) {
          throw new IllegalStateException("Migration didn't properly handle clients(ru.talnotec.guest.core.model.talnotec.entity.Client).\n"
                  + " Expected:\n" + _infoClients + "\n"
                  + " Found:\n" + _existingClients);
        }
        // city, house, entrance, floor and flat are expected nullable, and street and clientId are
        // required.
        final HashMap<String, TableInfo.Column> _columnsAddresses = new HashMap<String, TableInfo.Column>(8);
        _columnsAddresses.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAddresses.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0));
        _columnsAddresses.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsAddresses.put("street", new TableInfo.Column("street", "TEXT", true, 0));
        _columnsAddresses.put("house", new TableInfo.Column("house", "TEXT", false, 0));
        _columnsAddresses.put("entrance", new TableInfo.Column("entrance", "TEXT", false, 0));
        _columnsAddresses.put("floor", new TableInfo.Column("floor", "TEXT", false, 0));
        _columnsAddresses.put("flat", new TableInfo.Column("flat", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddresses = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. A migration that rebuilds addresses must therefore
        // restore ON DELETE CASCADE to clients(id).
        _foreignKeysAddresses.add(new TableInfo.ForeignKey("clients", "CASCADE", "NO ACTION",Arrays.asList("clientId"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAddresses = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and column list: a non-unique index on clientId
        // named as in createAllTables.
        _indicesAddresses.add(new TableInfo.Index("index_addresses_clientId", false, Arrays.asList("clientId")));
        final TableInfo _infoAddresses = new TableInfo("addresses", _columnsAddresses, _foreignKeysAddresses, _indicesAddresses);
        final TableInfo _existingAddresses = TableInfo.read(_db, "addresses");
        if (! _infoAddresses.equals(_existingAddresses)) {
          throw new IllegalStateException("Migration didn't properly handle addresses(ru.talnotec.guest.core.model.talnotec.entity.Address).\n"
                  + " Expected:\n" + _infoAddresses + "\n"
                  + " Found:\n" + _existingAddresses);
        }
        // id is expected with notNull false because its declaration lacks NOT NULL, so a migration
        // that adds NOT NULL to it fails here.
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(3);
        _columnsFavorites.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFavorites.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0));
        _columnsFavorites.put("restaurantKey", new TableInfo.Column("restaurantKey", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(2);
        _indicesFavorites.add(new TableInfo.Index("index_favorites_productId", false, Arrays.asList("productId")));
        _indicesFavorites.add(new TableInfo.Index("index_favorites_restaurantKey", false, Arrays.asList("restaurantKey")));
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          throw new IllegalStateException("Migration didn't properly handle favorites(ru.talnotec.guest.core.model.talnotec.entity.Favorite).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // itemId gets position 1 and specId position 2, mirroring PRIMARY KEY(itemId, specId), and
        // one non-unique index on itemId is expected.
        final HashMap<String, TableInfo.Column> _columnsItemSpecificities = new HashMap<String, TableInfo.Column>(6);
        _columnsItemSpecificities.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 1));
        _columnsItemSpecificities.put("specId", new TableInfo.Column("specId", "INTEGER", true, 2));
        _columnsItemSpecificities.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsItemSpecificities.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsItemSpecificities.put("price", new TableInfo.Column("price", "TEXT", true, 0));
        _columnsItemSpecificities.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemSpecificities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemSpecificities = new HashSet<TableInfo.Index>(1);
        _indicesItemSpecificities.add(new TableInfo.Index("index_itemSpecificities_itemId", false, Arrays.asList("itemId")));
        final TableInfo _infoItemSpecificities = new TableInfo("itemSpecificities", _columnsItemSpecificities, _foreignKeysItemSpecificities, _indicesItemSpecificities);
        final TableInfo _existingItemSpecificities = TableInfo.read(_db, "itemSpecificities");
        if (! _infoItemSpecificities.equals(_existingItemSpecificities)) {
          throw new IllegalStateException("Migration didn't properly handle itemSpecificities(ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity).\n"
                  + " Expected:\n" + _infoItemSpecificities + "\n"
                  + " Found:\n" + _existingItemSpecificities);
        }
        // id is at key position 1, and rating is expected as TEXT, not INTEGER or REAL.
        final HashMap<String, TableInfo.Column> _columnsMenuReviews = new HashMap<String, TableInfo.Column>(4);
        _columnsMenuReviews.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMenuReviews.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsMenuReviews.put("rating", new TableInfo.Column("rating", "TEXT", true, 0));
        _columnsMenuReviews.put("sum", new TableInfo.Column("sum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuReviews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuReviews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuReviews = new TableInfo("menuReviews", _columnsMenuReviews, _foreignKeysMenuReviews, _indicesMenuReviews);
        final TableInfo _existingMenuReviews = TableInfo.read(_db, "menuReviews");
        if (! _infoMenuReviews.equals(_existingMenuReviews)) {
          throw new IllegalStateException("Migration didn't properly handle menuReviews(ru.talnotec.guest.core.model.talnotec.entity.MenuReview).\n"
                  + " Expected:\n" + _infoMenuReviews + "\n"
                  + " Found:\n" + _existingMenuReviews);
        }
        // code must read back as INTEGER here, unlike the TEXT code columns elsewhere.
        final HashMap<String, TableInfo.Column> _columnsMenuTypes = new HashMap<String, TableInfo.Column>(4);
        _columnsMenuTypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMenuTypes.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsMenuTypes.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        _columnsMenuTypes.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuTypes = new TableInfo("menuTypes", _columnsMenuTypes, _foreignKeysMenuTypes, _indicesMenuTypes);
        final TableInfo _existingMenuTypes = TableInfo.read(_db, "menuTypes");
        if (! _infoMenuTypes.equals(_existingMenuTypes)) {
          throw new IllegalStateException("Migration didn't properly handle menuTypes(ru.talnotec.guest.core.model.talnotec.entity.MenuType).\n"
                  + " Expected:\n" + _infoMenuTypes + "\n"
                  + " Found:\n" + _existingMenuTypes);
        }
        // newsId and restKey carry positions 1 and 2, matching the composite key, and the other
        // nine columns are outside the key.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(11);
        _columnsNews.put("newsId", new TableInfo.Column("newsId", "INTEGER", true, 1));
        _columnsNews.put("restKey", new TableInfo.Column("restKey", "INTEGER", true, 2));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNews.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsNews.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsNews.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsNews.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0));
        _columnsNews.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsNews.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        _columnsNews.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0));
        _columnsNews.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "news");
        if (! _infoNews.equals(_existingNews)) {
          throw new IllegalStateException("Migration didn't properly handle news(ru.talnotec.guest.core.model.talnotec.entity.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // id is listed third but is the only key column, position 1. The map is keyed by name, so
        // insertion order here does not matter.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(10);
        _columnsOrders.put("isPrepaid", new TableInfo.Column("isPrepaid", "INTEGER", true, 0));
        _columnsOrders.put("uniqueTableId", new TableInfo.Column("uniqueTableId", "INTEGER", true, 0));
        _columnsOrders.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOrders.put("code", new TableInfo.Column("code", "TEXT", true, 0));
        _columnsOrders.put("visualCode", new TableInfo.Column("visualCode", "TEXT", true, 0));
        _columnsOrders.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsOrders.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsOrders.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsOrders.put("restaurantKey", new TableInfo.Column("restaurantKey", "TEXT", true, 0));
        _columnsOrders.put("deliveryStatus", new TableInfo.Column("deliveryStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(2);
        _indicesOrders.add(new TableInfo.Index("index_orders_status", false, Arrays.asList("status")));
        _indicesOrders.add(new TableInfo.Index("index_orders_deliveryStatus", false, Arrays.asList("deliveryStatus")));
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (! _infoOrders.equals(_existingOrders)) {
          throw new IllegalStateException("Migration didn't properly handle orders(ru.talnotec.guest.core.model.talnotec.entity.Order).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // Fourteen columns and four non-unique indexes are expected, and no foreign key to orders.
        final HashMap<String, TableInfo.Column> _columnsOrderItems = new HashMap<String, TableInfo.Column>(14);
        _columnsOrderItems.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOrderItems.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0));
        _columnsOrderItems.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0));
        _columnsOrderItems.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsOrderItems.put("course", new TableInfo.Column("course", "INTEGER", true, 0));
        _columnsOrderItems.put("price", new TableInfo.Column("price", "TEXT", true, 0));
        _columnsOrderItems.put("count", new TableInfo.Column("count", "TEXT", true, 0));
        _columnsOrderItems.put("total", new TableInfo.Column("total", "TEXT", true, 0));
        _columnsOrderItems.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsOrderItems.put("guestCode", new TableInfo.Column("guestCode", "INTEGER", true, 0));
        _columnsOrderItems.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsOrderItems.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsOrderItems.put("reason", new TableInfo.Column("reason", "TEXT", true, 0));
        _columnsOrderItems.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderItems = new HashSet<TableInfo.Index>(4);
        _indicesOrderItems.add(new TableInfo.Index("index_orderItems_orderId", false, Arrays.asList("orderId")));
        _indicesOrderItems.add(new TableInfo.Index("index_orderItems_productId", false, Arrays.asList("productId")));
        _indicesOrderItems.add(new TableInfo.Index("index_orderItems_guestCode", false, Arrays.asList("guestCode")));
        _indicesOrderItems.add(new TableInfo.Index("index_orderItems_status", false, Arrays.asList("status")));
        final TableInfo _infoOrderItems = new TableInfo("orderItems", _columnsOrderItems, _foreignKeysOrderItems, _indicesOrderItems);
        final TableInfo _existingOrderItems = TableInfo.read(_db, "orderItems");
        if (! _infoOrderItems.equals(_existingOrderItems)) {
          throw new IllegalStateException("Migration didn't properly handle orderItems(ru.talnotec.guest.core.model.talnotec.entity.OrderItem).\n"
                  + " Expected:\n" + _infoOrderItems + "\n"
                  + " Found:\n" + _existingOrderItems);
        }
        // 27 columns, with groupId and specGroupId the two expected as nullable, plus the single
        // isActive index.
        final HashMap<String, TableInfo.Column> _columnsMenu = new HashMap<String, TableInfo.Column>(27);
        _columnsMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMenu.put("code", new TableInfo.Column("code", "TEXT", true, 0));
        _columnsMenu.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsMenu.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsMenu.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0));
        _columnsMenu.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 0));
        _columnsMenu.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsMenu.put("specGroupId", new TableInfo.Column("specGroupId", "INTEGER", false, 0));
        _columnsMenu.put("gravityMin", new TableInfo.Column("gravityMin", "INTEGER", true, 0));
        _columnsMenu.put("gravityMax", new TableInfo.Column("gravityMax", "INTEGER", true, 0));
        _columnsMenu.put("unit", new TableInfo.Column("unit", "TEXT", true, 0));
        _columnsMenu.put("isUnitsGroup", new TableInfo.Column("isUnitsGroup", "INTEGER", true, 0));
        _columnsMenu.put("multiplicity", new TableInfo.Column("multiplicity", "TEXT", true, 0));
        _columnsMenu.put("isInRoot", new TableInfo.Column("isInRoot", "INTEGER", true, 0));
        _columnsMenu.put("weight", new TableInfo.Column("weight", "TEXT", true, 0));
        _columnsMenu.put("isSeparatePos", new TableInfo.Column("isSeparatePos", "INTEGER", true, 0));
        _columnsMenu.put("isRequestQuantity", new TableInfo.Column("isRequestQuantity", "INTEGER", true, 0));
        _columnsMenu.put("price", new TableInfo.Column("price", "TEXT", true, 0));
        _columnsMenu.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsMenu.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0));
        _columnsMenu.put("tagIds", new TableInfo.Column("tagIds", "TEXT", true, 0));
        _columnsMenu.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        _columnsMenu.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0));
        _columnsMenu.put("saleTarget", new TableInfo.Column("saleTarget", "INTEGER", true, 0));
        _columnsMenu.put("isDeliveryItem", new TableInfo.Column("isDeliveryItem", "INTEGER", true, 0));
        _columnsMenu.put("priceFrom", new TableInfo.Column("priceFrom", "TEXT", true, 0));
        _columnsMenu.put("priceTo", new TableInfo.Column("priceTo", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenu = new HashSet<TableInfo.Index>(1);
        _indicesMenu.add(new TableInfo.Index("index_menu_isActive", false, Arrays.asList("isActive")));
        final TableInfo _infoMenu = new TableInfo("menu", _columnsMenu, _foreignKeysMenu, _indicesMenu);
        final TableInfo _existingMenu = TableInfo.read(_db, "menu");
        if (! _infoMenu.equals(_existingMenu)) {
          // The message names the Product entity for the menu table, which is the class to look at
          // when this check fails.
          throw new IllegalStateException("Migration didn't properly handle menu(ru.talnotec.guest.core.model.talnotec.entity.Product).\n"
                  + " Expected:\n" + _infoMenu + "\n"
                  + " Found:\n" + _existingMenu);
        }
        // Four columns with id at key position 1, and no indexes expected.
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(4);
        _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTags.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTags.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        _columnsTags.put("icon", new TableInfo.Column("icon", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final TableInfo _existingTags = TableInfo.read(_db, "tags");
        if (! _infoTags.equals(_existingTags)) {
          throw new IllegalStateException("Migration didn't properly handle tags(ru.talnotec.guest.core.model.talnotec.entity.ProductTag).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        // No indexes are expected, so adding one to recommendations in a migration would also need
        // a change here.
        final HashMap<String, TableInfo.Column> _columnsRecommendations = new HashMap<String, TableInfo.Column>(4);
        _columnsRecommendations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecommendations.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0));
        _columnsRecommendations.put("recProductId", new TableInfo.Column("recProductId", "INTEGER", true, 0));
        _columnsRecommendations.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendations = new TableInfo("recommendations", _columnsRecommendations, _foreignKeysRecommendations, _indicesRecommendations);
        final TableInfo _existingRecommendations = TableInfo.read(_db, "recommendations");
        if (! _infoRecommendations.equals(_existingRecommendations)) {
          throw new IllegalStateException("Migration didn't properly handle recommendations(ru.talnotec.guest.core.model.talnotec.entity.Recommendation).\n"
                  + " Expected:\n" + _infoRecommendations + "\n"
                  + " Found:\n" + _existingRecommendations);
        }
        // parentId is expected with notNull false and every other column as required.
        final HashMap<String, TableInfo.Column> _columnsRequestTypes = new HashMap<String, TableInfo.Column>(5);
        _columnsRequestTypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRequestTypes.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsRequestTypes.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0));
        _columnsRequestTypes.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0));
        _columnsRequestTypes.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestTypes = new TableInfo("requestTypes", _columnsRequestTypes, _foreignKeysRequestTypes, _indicesRequestTypes);
        final TableInfo _existingRequestTypes = TableInfo.read(_db, "requestTypes");
        if (! _infoRequestTypes.equals(_existingRequestTypes)) {
          throw new IllegalStateException("Migration didn't properly handle requestTypes(ru.talnotec.guest.core.model.talnotec.entity.RequestType).\n"
                  + " Expected:\n" + _infoRequestTypes + "\n"
                  + " Found:\n" + _existingRequestTypes);
        }
        // restaurantKey carries key position 1 although it appears seventh, and latitude and
        // longitude must read back as REAL.
        final HashMap<String, TableInfo.Column> _columnsRestaurants = new HashMap<String, TableInfo.Column>(12);
        _columnsRestaurants.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsRestaurants.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsRestaurants.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsRestaurants.put("currency", new TableInfo.Column("currency", "TEXT", true, 0));
        _columnsRestaurants.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsRestaurants.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsRestaurants.put("restaurantKey", new TableInfo.Column("restaurantKey", "INTEGER", true, 1));
        _columnsRestaurants.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsRestaurants.put("saleTarget", new TableInfo.Column("saleTarget", "INTEGER", true, 0));
        _columnsRestaurants.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsRestaurants.put("deliveryBeginTime", new TableInfo.Column("deliveryBeginTime", "INTEGER", true, 0));
        _columnsRestaurants.put("deliveryEndTime", new TableInfo.Column("deliveryEndTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRestaurants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRestaurants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRestaurants = new TableInfo("restaurants", _columnsRestaurants, _foreignKeysRestaurants, _indicesRestaurants);
        final TableInfo _existingRestaurants = TableInfo.read(_db, "restaurants");
        if (! _infoRestaurants.equals(_existingRestaurants)) {
          throw new IllegalStateException("Migration didn't properly handle restaurants(ru.talnotec.guest.core.model.talnotec.entity.Restaurant).\n"
                  + " Expected:\n" + _infoRestaurants + "\n"
                  + " Found:\n" + _existingRestaurants);
        }
        // id carries position 0 because it is outside the key, while restaurantKey and host carry
        // 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsRestaurantInfos = new HashMap<String, TableInfo.Column>(15);
        _columnsRestaurantInfos.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsRestaurantInfos.put("restaurantKey", new TableInfo.Column("restaurantKey", "INTEGER", true, 1));
        _columnsRestaurantInfos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsRestaurantInfos.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0));
        _columnsRestaurantInfos.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0));
        _columnsRestaurantInfos.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsRestaurantInfos.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsRestaurantInfos.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsRestaurantInfos.put("host", new TableInfo.Column("host", "TEXT", true, 2));
        _columnsRestaurantInfos.put("socketHost", new TableInfo.Column("socketHost", "TEXT", true, 0));
        _columnsRestaurantInfos.put("socketPort", new TableInfo.Column("socketPort", "INTEGER", true, 0));
        _columnsRestaurantInfos.put("brandId", new TableInfo.Column("brandId", "INTEGER", true, 0));
        _columnsRestaurantInfos.put("newsIds", new TableInfo.Column("newsIds", "TEXT", true, 0));
        _columnsRestaurantInfos.put("bonuses", new TableInfo.Column("bonuses", "INTEGER", true, 0));
        _columnsRestaurantInfos.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRestaurantInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRestaurantInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRestaurantInfos = new TableInfo("restaurantInfos", _columnsRestaurantInfos, _foreignKeysRestaurantInfos, _indicesRestaurantInfos);
        final TableInfo _existingRestaurantInfos = TableInfo.read(_db, "restaurantInfos");
        if (! _infoRestaurantInfos.equals(_existingRestaurantInfos)) {
          throw new IllegalStateException("Migration didn't properly handle restaurantInfos(ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo).\n"
                  + " Expected:\n" + _infoRestaurantInfos + "\n"
                  + " Found:\n" + _existingRestaurantInfos);
        }
        // Twelve columns with nullable groupId, and four separate non-unique indexes.
        final HashMap<String, TableInfo.Column> _columnsSpecificities = new HashMap<String, TableInfo.Column>(12);
        _columnsSpecificities.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSpecificities.put("code", new TableInfo.Column("code", "TEXT", true, 0));
        _columnsSpecificities.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSpecificities.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0));
        _columnsSpecificities.put("isOneInGroup", new TableInfo.Column("isOneInGroup", "INTEGER", true, 0));
        _columnsSpecificities.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 0));
        _columnsSpecificities.put("gravity", new TableInfo.Column("gravity", "INTEGER", true, 0));
        _columnsSpecificities.put("price", new TableInfo.Column("price", "TEXT", true, 0));
        _columnsSpecificities.put("saleTarget", new TableInfo.Column("saleTarget", "INTEGER", true, 0));
        _columnsSpecificities.put("isRepeat", new TableInfo.Column("isRepeat", "INTEGER", true, 0));
        _columnsSpecificities.put("isCommon", new TableInfo.Column("isCommon", "INTEGER", true, 0));
        _columnsSpecificities.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecificities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecificities = new HashSet<TableInfo.Index>(4);
        _indicesSpecificities.add(new TableInfo.Index("index_specificities_isGroup", false, Arrays.asList("isGroup")));
        _indicesSpecificities.add(new TableInfo.Index("index_specificities_groupId", false, Arrays.asList("groupId")));
        _indicesSpecificities.add(new TableInfo.Index("index_specificities_isCommon", false, Arrays.asList("isCommon")));
        _indicesSpecificities.add(new TableInfo.Index("index_specificities_isActive", false, Arrays.asList("isActive")));
        final TableInfo _infoSpecificities = new TableInfo("specificities", _columnsSpecificities, _foreignKeysSpecificities, _indicesSpecificities);
        final TableInfo _existingSpecificities = TableInfo.read(_db, "specificities");
        if (! _infoSpecificities.equals(_existingSpecificities)) {
          throw new IllegalStateException("Migration didn't properly handle specificities(ru.talnotec.guest.core.model.talnotec.entity.Specificity).\n"
                  + " Expected:\n" + _infoSpecificities + "\n"
                  + " Found:\n" + _existingSpecificities);
        }
        // productId is the single key column; rest is TEXT and required.
        final HashMap<String, TableInfo.Column> _columnsStopList = new HashMap<String, TableInfo.Column>(3);
        _columnsStopList.put("productId", new TableInfo.Column("productId", "INTEGER", true, 1));
        _columnsStopList.put("rest", new TableInfo.Column("rest", "TEXT", true, 0));
        _columnsStopList.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStopList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStopList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStopList = new TableInfo("stopList", _columnsStopList, _foreignKeysStopList, _indicesStopList);
        final TableInfo _existingStopList = TableInfo.read(_db, "stopList");
        if (! _infoStopList.equals(_existingStopList)) {
          throw new IllegalStateException("Migration didn't properly handle stopList(ru.talnotec.guest.core.model.talnotec.entity.StopList).\n"
                  + " Expected:\n" + _infoStopList + "\n"
                  + " Found:\n" + _existingStopList);
        }
        // Three required columns with id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsSupportLangs = new HashMap<String, TableInfo.Column>(3);
        _columnsSupportLangs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSupportLangs.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSupportLangs.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportLangs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportLangs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupportLangs = new TableInfo("supportLangs", _columnsSupportLangs, _foreignKeysSupportLangs, _indicesSupportLangs);
        final TableInfo _existingSupportLangs = TableInfo.read(_db, "supportLangs");
        if (! _infoSupportLangs.equals(_existingSupportLangs)) {
          throw new IllegalStateException("Migration didn't properly handle supportLangs(ru.talnotec.guest.core.model.talnotec.entity.SupportLang).\n"
                  + " Expected:\n" + _infoSupportLangs + "\n"
                  + " Found:\n" + _existingSupportLangs);
        }
        // id is a TEXT key at position 1, and type, newsId and restaurantKey are INTEGER.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(8);
        _columnsMessages.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMessages.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsMessages.put("body", new TableInfo.Column("body", "TEXT", true, 0));
        _columnsMessages.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsMessages.put("host", new TableInfo.Column("host", "TEXT", true, 0));
        _columnsMessages.put("newsId", new TableInfo.Column("newsId", "INTEGER", true, 0));
        _columnsMessages.put("restaurantKey", new TableInfo.Column("restaurantKey", "INTEGER", true, 0));
        _columnsMessages.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(ru.talnotec.guest.core.model.talnotec.entity.InAppMessage).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // Last table checked; if it matches, the method returns normally and the open continues to
        // onOpen.
        final HashMap<String, TableInfo.Column> _columnsRestaurantTables = new HashMap<String, TableInfo.Column>(7);
        _columnsRestaurantTables.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRestaurantTables.put("code", new TableInfo.Column("code", "TEXT", true, 0));
        _columnsRestaurantTables.put("uniqueCode", new TableInfo.Column("uniqueCode", "TEXT", true, 0));
        _columnsRestaurantTables.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsRestaurantTables.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0));
        _columnsRestaurantTables.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 0));
        _columnsRestaurantTables.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRestaurantTables = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRestaurantTables = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRestaurantTables = new TableInfo("restaurantTables", _columnsRestaurantTables, _foreignKeysRestaurantTables, _indicesRestaurantTables);
        final TableInfo _existingRestaurantTables = TableInfo.read(_db, "restaurantTables");
        if (! _infoRestaurantTables.equals(_existingRestaurantTables)) {
          throw new IllegalStateException("Migration didn't properly handle restaurantTables(ru.talnotec.guest.core.model.talnotec.entity.Table).\n"
                  + " Expected:\n" + _infoRestaurantTables + "\n"
                  + " Found:\n" + _existingRestaurantTables);
        }
      }
    }, "8e448e3106e50a1ceb43eef7c7d96a32", "0d1602e6cececc628e8b06a0e929ec15");
    // configuration.name becomes the database file name. With the framework-backed factory, a null
    // name opens an in-memory database that does not outlive the process.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder creates the actual helper. With the framework-backed
    // helper, opening is lazy, so none of the callbacks above run until a database is first
    // requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Each name must be an exact table name from createAllTables; a table left out of this list
    // would not notify observers when it changes. These are the same 21 tables that dropAllTables
    // and clearAllTables cover, without room_master_table.
    return new InvalidationTracker(this, "brandInfos","clients","addresses","favorites","itemSpecificities","menuReviews","menuTypes","news","orders","orderItems","menu","tags","recommendations","requestTypes","restaurants","restaurantInfos","specificities","stopList","supportLangs","messages","restaurantTables");
  }

  // Empties every entity table in one transaction. The foreign key check is deferred to the
  // commit, so clients may be deleted before their addresses.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes, checkpoint and VACUUM below all touch the file.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, which can run the create, migration
    // and open callbacks before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // defer_foreign_keys is used only from API 21, LOLLIPOP. Older devices switch enforcement off
    // for the whole operation instead.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls all
      // tables back, so the tables are emptied together or not at all.
      _db.execSQL("DELETE FROM `brandInfos`");
      _db.execSQL("DELETE FROM `clients`");
      _db.execSQL("DELETE FROM `addresses`");
      _db.execSQL("DELETE FROM `favorites`");
      _db.execSQL("DELETE FROM `itemSpecificities`");
      _db.execSQL("DELETE FROM `menuReviews`");
      _db.execSQL("DELETE FROM `menuTypes`");
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `orderItems`");
      _db.execSQL("DELETE FROM `menu`");
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `recommendations`");
      _db.execSQL("DELETE FROM `requestTypes`");
      _db.execSQL("DELETE FROM `restaurants`");
      _db.execSQL("DELETE FROM `restaurantInfos`");
      _db.execSQL("DELETE FROM `specificities`");
      _db.execSQL("DELETE FROM `stopList`");
      _db.execSQL("DELETE FROM `supportLangs`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `restaurantTables`");
      // Marks the transaction for commit; the commit itself happens in endTransaction, which is
      // where deferred foreign key checks are run.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, and the remaining cleanup follows whether or not the
      // transaction committed.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, which is still the case when clearAllTables was
      // called within an outer transaction; then the space freed by the deletes stays in the file.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes are returned to the filesystem.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unlocked read serves every call after the first, and the
  // second null check inside the lock keeps two threads from each building a BrandInfoDao_Impl.
  @Override
  public BrandInfoDao brandInfoDao() {
    if (_brandInfoDao != null) {
      return _brandInfoDao;
    } else {
      // All getters lock the same monitor, this, so the first creation of different DAOs happens
      // one at a time, though later calls never reach the lock.
      synchronized(this) {
        if(_brandInfoDao == null) {
          // The DAO receives this database and works through it; the getter itself opens nothing.
          _brandInfoDao = new BrandInfoDao_Impl(this);
        }
        // Returning from inside the lock means a thread that waited here gets the instance the
        // winning thread stored.
        return _brandInfoDao;
      }
    }
  }

  // Same pattern for ClientDao. Callers may keep the returned reference, because this getter
  // returns that same object for as long as the database instance lives.
  @Override
  public ClientDao clientDao() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDao_Impl(this);
        }
        return _clientDao;
      }
    }
  }

  // The first caller pays for constructing AddressDao_Impl, and every caller after it gets the
  // cached one without locking.
  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  // The volatile write to _favoritesDao inside the lock is what lets the unlocked read on later
  // calls see a fully built object.
  @Override
  public FavoritesDao favoritesDao() {
    if (_favoritesDao != null) {
      return _favoritesDao;
    } else {
      synchronized(this) {
        if(_favoritesDao == null) {
          _favoritesDao = new FavoritesDao_Impl(this);
        }
        return _favoritesDao;
      }
    }
  }

  // A null check followed by creation under the lock, so ItemSpecificityDao_Impl is constructed at
  // most once per database instance.
  @Override
  public ItemSpecificityDao itemSpecificityDao() {
    if (_itemSpecificityDao != null) {
      return _itemSpecificityDao;
    } else {
      synchronized(this) {
        if(_itemSpecificityDao == null) {
          _itemSpecificityDao = new ItemSpecificityDao_Impl(this);
        }
        return _itemSpecificityDao;
      }
    }
  }

  // Concurrent first calls on different threads block on this until one of them has stored the
  // MenuReviewDao.
  @Override
  public MenuReviewDao menuReviewDao() {
    if (_menuReviewDao != null) {
      return _menuReviewDao;
    } else {
      synchronized(this) {
        if(_menuReviewDao == null) {
          _menuReviewDao = new MenuReviewDao_Impl(this);
        }
        return _menuReviewDao;
      }
    }
  }

  // Nothing resets _menuTypeDao, so after the first call this getter never enters the synchronized
  // block again.
  @Override
  public MenuTypeDao menuTypeDao() {
    if (_menuTypeDao != null) {
      return _menuTypeDao;
    } else {
      synchronized(this) {
        if(_menuTypeDao == null) {
          _menuTypeDao = new MenuTypeDao_Impl(this);
        }
        return _menuTypeDao;
      }
    }
  }

  // The NewsDao is created on first request, not when the database is built, so unused DAOs are
  // never constructed.
  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  // Returns the cached OrderDao when present; otherwise it builds it once under the shared lock.
  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  // A caller that reaches the lock after another thread has built the OrderItemDao finds it
  // non-null on the inner check and skips construction.
  @Override
  public OrderItemDao orderItemDao() {
    if (_orderItemDao != null) {
      return _orderItemDao;
    } else {
      synchronized(this) {
        if(_orderItemDao == null) {
          _orderItemDao = new OrderItemDao_Impl(this);
        }
        return _orderItemDao;
      }
    }
  }

  // Same double-checked pattern for MenuDao, guarded by the monitor shared with every other getter
  // here.
  @Override
  public MenuDao menuDao() {
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDao_Impl(this);
        }
        return _menuDao;
      }
    }
  }

  // The DAO is bound to this database instance; a second GuestDatabase_Impl builds its own
  // RecommendationDao.
  @Override
  public RecommendationDao recommendationDao() {
    if (_recommendationDao != null) {
      return _recommendationDao;
    } else {
      synchronized(this) {
        if(_recommendationDao == null) {
          _recommendationDao = new RecommendationDao_Impl(this);
        }
        return _recommendationDao;
      }
    }
  }

  // The inner check is what keeps a second RequestTypeDao_Impl from replacing one that is already
  // handed out.
  @Override
  public RequestTypeDao requestTypeDao() {
    if (_requestTypeDao != null) {
      return _requestTypeDao;
    } else {
      synchronized(this) {
        if(_requestTypeDao == null) {
          _requestTypeDao = new RequestTypeDao_Impl(this);
        }
        return _requestTypeDao;
      }
    }
  }

  // The first call constructs RestaurantDao_Impl with this database, and later calls return that
  // cached reference.
  @Override
  public RestaurantDao restaurantDao() {
    if (_restaurantDao != null) {
      return _restaurantDao;
    } else {
      synchronized(this) {
        if(_restaurantDao == null) {
          _restaurantDao = new RestaurantDao_Impl(this);
        }
        return _restaurantDao;
      }
    }
  }

  // Same lazy, once-only creation for RestaurantInfoDao, with the volatile field published from
  // inside the lock.
  @Override
  public RestaurantInfoDao restaurantInfoDao() {
    if (_restaurantInfoDao != null) {
      return _restaurantInfoDao;
    } else {
      synchronized(this) {
        if(_restaurantInfoDao == null) {
          _restaurantInfoDao = new RestaurantInfoDao_Impl(this);
        }
        return _restaurantInfoDao;
      }
    }
  }

  // SpecificityDao follows the shared pattern: an unlocked fast path, then a locked
  // check-and-create.
  @Override
  public SpecificityDao specificityDao() {
    if (_specificityDao != null) {
      return _specificityDao;
    } else {
      synchronized(this) {
        if(_specificityDao == null) {
          _specificityDao = new SpecificityDao_Impl(this);
        }
        return _specificityDao;
      }
    }
  }

  // Construction runs inside the lock, so a StopListDao_Impl constructor that takes long also
  // delays first calls to the other getters.
  @Override
  public StopListDao stopListDao() {
    if (_stopListDao != null) {
      return _stopListDao;
    } else {
      synchronized(this) {
        if(_stopListDao == null) {
          _stopListDao = new StopListDao_Impl(this);
        }
        return _stopListDao;
      }
    }
  }

  // The same SupportLangDao is returned on every call once built; callers need not cache it
  // themselves.
  @Override
  public SupportLangDao supportLangDao() {
    if (_supportLangDao != null) {
      return _supportLangDao;
    } else {
      synchronized(this) {
        if(_supportLangDao == null) {
          _supportLangDao = new SupportLangDao_Impl(this);
        }
        return _supportLangDao;
      }
    }
  }

  // The InAppMessageDao is built lazily under the shared lock and cached in a volatile field.
  @Override
  public InAppMessageDao inAppMessageDao() {
    if (_inAppMessageDao != null) {
      return _inAppMessageDao;
    } else {
      synchronized(this) {
        if(_inAppMessageDao == null) {
          _inAppMessageDao = new InAppMessageDao_Impl(this);
        }
        return _inAppMessageDao;
      }
    }
  }

  // The ProductTagDao getter uses the same two-step check as the others, keeping one instance per
  // database.
  @Override
  public ProductTagDao productTagDao() {
    if (_productTagDao != null) {
      return _productTagDao;
    } else {
      synchronized(this) {
        if(_productTagDao == null) {
          _productTagDao = new ProductTagDao_Impl(this);
        }
        return _productTagDao;
      }
    }
  }

  // Last getter; like all the others, it creates TableDao_Impl at most once and passes this
  // database to its constructor.
  @Override
  public TableDao tableDao() {
    if (_tableDao != null) {
      return _tableDao;
    } else {
      synchronized(this) {
        if(_tableDao == null) {
          _tableDao = new TableDao_Impl(this);
        }
        // Every path out of the lock returns the stored field, so callers never receive a second
        // TableDao_Impl.
        return _tableDao;
      }
    }
  }
}
