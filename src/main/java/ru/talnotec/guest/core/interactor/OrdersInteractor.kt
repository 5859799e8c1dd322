/*
 * Declares the order-side operations: building and editing cart items with their specificities,
 * reading totals and item lists, and sending delivery or table orders. Reads of changing state
 * come back as Flowable streams, server actions as Single or Completable, and a few checks answer
 * synchronously as Boolean. Both send methods yield a PaymentProcess, linking submission to the
 * payment step, while getOrderPaymentUrl separately supplies a payment URL as a Single.
 */
package ru.talnotec.guest.core.interactor

import android.net.Uri

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.math.BigDecimal

import ru.talnotec.guest.core.interactor.implementation.PaymentProcess
import ru.talnotec.guest.core.model.talnotec.api.DeliveryData
import ru.talnotec.guest.core.model.talnotec.api.OrderReview
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.OrderTotal
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.RequestType
import ru.talnotec.guest.core.model.talnotec.entity.StopList

interface OrdersInteractor {
    fun getRequestTypes(): Flowable<List<RequestType>>

    fun getDeliveryOrderTotal(): Flowable<OrderTotal>
    fun observeTotal(): Flowable<OrderTotal>

    /**
     * Quantity is a BigDecimal rather than an Int, so fractional amounts can pass this boundary,
     * and the chosen specificities are handed over together with the item.
     */
    fun addOrderItem(orderItem: OrderItem, quantity: BigDecimal, specificities: List<ItemSpecificity>): Completable
    /**
     * Item edits are keyed by the String item id rather than by an OrderItem, and report only
     * completion or failure.
     */
    fun increaseItemCount(itemId: String): Completable
    fun decreaseItemCount(itemId: String): Completable
    fun removeItem(itemId: String): Completable

    fun getActualOrderItems(): Flowable<List<OrderItem>>
    fun getOrderItem(itemId: String, orderItem: OrderItem): Flowable<OrderItem>
    fun postDeliveryOrderItems(): Single<List<OrderItem>>

    /**
     * Being vararg, this can be called with no ids at all, for example getItemSpecificities().
     */
    fun getItemSpecificities(vararg id: String): Flowable<List<ItemSpecificity>>

    fun isOrderAtTable(): Boolean
    fun observeSendingRequired(): Flowable<Boolean>
    fun hasRestaurantOrderItems(): Flowable<Boolean>
    fun hasDeliveryOrderItems(): Flowable<Boolean>

    fun isConnectingRequired(order: Order, orderTotal: OrderTotal): Boolean
    fun createItemSpecificity(itemId: String, id: Long): ItemSpecificity
    fun createOrderItem(product: Product, quantity: BigDecimal): OrderItem
    fun isItemEditable(orderItem: OrderItem): Boolean
    fun connectOrder(rawData: String): Completable

    /**
     * merchantPayment travels as a flag next to the delivery data, and the outcome is a single
     * PaymentProcess or an error.
     */
    fun sendDeliveryOrder(deliveryData: DeliveryData, merchantPayment: Boolean): Single<PaymentProcess>
    fun sendOrderItems(): Single<PaymentProcess>

    fun setItemComment(itemId: String, comment: String): Completable
    fun getOrderPaymentUrl(): Single<String>

    /**
     * This takes a numeric Long id, while connectOrder, setItemComment and removeItem take String
     * ids.
     */
    fun requestService(requestId: Long): Completable
    fun unbindOrderFromTable(): Completable
    fun markOrderPrepaid(): Completable

    val orderHistory: Flowable<List<Order>>
    fun observeCurrentOrder(): Flowable<Order>
    fun getRestaurantOrderTotal(): Flowable<OrderTotal>

    fun getStopList(vararg productIds: Long): Flowable<List<StopList>>

    fun isDeliveryOrder(order: Order): Boolean
    fun isNonDeliveryMerchantAvailable(): Boolean
    fun isTablesQrCameraEnabled(): Boolean

    fun getSentItemsOfOrders(orderIds: Array<String>): Flowable<List<OrderItem>>

    fun sendReview(mark: OrderReview, fileList: List<Uri>): Completable

    fun updateItemSpecificities(id: String, specificities: List<ItemSpecificity>): Completable
}
