/*
 * Room access to the client table, written as an abstract class so that saveClient can combine the
 * generated update and insert calls. The class also streams all clients and deletes clients by
 * uid.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.Client

@Dao
abstract class ClientDao {

    @Query("SELECT * FROM client_table")
    abstract fun getClients(): Flowable<List<Client>>

    @Insert
    abstract fun insertClient(client: Client): Long

    @Update
    abstract fun updateClient(client: Client): Int

    /**
     * Calls updateClient first and then insertClient. The Int returned by the update is discarded,
     * so the returned value is always the row id from the insert.
     */
    fun saveClient(client: Client): Long {
        updateClient(client)
        val id = insertClient(client)
        return id
    }

    @Query("DELETE FROM client_table WHERE uid = :id")
    abstract fun deleteClient(id: Long): Int

    companion object
}
