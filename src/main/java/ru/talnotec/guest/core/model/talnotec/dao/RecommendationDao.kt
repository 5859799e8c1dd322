/*
 * Room access to recommendations: an observable lookup by product ids, a bulk insert that replaces
 * conflicting rows, and a delete that clears the table.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.Recommendation

@Dao
interface RecommendationDao {
    /**
     * The varargs form the IN list of product ids. Without a takeIntoAccount argument, only rows
     * with take_into_account true are returned.
     */
    @Query("SELECT * FROM recommendations_table WHERE product_id IN (:ids) and take_into_account = :takeIntoAccount")
    fun getRecommendations(vararg ids: Long, takeIntoAccount: Boolean = true): Flowable<List<Recommendation>>

    @Insert(onConflict = REPLACE)
    fun insertRecommendations(recommendations: List<Recommendation>): List<Long>

    /**
     * Deletes every recommendation. There is no filter.
     */
    @Query("DELETE FROM recommendations_table")
    fun deleteRecommendations()

    companion object
}
