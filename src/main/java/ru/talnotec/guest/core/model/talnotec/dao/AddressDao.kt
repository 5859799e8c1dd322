/*
 * Room data-access interface for the address table: a bulk insert that replaces rows with the same
 * key, a single insert, a delete, and three lookups by id. Two of the lookups return observable
 * streams and one returns a plain list.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.Address

@Dao
interface AddressDao {

    /**
     * The REPLACE strategy overwrites any row that has the same primary key. The returned array
     * holds one row id per address, in input order.
     */
    @Insert(onConflict = REPLACE)
    fun insertAddresses(addresses: List<Address>): LongArray

    @Insert
    fun insertAddress(address: Address): Long

    @Delete
    fun deleteAddress(address: Address)

    @Query("SELECT * FROM address_table WHERE id=:id;")
    fun getAddresses(id: Long): Flowable<List<Address>>

    @Query("SELECT * FROM address_table WHERE id=:id;")
    fun findAddresses(id: Long): List<Address>

    /**
     * Returns a Flowable of a single Address instead of a list, so no item is emitted while no row
     * has that id.
     */
    @Query("select * from address_table where id=:id")
    fun getLatestAddress(id: Long): Flowable<Address>
}
