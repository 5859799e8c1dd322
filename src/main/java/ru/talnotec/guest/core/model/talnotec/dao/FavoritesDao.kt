/*
 * Room access to the favorites table: insert, delete, an observable list of all favorites, and a
 * lookup by user and product id.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.Favorite

@Dao
interface FavoritesDao {
    @Insert
    fun insertFavorite(favorite: Favorite): Long

    @Query("SELECT * FROM favorites_table;")
    fun getFavorites(): Flowable<List<Favorite>>

    /**
     * A row must match both uid and product_id, so the stream emits an empty list for a product
     * that the user has not favorited.
     */
    @Query("SELECT * FROM favorites_table WHERE uid = :userId AND product_id = :productId")
    fun getFavoritesByIds(userId: Long, productId: Long): Flowable<List<Favorite>>

    /**
     * Deletes by the entity's primary key and returns the number of rows removed, which is 0 if no
     * row matched.
     */
    @Delete
    fun deleteFavorite(favorite: Favorite): Int

    companion object
}
