/*
 * Room access to request types: an observable query filtered by the active flag, a bulk insert
 * that replaces conflicting rows, and a delete that clears the table.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.RequestType

@Dao
interface RequestTypeDao {

    /**
     * The active argument has no default, so callers must choose between active and inactive rows.
     */
    @Query("SELECT * FROM request_type_table WHERE active = :active")
    fun getRequestTypes(active: Boolean): Flowable<List<RequestType>>

    @Insert(onConflict = REPLACE)
    fun insertRequestTypes(requestTypes: List<RequestType>): List<Long>

    /**
     * Removes every row in the table.
     */
    @Query("DELETE FROM request_type_table")
    fun deleteRequestTypes()

    companion object
}
