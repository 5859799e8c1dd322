/*
 * Room access to in-app messages: a plain insert and an observable query filtered by status and by
 * the dismiss_if_banner flag.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage

@Dao
interface InAppMessageDao {

    @Insert
    fun insertInAppMessage (inAppMessage: InAppMessage): Long

    /**
     * When a Kotlin caller omits dismissIfBanner, only rows with dismiss_if_banner equal to true
     * are returned.
     */
    @Query("SELECT * FROM in_app_message_table WHERE status = :status AND dismiss_if_banner = :dismissIfBanner")
    fun getInAppMessagesById (status: String, dismissIfBanner: Boolean = true): Flowable<List<InAppMessage>>

    companion object
}
