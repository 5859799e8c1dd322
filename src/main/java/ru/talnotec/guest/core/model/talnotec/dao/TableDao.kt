/*
 * Room access to tables: a lookup by unique id, a bulk insert that replaces conflicting rows, and
 * a delete that clears the table.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Single
import ru.talnotec.guest.core.model.talnotec.entity.Table

@Dao
interface TableDao {

    /**
     * The Single emits the matching list once, which may be empty, and does not observe later
     * changes. By default, only rows with supportedGuestScenario true are kept.
     */
    @Query("SELECT * FROM table_table where uniqueid = :uid and supportedGuestScenario = :supportedGuestScenario")
    fun getTableByUniqueId(uid: String, supportedGuestScenario: Boolean = true): Single<List<Table>>

    /**
     * The elements of the list are declared nullable. Rows whose key already exists are replaced.
     */
    @Insert(onConflict = REPLACE)
    fun insertTables(tables: List<Table?>): List<Long>

    @Query("delete from table_table")
    fun deleteTables()

    companion object
}
