/*
 * Room access to menu reviews: a bulk insert that replaces conflicting rows, and a count query
 * over the table.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import ru.talnotec.guest.core.model.talnotec.entity.MenuReview

@Dao
interface MenuReviewDao {
    /**
     * Returns the row ids in input order. Rows whose key already exists are overwritten.
     */
    @Insert(onConflict = REPLACE)
    fun insertMenuReviews(menuReviews: List<MenuReview>): List<Long>

    @Query("SELECT COUNT(*) FROM menu_review_table")
    fun deleteAllMenuReviews(): Int

    companion object
}
