/*
 * Room access to orders. Orders can be inserted singly or in bulk with replacement. Queries filter
 * by a user or a list of users, by status and by delivery status, and orders can be deleted by
 * user. Every query takes arrays of OrderStatus and DeliveryStatus that become IN lists, so an
 * empty array yields no rows. Results are sorted by started_at, newest first, and the streams
 * re-emit whenever order_table changes.
 */
package ru.talnotec.guest.core.model.talnotec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryStatus
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderStatus

@Dao
interface OrderDao {
    /**
     * A plain insert with Room's default conflict strategy, which aborts on a duplicate key.
     * Returns the new row id.
     */
    @Insert
    fun insertOrder(order: Order): Long

    /**
     * A row is returned only if it matches user_id and its status and delivery_status both appear
     * in the given arrays.
     */
    @Query("SELECT * FROM order_table WHERE user_id=:user_id AND status IN (:status) AND delivery_status IN (:deliveryStatus) ORDER BY started_at DESC")
    fun getOrdersForRestaurant(
        user_id: String,
        status: Array<OrderStatus>,
        deliveryStatus: Array<DeliveryStatus>
    ): Flowable<List<Order>>

    /**
     * Same status filters as getOrdersForRestaurant, for the orders with the given ids. An empty
     * ids array returns no rows.
     */
    @Query("SELECT * FROM order_table WHERE user_id IN (:users) AND status IN (:status) AND delivery_status IN (:deliveryStatus) ORDER BY started_at DESC")
    fun getOrdersByIds (
        users: Array<String>,
        status: Array<OrderStatus>,
        deliveryStatus: Array<DeliveryStatus>
    ): Flowable<List<Order>>

    /**
     * The same status filters as the per-user queries, but without any user_id condition, so
     * orders of all users are returned.
     */
    @Query("SELECT * FROM order_table WHERE status IN (:status) AND delivery_status IN (:deliveryStatus) ORDER BY started_at DESC")
    fun getOrdersByStatuses(
        status: Array<OrderStatus>,
        deliveryStatus: Array<DeliveryStatus>
    ): Flowable<List<Order>>

    /**
     * The bulk insert replaces rows whose key already exists and returns row ids in input order.
     */
    @Insert(onConflict = REPLACE)
    fun insertOrders(orders: List<Order>): List<Long>

    /**
     * Removes the order with that id, whatever its status.
     */
    @Query("DELETE FROM order_table WHERE user_id=:user_id")
    fun deleteOrder(user_id: String)

    companion object
}
