/*
 * Room access to news items: a bulk insert that replaces conflicting rows, plus two observable
 * queries that list items newest first.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.News

@Dao
interface NewsDao {
    @Query("SELECT * FROM news_table ORDER BY date DESC")
    fun getNews(): Flowable<List<News>>

    /**
     * A row must match both role and id. The results are sorted by date, newest first.
     */
    @Query("SELECT * FROM news_table WHERE role = :role AND id = :id ORDER BY date DESC")
    fun getNewsByFilter(role: Boolean, id: Long): Flowable<List<News>>

    @Insert(onConflict = REPLACE)
    fun insertNews(news: List<News>): List<Long>

    companion object
}
