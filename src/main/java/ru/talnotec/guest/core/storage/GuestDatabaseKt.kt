/*
 * JvmName fixes the facade class name, so Java callers reach the function as
 * GuestDatabaseKt.getMigrations(). The function returns one Room Migration per single version step
 * from 1 to 14. When Room opens an older file, it runs the steps in order, and each step changes
 * the schema with raw SQL. After migrating, Room checks the result against the schema it expects
 * from the entities and fails the open on any mismatch, so column types, nullability, keys and
 * index names here must match the entity definitions exactly. Each call builds a new array of new
 * Migration objects.
 */
@file:JvmName("GuestDatabaseKt")

package ru.talnotec.guest.core.storage

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

fun getMigrations(): Array<Migration> = arrayOf(
        object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite requires a non-null default when ADD COLUMN is NOT NULL. Existing order
                // items get an empty comment.
                database.execSQL("ALTER TABLE orderItems ADD COLUMN comment TEXT NOT NULL DEFAULT ''")
            }
        },
        object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each column is added by its own execSQL call, because one call runs a single
                // statement. trimMargin strips the leading whitespace and the "|" marker.
                database.execSQL("""ALTER TABLE restaurants
                    | ADD COLUMN deliveryBeginTime INTEGER NOT NULL DEFAULT 0;""".trimMargin())
                database.execSQL("""ALTER TABLE restaurants
                    | ADD COLUMN deliveryEndTime INTEGER NOT NULL DEFAULT 0""".trimMargin())
            }
        },
        object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is dropped and recreated rather than altered, so all stored restaurant
                // info is lost. The new table is keyed by the pair (restaurantKey, host). DROP
                // TABLE has no IF EXISTS and fails if the table is absent.
                database.execSQL("DROP TABLE restaurantInfos")
                database.execSQL("""CREATE TABLE IF NOT EXISTS restaurantInfos
                    (`restaurantKey` INTEGER NOT NULL DEFAULT 0,
                    `name` TEXT NOT NULL,
                    `latitude` TEXT NOT NULL,
                    `longitude` TEXT NOT NULL,
                    `image` TEXT NOT NULL,
                    `address` TEXT NOT NULL,
                    `phone` TEXT NOT NULL,
                    `host` TEXT NOT NULL,
                    `socketHost` TEXT NOT NULL,
                    `socketPort` INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY (restaurantKey, host))
                """.trimMargin())
            }
        },
        object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""ALTER TABLE restaurantInfos
                    | ADD COLUMN id INTEGER NOT NULL DEFAULT 0;""".trimMargin())
                database.execSQL("""ALTER TABLE restaurantInfos
                    | ADD COLUMN brandId INTEGER NOT NULL DEFAULT 0;""".trimMargin())
                // Existing rows get an empty newsIds string, which the list converters read as an
                // empty list.
                database.execSQL("""ALTER TABLE restaurantInfos
                    | ADD COLUMN newsIds TEXT NOT NULL DEFAULT '';""".trimMargin())
                database.execSQL("""ALTER TABLE restaurantInfos
                    | ADD COLUMN bonuses INTEGER NOT NULL DEFAULT 0;""".trimMargin())
                // brandInfos is new in this step, so it starts with no rows.
                database.execSQL("""CREATE TABLE IF NOT EXISTS brandInfos
                    | (`id` INTEGER NOT NULL,
                    | `name` TEXT NOT NULL,
                    | `image` TEXT NOT NULL,
                    | `restCount` INTEGER NOT NULL,
                    | PRIMARY KEY(`id`))""".trimMargin())
            }
        },
        object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rebuilt like restaurantInfos in 3→4. Every stored news row, including its shown
                // flag, is discarded, and the key becomes (newsId, restKey).
                database.execSQL("DROP TABLE news")
                database.execSQL("""CREATE TABLE IF NOT EXISTS news
                    (`newsId` INTEGER NOT NULL DEFAULT 0,
                    `restKey` INTEGER NOT NULL DEFAULT 0,
                    `title` TEXT NOT NULL,
                    `description` TEXT NOT NULL,
                    `url` TEXT NOT NULL,
                    `imageUrl` TEXT NOT NULL,
                    `previewUrl` TEXT NOT NULL,
                    `date` INTEGER NOT NULL DEFAULT 0,
                    `isActive` INTEGER NOT NULL DEFAULT 1,
                    `videoUrl` TEXT NOT NULL,
                    `shown` INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY (`newsId`, `restKey`))
                """.trimMargin())
            }
        },
        object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing restaurant info rows get clientId 0.
                database.execSQL("ALTER TABLE restaurantInfos ADD COLUMN clientId INTEGER NOT NULL DEFAULT 0")
            }
        },
        object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Recreating orders discards all stored orders. restaurantKey is now TEXT.
                database.execSQL("DROP TABLE orders")
                database.execSQL("""CREATE TABLE IF NOT EXISTS orders
                    | (`id` TEXT NOT NULL,
                    | `code` TEXT NOT NULL,
                    | `visualCode` TEXT NOT NULL,
                    | `status` INTEGER NOT NULL DEFAULT 0,
                    | `comment` TEXT NOT NULL,
                    | `date` INTEGER NOT NULL DEFAULT 0,
                    | `restaurantKey` TEXT NOT NULL,
                    | `deliveryStatus` INTEGER NOT NULL DEFAULT 0,
                    | PRIMARY KEY (`id`))
                """.trimMargin())
                // The index names follow Room's index_<table>_<column> pattern, so they match the
                // indices Room expects for the status and deliveryStatus fields.
                database.execSQL("CREATE  INDEX `index_orders_status` ON `orders` (`status`)")
                database.execSQL("CREATE  INDEX `index_orders_deliveryStatus` ON `orders` (`deliveryStatus`)")
            }
        },
        object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""CREATE TABLE IF NOT EXISTS tags
                    | (`id` INTEGER NOT NULL DEFAULT 0,
                    | `name` TEXT NOT NULL,
                    | `isActive` INTEGER NOT NULL DEFAULT 1,
                    | `icon` TEXT NOT NULL,
                    | PRIMARY KEY (`id`))
                """.trimMargin())
            }
        },
        object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing order items get an empty reason.
                database.execSQL("ALTER TABLE orderItems ADD COLUMN reason TEXT NOT NULL DEFAULT ''")
            }
        },
        object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Prices are TEXT because Converters stores BigDecimal as a plain string. Existing
                // rows get '0', which parseDecimal reads as zero.
                database.execSQL("ALTER TABLE specificities ADD COLUMN price TEXT NOT NULL DEFAULT '0'")
                database.execSQL("ALTER TABLE itemSpecificities ADD COLUMN price TEXT NOT NULL DEFAULT '0'")
            }
        },
        object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Addresses reference clients(id) with ON DELETE CASCADE. When SQLite foreign key
                // enforcement is on, deleting a client also deletes its addresses. city, house,
                // entrance, floor and flat may be null, but street may not.
                database.execSQL("""CREATE TABLE IF NOT EXISTS `addresses`
                    | (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    | `clientId` INTEGER NOT NULL,
                    | `city` TEXT,
                    | `street` TEXT NOT NULL,
                    | `house` TEXT,
                    | `entrance` TEXT,
                    | `floor` TEXT,
                    | `flat` TEXT,
                    | FOREIGN KEY(`clientId`) REFERENCES `clients`(`id`)
                    | ON UPDATE NO ACTION ON DELETE CASCADE )
                """.trimMargin())
                // Indexing the foreign key column keeps the cascade lookups and per-client queries
                // from scanning the whole table. The name again follows Room's convention.
                database.execSQL("CREATE  INDEX `index_addresses_clientId` ON `addresses` (`clientId`)")
                // Existing orders get isPrepaid 0, which reads back as false.
                database.execSQL("ALTER TABLE orders ADD COLUMN `isPrepaid` INTEGER NOT NULL DEFAULT 0")
            }
        },
        object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing specificities get saleTarget 3, which SaleTarget.fromInt receives when
                // the row is read.
                database.execSQL("ALTER TABLE specificities ADD COLUMN `saleTarget` INTEGER NOT NULL DEFAULT 3")
            }
        },
        object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // isGroup and isActive have no defaults; that is allowed only because the table
                // starts empty. groupId is the only nullable column.
                database.execSQL("""CREATE TABLE IF NOT EXISTS restaurantTables (
                | `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                | `code` TEXT NOT NULL, `uniqueCode` TEXT NOT NULL,
                | `name` TEXT NOT NULL, `isGroup` INTEGER NOT NULL,
                | `groupId` INTEGER,
                | `isActive` INTEGER NOT NULL)""".trimMargin())
                // Existing orders get uniqueTableId 0, and later rows must supply their own value.
                database.execSQL("ALTER TABLE orders ADD COLUMN uniqueTableId INTEGER NOT NULL DEFAULT 0")
            }
        })
