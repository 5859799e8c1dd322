/*
 * Room access to order items. Items are selected by order, by user with time, origin and status
 * filters, by active flag, and by several users and statuses. The DAO also inserts items, deletes
 * them by uid, and counts items in a fixed set of statuses. Every list query is a Flowable that
 * re-emits when order_item_table changes.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus

@Dao
interface OrderItemDao {

    @Query("SELECT * FROM order_item_table WHERE order_id=:order_id")
    fun getOrderItems(order_id: String): Flowable<List<OrderItem>>

    /**
     * The updated_at comparison is strict: with timeStampMs 1000, a row updated at 1000 is skipped
     * and one updated at 1001 is kept. Only rows with genesis 'GUEST' are returned, oldest
     * started_at first, and at most limit rows.
     */
    @Query(
        "SELECT * FROM order_item_table WHERE updated_at > :timeStampMs AND user_id=:user_id AND genesis = 'GUEST' AND status IN (:status) ORDER BY started_at ASC LIMIT :limit"
    )
    fun getFilteredOrderItems(
        user_id: String,
        limit: Int,
        timeStampMs: Long,
        status: Array<OrderItemStatus>
    ): Flowable<List<OrderItem>>

    /**
     * Excludes only the status DECLINED, and requires is_active to equal statusName, which
     * defaults to true. Results are newest first.
     */
    @Query("SELECT * FROM order_item_table WHERE user_id=:user_id AND status <>\"DECLINED\" AND is_active = :statusName ORDER BY started_at DESC")
    fun getOrderItem(user_id: String, statusName: Boolean = true): Flowable<List<OrderItem>>

    /**
     * Accepts several user ids at once. The results are ordered by updated_at, ascending.
     */
    @Query("SELECT * FROM order_item_table WHERE user_id IN (:user_id) AND status IN (:status) ORDER BY updated_at")
    fun getOrderItemsByStatuses(user_id: Array<String>, status: Array<OrderItemStatus>): Flowable<List<OrderItem>>

    /**
     * Replaces rows whose key already exists and returns nothing.
     */
    @Insert(onConflict = REPLACE)
    fun insert(orderItems: List<OrderItem>)

    /**
     * Uses Room's default conflict strategy, which aborts when the key already exists.
     */
    @Insert
    fun insertOrderItem(orderItem: OrderItem)

    @Query("SELECT COUNT(*) FROM order_item_table where user_id=:userId")
    fun deleteOrderItemsOfOrder(userId: String): Int

    /**
     * Deletes the rows whose uid is among the varargs and returns how many were removed. No
     * arguments means nothing is deleted.
     */
    @Query("delete from order_item_table where uid in (:uids)")
    fun deleteOrderItems(vararg uids: String): Int

    /**
     * Counts items in any of the four listed statuses, and re-emits whenever the table changes.
     */
    @Query("SELECT COUNT(*) FROM order_item_table WHERE status in (\"DELIVERED\", \"A_DELIVERED\", \"DECLINED\", \"A_DECLINED\")")
    fun getOrderItemCount(): Flowable<Int>

    companion object
}
