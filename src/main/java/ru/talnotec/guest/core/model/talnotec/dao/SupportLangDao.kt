/*
 * Room access to supported languages: a bulk insert that replaces conflicting rows, and a count
 * query.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import ru.talnotec.guest.core.model.talnotec.entity.SupportLang

@Dao
interface SupportLangDao {

    /**
     * Languages whose key already exists are overwritten. Returns the row ids in input order.
     */
    @Insert(onConflict = REPLACE)
    fun insertSupportLangs(supportLangs: List<SupportLang>): List<Long>

    @Query("SELECT COUNT(*) FROM support_lang_table")
    fun deleteAllSupportLangs(): Int

    companion object
}
