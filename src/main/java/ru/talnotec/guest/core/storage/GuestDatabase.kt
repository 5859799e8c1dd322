/*
 * Room database definition for the guest app. The entity list fixes the tables. Converters
 * supplies column mappings for types SQLite cannot store directly. Each abstract accessor is
 * implemented by Room's generated subclass and returns the DAO for one group of tables. Upgrades
 * of an existing file come from the migration chain in GuestDatabaseKt, whose last target must
 * equal the version declared here.
 */
package ru.talnotec.guest.core.storage

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters
import ru.talnotec.guest.core.model.talnotec.dao.AddressDao
import ru.talnotec.guest.core.model.talnotec.dao.BrandInfoDao
import ru.talnotec.guest.core.model.talnotec.dao.ClientDao
import ru.talnotec.guest.core.model.talnotec.dao.FavoritesDao
import ru.talnotec.guest.core.model.talnotec.dao.InAppMessageDao
import ru.talnotec.guest.core.model.talnotec.dao.ItemSpecificityDao
import ru.talnotec.guest.core.model.talnotec.dao.MenuDao
import ru.talnotec.guest.core.model.talnotec.dao.MenuReviewDao
import ru.talnotec.guest.core.model.talnotec.dao.MenuTypeDao
import ru.talnotec.guest.core.model.talnotec.dao.NewsDao
import ru.talnotec.guest.core.model.talnotec.dao.OrderDao
import ru.talnotec.guest.core.model.talnotec.dao.OrderItemDao
import ru.talnotec.guest.core.model.talnotec.dao.ProductTagDao
import ru.talnotec.guest.core.model.talnotec.dao.RecommendationDao
import ru.talnotec.guest.core.model.talnotec.dao.RequestTypeDao
import ru.talnotec.guest.core.model.talnotec.dao.RestaurantDao
import ru.talnotec.guest.core.model.talnotec.dao.RestaurantInfoDao
import ru.talnotec.guest.core.model.talnotec.dao.SpecificityDao
import ru.talnotec.guest.core.model.talnotec.dao.StopListDao
import ru.talnotec.guest.core.model.talnotec.dao.SupportLangDao
import ru.talnotec.guest.core.model.talnotec.dao.TableDao
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.core.model.talnotec.entity.BrandInfo
import ru.talnotec.guest.core.model.talnotec.entity.Client
import ru.talnotec.guest.core.model.talnotec.entity.Favorite
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.SupportLang
import ru.talnotec.guest.core.model.talnotec.entity.MenuReview
import ru.talnotec.guest.core.model.talnotec.entity.MenuType
import ru.talnotec.guest.core.model.talnotec.entity.News
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag
import ru.talnotec.guest.core.model.talnotec.entity.Recommendation
import ru.talnotec.guest.core.model.talnotec.entity.RequestType
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo
import ru.talnotec.guest.core.model.talnotec.entity.Specificity
import ru.talnotec.guest.core.model.talnotec.entity.StopList
import ru.talnotec.guest.core.model.talnotec.entity.Table

/**
 * Each listed entity gets a table. When an entity's schema changes, raise the version and add the
 * matching Migration to getMigrations(); Room needs a path from every older version. Version 14 matches
 * the last step, Migration(13, 14).
 */
@Database(entities = [
    Product::class,
    Specificity::class,
    RequestType::class,
    Recommendation::class,
    News::class,
    Order::class,
    OrderItem::class,
    Restaurant::class,
    Client::class,
    BrandInfo::class,
    MenuType::class,
    SupportLang::class,
    MenuReview::class,
    ItemSpecificity::class,
    Favorite::class,
    RestaurantInfo::class,
    ProductTag::class,
    InAppMessage::class,
    StopList::class,
    Address::class,
    Table::class
], version = 14)
/**
 * Registering Converters at database level makes its methods apply to every entity and DAO here.
 * Any BigDecimal, List<Int>, List<Long> or listed enum field depends on it, and a new field type
 * of that kind needs a new converter pair in that class.
 */
@TypeConverters(Converters::class)
abstract class GuestDatabase: RoomDatabase() {

    /**
     * Room writes the body of each abstract accessor. Every return type must be a DAO type that
     * Room can process, or code generation fails.
     */
    abstract fun menuDao(): MenuDao

    abstract fun recommendationDao(): RecommendationDao

    abstract fun specificityDao(): SpecificityDao

    abstract fun requestTypeDao(): RequestTypeDao

    abstract fun newsDao(): NewsDao

    abstract fun orderDao(): OrderDao

    abstract fun orderItemDao(): OrderItemDao

    abstract fun restaurantDao(): RestaurantDao

    abstract fun clientDao(): ClientDao

    abstract fun brandInfoDao(): BrandInfoDao

    abstract fun favoritesDao(): FavoritesDao

    abstract fun restaurantInfoDao(): RestaurantInfoDao

    abstract fun productTagDao(): ProductTagDao

    /**
     * A plain alias with a real body, so Room generates nothing for it. Both tagDao() and
     * productTagDao() return whatever DAO Room supplies for product tags.
     */
    fun tagDao(): ProductTagDao = productTagDao()

    abstract fun inAppMessageDao(): InAppMessageDao

    abstract fun stopListDao(): StopListDao

    abstract fun itemSpecificityDao(): ItemSpecificityDao

    abstract fun menuReviewDao(): MenuReviewDao

    abstract fun menuTypeDao(): MenuTypeDao

    abstract fun supportLangDao(): SupportLangDao

    abstract fun addressDao(): AddressDao

    /**
     * Table is the newest entity; its table came in migration 13→14.
     */
    abstract fun tableDao(): TableDao
}
