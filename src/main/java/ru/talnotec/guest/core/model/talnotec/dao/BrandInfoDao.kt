/*
 * Room access to the brand info table: an observable query over all rows, a bulk insert that
 * replaces conflicting rows, and a count query.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.BrandInfo

@Dao
interface BrandInfoDao {
    @Query("SELECT * FROM brand_info_table;")
    fun getBrandInfos(): Flowable<List<BrandInfo>>

    /**
     * Both the list and its elements are declared nullable. Rows whose key already exists are
     * replaced.
     */
    @Insert(onConflict = REPLACE)
    fun insertBrandInfos(brandInfo: List<BrandInfo?>?): List<Long>

    @Query("SELECT COUNT(*) FROM brand_info_table;")
    fun deleteAllBrandInfos(): Int

    companion object
}
