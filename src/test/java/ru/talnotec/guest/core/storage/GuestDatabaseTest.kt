/*
 * Opens the Room database under the app's file name with every migration, then writes and reads it
 * through the DAOs on an io thread. The checks cover values that must survive the round trip:
 * BigDecimal scale, stored lists, ordering and filters. Each test opens its own instance through
 * open, which keeps it in db so that @After can close it. The last test writes a file, rewinds it
 * with raw SQLite to schema 13 and opens it again, so Room must run the 13→14 migration.
 */
package ru.talnotec.guest.core.storage

import android.app.Application
import org.robolectric.annotation.Config
import android.arch.persistence.room.Room
import android.database.sqlite.SQLiteDatabase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.core.model.talnotec.entity.Client
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryStatus
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.News
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus
import ru.talnotec.guest.core.model.talnotec.entity.OrderStatus
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag
import ru.talnotec.guest.core.model.talnotec.entity.Specificity
import ru.talnotec.guest.core.model.talnotec.entity.StopList
import ru.talnotec.guest.core.model.talnotec.entity.Table
import java.math.BigDecimal

/** The database opened as StorageModule opens it, written and read through the DAOs as the interactors use them. */
@RunWith(RobolectricTestRunner::class)
// A plain application: GuestApp's own start-up would open the same database file concurrently.
@Config(application = Application::class)
class GuestDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Nullable so that close still works when a test fails before opening the database.
     */
    private var db: GuestDatabase? = null

    /**
     * Keeping the instance in db also lets the migration test close it before editing the file by
     * hand.
     */
    private fun open(): GuestDatabase =
        Room.databaseBuilder(context, GuestDatabase::class.java, "GuestDataBase")
            .addMigrations(*getMigrations())
            .build()
            .also { db = it }

    /** Room refuses the main thread; the app reaches it from its io threads. */
    private fun <T> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    @After
    fun close() {
        db?.close()
    }

    @Test
    fun brandDataReadsBackThroughTheScreensQueries() = io {
        val db = open()
        // As RestaurantsInteractorImpl.loadCommonData stores a full update.
        db.runInTransaction {
            // On a fresh file these deletes remove nothing. They keep the order of a full update:
            // the store is emptied in one transaction before the inserts run in the next.
            db.menuDao().deleteAllProducts()
            db.specificityDao().deleteAllSpecificities()
            db.stopListDao().deleteAllStopList()
            db.tagDao().deleteAllProductTags()
            db.tableDao().deleteTables()
        }
        db.runInTransaction {
            // Product 1 is a group. Product 2 belongs to it and points to specificity group 10 and
            // to tags 5 and 6.
            db.menuDao().insertProducts(listOf(
                Product(1, name = "Teas", isGroup = true, isActive = true),
                Product(2, name = "Puer", groupId = 1, specGroupId = 10, price = BigDecimal("350.50"),
                    tagIds = listOf(5L, 6L), isActive = true)))
            // 10 is the group and 11 a priced member of it. 12 is given no isCommon argument, and
            // it is the only one expected among the common options.
            db.specificityDao().insertSpecificities(listOf(
                Specificity(10, name = "Size", isCommon = false),
                Specificity(11, name = "Big", groupId = 10, isGroup = false, isCommon = false, price = BigDecimal("50")),
                Specificity(12, name = "Sugar", isGroup = false)))
            db.stopListDao().insertStopList(listOf(StopList(2, BigDecimal("3"), isActive = true)))
            db.tagDao().insertProductTags(listOf(ProductTag(5, "Hot"), ProductTag(6, "Old", isActive = false)))
            db.tableDao().insertTables(listOf(Table(4, uniqueCode = "T-4", isActive = true)))
        }
        // News(1, 7) and News(1, 8) share their first value. "Earlier" is read back only if both
        // rows are kept, so the stored key must include the second value too.
        db.newsDao().insertNews(listOf(News(1, 7, title = "Earlier", date = 100),
            News(2, 7, title = "Latest", date = 200), News(1, 8, title = "Elsewhere")))

        // Menu: a group's products; search: all products and the tags.
        val puer = db.menuDao().getMenuProducts(1L, false).blockingFirst().single()
        // BigDecimal.equals compares scale, so 350.50 must come back with two decimals. The tag
        // list must also survive its stored form.
        assertEquals(Product(2, name = "Puer", groupId = 1, specGroupId = 10, price = BigDecimal("350.50"),
            tagIds = listOf(5L, 6L), isActive = true), puer)
        // With a null group, only the top-level group "Teas" is listed.
        assertEquals(listOf("Teas"), db.menuDao().getMenuProducts(null, false).blockingFirst().map { it.name })
        assertEquals(2, db.menuDao().getProducts().blockingFirst().size)
        // The inactive tag "Old" is still returned.
        assertEquals(listOf("Hot", "Old"), db.tagDao().getProductTags().blockingFirst().map { it.name })
        // Product card: the product by id, the common options, its group and the group's members.
        assertEquals(10L, db.menuDao().getProductsById(2).blockingFirst().single().specGroupId)
        assertEquals(listOf("Sugar"), db.specificityDao().getCommonSpecificities().blockingFirst().map { it.name })
        assertEquals(listOf("Size"), db.specificityDao().getSpecificitiesByIds(10).blockingFirst().map { it.name })
        // Group 10 has one member, "Big", with its 50 surcharge.
        assertEquals(BigDecimal("50"), db.specificityDao().getSpecificitiesInGroup(longArrayOf(10)).blockingFirst().single().price)
        // Stop list, news of this restaurant newest first, and the table a QR code names.
        assertEquals(listOf(StopList(2, BigDecimal("3"), true)), db.stopListDao().getStopList(2, 3).blockingFirst())
        // Newest first by date, so 200 comes before 100; the news of restaurant 8 is left out.
        assertEquals(listOf("Latest", "Earlier"), db.newsDao().getNewsByFilter(true, 7).blockingFirst().map { it.title })
        assertEquals(4L, db.tableDao().getTableByUniqueId("T-4").blockingGet().single().id)
    }

    @Test
    fun orderItemsSpecificitiesAndClientAddressesReadBack() = io {
        val db = open()
        // uniqueTableId is set after construction, so Order must declare it as a mutable property.
        db.orderDao().insertOrder(Order("o1", restaurantKey = "7").apply { uniqueTableId = 4 })
        // The total of i1, 801.00, equals (350.50 + 50 option) × 2; the test stores it as given.
        db.orderItemDao().insert(listOf(
            OrderItem("i1", "o1", productId = 2, price = BigDecimal("350.50"), count = BigDecimal("2"), total = BigDecimal("801.00")),
            OrderItem("i2", "o1", productId = 3, price = BigDecimal("120"), count = BigDecimal("1"), total = BigDecimal("120"))))
        db.itemSpecificityDao().insert(listOf(ItemSpecificity("i1", 11, price = BigDecimal("50")), ItemSpecificity("i2", 12)))

        // single() needs the new order to match the unpaid and in-restaurant filters, although no
        // status was set on it.
        val order = db.orderDao().getOrdersForRestaurant("7", arrayOf(OrderStatus.UNPAYED), arrayOf(DeliveryStatus.IN_RESTAURANT))
            .blockingFirst().single()
        assertEquals(4L, order.uniqueTableId)
        // The items must likewise be found as VIRTUAL without a status set on them.
        val items = db.orderItemDao().getOrderItemsByStatuses(arrayOf("o1"), arrayOf(OrderItemStatus.VIRTUAL)).blockingFirst()
        // 801.00 + 120 = 921.00; the sum keeps scale 2, which assertEquals needs.
        assertEquals(BigDecimal("921.00"), items.fold(BigDecimal.ZERO) { acc, item -> acc + item.total })
        assertEquals(2, db.itemSpecificityDao().getItemSpecificitiesByItemIds("i1", "i2").blockingFirst().size)
        assertEquals(BigDecimal("50"), db.itemSpecificityDao().getItemSpecificities("i1").blockingFirst().single().price)

        // A count change rewrites the stored item; deleting by order leaves none.
        db.orderItemDao().insertOrderItem(items.first { it.id == "i2" }.apply { count = BigDecimal("3") })
        // Inserting an item with an existing id must replace the row, since single() allows just
        // one.
        assertEquals(BigDecimal("3"), db.orderItemDao().getOrderItem("i2").blockingFirst().single().count)
        db.itemSpecificityDao().deleteItemSpecificities("i1")
        // Only the option of i2 remains.
        assertEquals(1, db.itemSpecificityDao().getItemSpecificityCount().blockingFirst())
        // The delete returns the number of removed rows, here both items.
        assertEquals(2, db.orderItemDao().deleteOrderItemsOfOrder("o1"))
        assertTrue(db.orderItemDao().getOrderItems("o1").blockingFirst().isEmpty())

        // Saving the profile keeps the client's addresses; deleting the client takes them along.
        db.clientDao().insertClient(Client(5, name = "Anna"))
        // Only the full address text is given, yet house is expected to read back as "5".
        db.addressDao().insertAddresses(listOf(Address(5, "г. Москва, ул. Ленина, дом 5")))
        // Overwrites the name and bonus of client 5 but must keep its address.
        db.clientDao().saveClient(Client(5, name = "Anna K", bonusSum = BigDecimal("12.5")))
        assertEquals(Client(5, name = "Anna K", bonusSum = BigDecimal("12.5")), db.clientDao().getClients().blockingFirst().single())
        assertEquals("5", db.addressDao().findAddresses(5).single().house)
        // Deleting the client also removes its addresses.
        db.clientDao().deleteClient(5)
        assertTrue(db.addressDao().findAddresses(5).isEmpty())
    }

    @Test
    fun fileAtVersion13OpensThroughMigration13To14() {
        // The first open creates the file at the current schema, holding one order.
        io { open().orderDao().insertOrder(Order("o1", restaurantKey = "7")) }
        // Closed so that Room holds no connection while the file is edited directly.
        db!!.close()
        // Take the file back to version 13: no restaurantTables, no orders.uniqueTableId.
        SQLiteDatabase.openDatabase(context.getDatabasePath("GuestDataBase").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            // Removes what version 14 added and marks the file as 13, so the next open must
            // migrate.
            execSQL("DROP TABLE restaurantTables")
            execSQL("ALTER TABLE orders DROP COLUMN uniqueTableId")
            version = 13
            close()
        }
        io {
            // Room finds version 13 and applies the migrations passed to the builder up to 14.
            val db = open()
            db.tableDao().insertTables(listOf(Table(4, uniqueCode = "T-4", isActive = true)))
            assertEquals(14, db.openHelper.readableDatabase.version)
            assertEquals(4L, db.tableDao().getTableByUniqueId("T-4").blockingGet().single().id)
            // The order written before the migration must read 0 in the added column.
            assertEquals(0L, db.orderDao().getOrdersForRestaurant("7", arrayOf(OrderStatus.UNPAYED), arrayOf(DeliveryStatus.IN_RESTAURANT))
                .blockingFirst().single().uniqueTableId)
        }
    }
}
