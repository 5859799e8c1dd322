/*
 * Room access to specificities. The queries filter on the isCommon or isExcluded flags, on group
 * ids, or on specificity ids. The common-specificity list and its count use the same subquery on
 * specificity_group_table, which keeps only groups whose used_in_custom_card flag matches. The DAO
 * also has a bulk insert that replaces conflicting rows and a count of rows of type STATUS.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.Specificity

@Dao
interface SpecificityDao {

    /**
     * The subquery keeps only groups whose used_in_custom_card equals isCustomCard. Both flags
     * default to true.
     */
    @Query("SELECT * FROM specificity_table WHERE isCommon = :common AND groupId IN (SELECT id FROM specificity_group_table WHERE used_in_custom_card = :isCustomCard);")
    fun getCommonSpecificities(common: Boolean = true, isCustomCard: Boolean = true): Flowable<List<Specificity>>

    /**
     * The LongArray becomes the IN list of group ids. By default, only rows with isExcluded true
     * are returned.
     */
    @Query("SELECT * FROM specificity_table WHERE groupId IN (:groupId) and isExcluded = :isExcluded")
    fun getSpecificitiesInGroup(groupId: LongArray, isExcluded: Boolean = true): Flowable<List<Specificity>>

    @Insert(onConflict = REPLACE)
    fun insertSpecificities(specificities: List<Specificity>): List<Long>

    @Query("SELECT COUNT(*) FROM specificity_table")
    fun deleteAllSpecificities(): Int

    /**
     * Uses the same conditions as getCommonSpecificities, so for equal arguments the count matches
     * the size of that list.
     */
    @Query("SELECT COUNT(*) FROM specificity_table WHERE isCommon = :isCommon AND groupId IN (SELECT id FROM specificity_group_table WHERE used_in_custom_card = :isCustomCard);")
    fun specificitiesCount(isCommon: Boolean = true, isCustomCard: Boolean = true): Flowable<Int>

    /**
     * The varargs form the IN list of ids. Without an isCommon argument, only rows with isCommon
     * true are kept.
     */
    @Query("SELECT * FROM specificity_table WHERE id IN (:ids) AND isCommon = :isCommon")
    fun getSpecificitiesByIds(vararg ids: Long, isCommon: Boolean = true): Flowable<List<Specificity>>

    /**
     * Counts only rows whose type is STATUS, and re-emits whenever the table changes.
     */
    @Query("SELECT COUNT(*) FROM specificity_table WHERE type = \"STATUS\"")
    fun getSpecificityCount(): Flowable<Int>

    companion object
}
