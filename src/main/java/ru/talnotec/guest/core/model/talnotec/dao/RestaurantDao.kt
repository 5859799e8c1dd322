/*
 * Room access to restaurants: an observable filtered list, a single-row insert that replaces, and
 * a delete that clears the table.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant

@Dao
interface RestaurantDao {
    /**
     * Skips rows with workType 3 and rows with id 1 or less. The remaining restaurants are sorted
     * by addressName.
     */
    @Query("SELECT * FROM restaurants_table WHERE workType <> 3 AND id > 1 ORDER BY addressName;")
    fun getRestaurants(): Flowable<List<Restaurant>>

    /**
     * A restaurant whose key already exists is overwritten.
     */
    @Insert(onConflict = REPLACE)
    fun insertRestaurant(restaurant: Restaurant)

    @Query("delete from restaurants_table")
    fun deleteRestaurants()

    companion object
}
