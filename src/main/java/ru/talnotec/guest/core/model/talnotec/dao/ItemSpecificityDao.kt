/*
 * Room access to item specificity rows. Rows are inserted in bulk with replacement, queried and
 * deleted by name, and looked up by a set of values. Both queries also filter on filter_out_logo,
 * and a count of all rows is available as a stream.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity

@Dao
interface ItemSpecificityDao {

    @Insert(onConflict = REPLACE)
    fun insert (itemSpecificities: List<ItemSpecificity>): List<Long>

    /**
     * Without a filterOutLogo argument, only rows with filter_out_logo true are returned.
     */
    @Query("SELECT * FROM item_specificity_table WHERE name = :statusName AND filter_out_logo = :filterOutLogo")
    fun getItemSpecificities (statusName: String, filterOutLogo: Boolean = true): Flowable<List<ItemSpecificity>>

    /**
     * Removes every row with that name, whatever its filter_out_logo value.
     */
    @Query("DELETE FROM item_specificity_table WHERE name = :statusName")
    fun deleteItemSpecificities(statusName: String)

    /**
     * The vararg expands into the IN list: passing "a" and "b" binds IN (?, ?). Passing no values
     * yields no rows.
     */
    @Query("SELECT * FROM item_specificity_table WHERE value IN (:value) AND filter_out_logo = :filterOutLogo")
    fun getItemSpecificitiesByItemIds (vararg value: String, filterOutLogo: Boolean = true): Flowable<List<ItemSpecificity>>

    /**
     * Emits the total row count again each time the table changes.
     */
    @Query("SELECT COUNT(*) FROM item_specificity_table")
    fun getItemSpecificityCount (): Flowable<Int>

    companion object
}
