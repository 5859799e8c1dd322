/*
 * Room queries over the product table that back the menu views. They cover a three-row preview,
 * products of a menu for a restaurant flag, delivery price rows, lookups by id and by type, and a
 * bulk insert that replaces conflicting rows.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Maybe
import ru.talnotec.guest.core.model.talnotec.entity.Product

@Dao
interface MenuDao {
    /**
     * Returns the three products with the lowest ids.
     */
    @Query("SELECT * FROM product_table ORDER BY id LIMIT 3")
    fun getProducts(): Flowable<List<Product>>

    /**
     * Joins each product to its menu type and to restaurants_menu. A null menuId matches no rows,
     * because in SQL NULL never equals a value. DISTINCT removes duplicates when a product has
     * several restaurants_menu rows.
     */
    @Query("SELECT DISTINCT p.* FROM product_table p, menu_type_table t, restaurants_menu rm WHERE p.type_id = t.id AND t.menu_id = :menuId AND p.id = rm.product_id AND rm.restaurant = :rest")
    fun getMenuProducts(menuId: Long?, rest: Boolean): Flowable<List<Product>>

    /**
     * Delivery prices are the products stored with type_id -1. They are ordered by rankId, and the
     * flags default to true.
     */
    @Query("SELECT * FROM product_table WHERE type_id = -1 AND isEnabled = :enabled AND isAvailable = :avaliable ORDER BY rankId")
    fun getDeliveryPrices(enabled: Boolean = true, avaliable: Boolean = true): Flowable<List<Product>>

    /**
     * The results are ordered by id, not by the order of the arguments.
     */
    @Query("SELECT mp.* FROM product_table mp WHERE id IN (:productIds) ORDER BY id")
    fun getProductsByIds(vararg productIds: Long): Flowable<List<Product>>

    /**
     * The Maybe completes without a value when no product has that id.
     */
    @Query("SELECT * FROM product_table WHERE id = :productId")
    fun getProduct(productId: Long): Maybe<Product>

    @Insert(onConflict = REPLACE)
    fun insertProducts(product: List<Product>): List<Long>

    @Query("SELECT COUNT(*) FROM product_table")
    fun deleteAllProducts(): Int

    /**
     * The bare isAvailable condition keeps only rows where that column is non-zero.
     */
    @Query("SELECT * FROM product_table WHERE type_id = :typeId AND isAvailable")
    fun getProductsById(typeId: Long): Flowable<List<Product>>

    companion object
}
