/*
 * Room access to menu types: a bulk insert that replaces conflicting rows, and a count query.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import ru.talnotec.guest.core.model.talnotec.entity.MenuType

@Dao
interface MenuTypeDao {
    /**
     * The REPLACE strategy overwrites rows whose key already exists.
     */
    @Insert(onConflict = REPLACE)
    fun insertMenuTypes(menuTypes: List<MenuType>): List<Long>
    @Query("SELECT COUNT(*) FROM menu_type_table")
    fun deleteAllMenuTypes(): Int

    companion object
}
