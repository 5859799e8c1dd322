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
import ru.talnotec.guest.core.model.talnotec.entity.BrandInfoEntity
import ru.talnotec.guest.core.model.talnotec.entity.ClientEntity
import ru.talnotec.guest.core.model.talnotec.entity.FavoritesItem
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessageEntity
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificityEntity
import ru.talnotec.guest.core.model.talnotec.entity.MenuEntity
import ru.talnotec.guest.core.model.talnotec.entity.MenuMediaEntity
import ru.talnotec.guest.core.model.talnotec.entity.MenuReviewEntity
import ru.talnotec.guest.core.model.talnotec.entity.MenuTypeEntity
import ru.talnotec.guest.core.model.talnotec.entity.NewsEntity
import ru.talnotec.guest.core.model.talnotec.entity.OrderEntity
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemEntity
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag
import ru.talnotec.guest.core.model.talnotec.entity.RecommendationEntity
import ru.talnotec.guest.core.model.talnotec.entity.RequestTypeEntity
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantEntity
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfoEntity
import ru.talnotec.guest.core.model.talnotec.entity.SpecificityEntity
import ru.talnotec.guest.core.model.talnotec.entity.StopListEntity
import ru.talnotec.guest.core.model.talnotec.entity.Table

/**
 * Each listed entity gets a table. When an entity's schema changes, raise the version and add the
 * matching Migration to migrations; Room needs a path from every older version. Version 14 matches
 * the last step, Migration(13, 14).
 */
@Database(entities = [
    MenuEntity::class,
    SpecificityEntity::class,
    RequestTypeEntity::class,
    RecommendationEntity::class,
    NewsEntity::class,
    OrderEntity::class,
    OrderItemEntity::class,
    RestaurantEntity::class,
    ClientEntity::class,
    BrandInfoEntity::class,
    MenuTypeEntity::class,
    MenuMediaEntity::class,
    MenuReviewEntity::class,
    ItemSpecificityEntity::class,
    FavoritesItem::class,
    RestaurantInfoEntity::class,
    ProductTag::class,
    InAppMessageEntity::class,
    StopListEntity::class,
    Address::class,
    Table::class
], version = 14)
/**
 * These converters apply to every entity and DAO in this database, so one pair serves each mapped
 * type everywhere.
 */
@TypeConverters(Converters::class)
abstract class GuestDatabase: RoomDatabase() {

    /**
     * Room generates these DAO implementations; each getter returns a DAO bound to this database
     * instance.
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

    abstract fun inAppMessageDao(): InAppMessageDao

    abstract fun stopListDao(): StopListDao

    abstract fun itemSpecificityDao(): ItemSpecificityDao

    abstract fun menuReviewDao(): MenuReviewDao

    abstract fun menuTypeDao(): MenuTypeDao

    abstract fun supportLangDao(): SupportLangDao

    abstract fun addressDao(): AddressDao

    abstract fun tableDao(): TableDao
}
