/*
 * Room access to product tags: an observable list of all tags, a bulk insert that replaces
 * conflicting rows, and a count query.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag

@Dao
interface ProductTagDao {

    /**
     * Emits the whole tag table again after every change to it.
     */
    @Query("SELECT * FROM product_tag_table")
    fun getProductTags(): Flowable<List<ProductTag>>

    /**
     * Tags whose key already exists are overwritten.
     */
    @Insert(onConflict = REPLACE)
    fun insertProductTags(productTag: List<ProductTag>): List<Long>

    @Query("SELECT COUNT(*) FROM product_tag_table")
    fun deleteAllProductTags(): Int

    companion object
}
