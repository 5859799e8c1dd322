/*
 * Room access to stop-list entries: an observable lookup by restaurant ids, a bulk insert that
 * replaces conflicting rows, and a count query.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.StopList

@Dao
interface StopListDao {
    /**
     * The varargs form the IN list of restaurant ids. Rows must also match isAvailable, which
     * defaults to true, and are ordered by productId.
     */
    @Query("SELECT * FROM stop_list_table WHERE restaurantId in (:restaurantId) and isAvailable = :isAvailable ORDER BY productId")
    fun getStopList(vararg restaurantId: Long, isAvailable: Boolean = true): Flowable<List<StopList>>

    @Insert(onConflict = REPLACE)
    fun insertStopList(stopLists: List<StopList>): List<Long>

    @Query("SELECT COUNT(*) FROM stop_list_table")
    fun deleteAllStopList(): Int

    companion object
}
