/*
 * Room access to restaurant info: an observable list of all rows, a lookup by restaurant and logo
 * id, a bulk insert that replaces conflicting rows, and a count query.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo

@Dao
interface RestaurantInfoDao {
    @Query("SELECT * FROM restaurant_info_table;")
    fun getRestaurantInfos(): Flowable<List<RestaurantInfo>>

    /**
     * A row must match both restaurantId and logoId. The stream emits an empty list when none
     * does.
     */
    @Query("select * from restaurant_info_table where restaurantId = :restaurantId and logoId = :logoId")
    fun getRestaurantInfo(restaurantId: Long, logoId: String): Flowable<List<RestaurantInfo>>

    /**
     * The list and its elements are declared nullable. Rows whose key already exists are replaced.
     */
    @Insert(onConflict = REPLACE)
    fun insertRestaurantInfos(restaurantInfo: List<RestaurantInfo?>?): List<Long>

    @Query("SELECT COUNT(*) FROM restaurant_info_table;")
    fun deleteAllRestaurantInfos(): Int

    companion object
}
