/*
 * Builds presentation models for the order screen from the interactors' data streams. For a list
 * of order items, it combines the restaurant, the ordered products, their stop list entries and
 * each item's specificities into one RawItemsData, waits out bursts of updates, then maps each
 * item to an OrderItemPresentation. The order summary combines the restaurant, current order,
 * totals and sending flag into one OrderPresentation. Each result is a Flowable that emits only
 * after every source has emitted once, then re-emits whenever any source changes.
 */
package ru.talnotec.guest.presentation.adapter

import android.content.Context

import io.reactivex.Flowable
import io.reactivex.functions.Function4

import java.util.concurrent.TimeUnit

import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryStatus
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus
import ru.talnotec.guest.core.model.talnotec.entity.OrderStatus
import ru.talnotec.guest.core.model.talnotec.entity.OrderTotal
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant
import ru.talnotec.guest.core.model.talnotec.entity.StopList
import ru.talnotec.guest.presentation.R
import ru.talnotec.guest.presentation.order.RawItemsData
import ru.talnotec.guest.presentation.order.model.ItemSpecificity
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.util.isPositive

/**
 * The Context is used only to format the placeholder name for a product that is not found.
 */
class OrderDataBuilder(
    private val context: Context,
    private val restaurantsInteractor: RestaurantsInteractor,
    private val productsInteractor: ProductsInteractor,
    private val ordersInteractor: OrdersInteractor

) {

    // Items presentation

    fun getItemPresentations(items: List<OrderItem>): Flowable<List<OrderItemPresentation>> {
        // combineLatest emits once per source change, and several sources often change together,
        // so the debounce builds only after 100 ms without a new emission.
        return getItemsRawData(items)
            .debounce(100, TimeUnit.MILLISECONDS)
            .map(::buildItemPresentations)
    }

    private fun getItemsRawData(orderItems: List<OrderItem>) : Flowable<RawItemsData> {
        // Product ids are deduplicated so each product is requested once even when several items
        // share it; the same array feeds both the product and stop list queries.
        val productsIds = orderItems.map{ it.productId }.distinct().toLongArray()
        val specifsIds = orderItems.map{ it.id }.toTypedArray()
        // Every emission pairs the newest source values with the same orderItems list captured by
        // this call.
        return Flowable.combineLatest(
            restaurantsInteractor.getRestaurant(),
            productsInteractor.getProductsByIds(*productsIds),
            ordersInteractor.getStopList(*productsIds),
            getSpecifsFlowable(specifsIds),
            Function4 { r: Restaurant, p: List<Product>, s: List<StopList>, si: List<ItemSpecificity> -> RawItemsData(orderItems, r, p, s, si)}
        )
    }

    private fun getSpecifsFlowable(itemIds: Array<String>): Flowable<List<ItemSpecificity>> {
        // switchMap drops the previous name lookup whenever a new list of item specificities
        // arrives, so names from an older list are not emitted.
        return ordersInteractor.getItemSpecificities(*itemIds).switchMap {itemSpecifs ->
            val specIds = itemSpecifs.map { it.specId }.distinct().toLongArray()
            return@switchMap productsInteractor.getSpecificitiesByIds(*specIds).map { specificities ->
                itemSpecifs.map { itemSpecif ->
                    val name = specificities.firstOrNull { it.id == itemSpecif.specId }?.name ?: ""
                    return@map ItemSpecificity(itemSpecif.itemId, name, itemSpecif.price, itemSpecif.count)
                }
            }
        }
    }

    private fun buildItemPresentations(rawData: RawItemsData): List<OrderItemPresentation> {
        val (orderItems, restaurant, products, stopList, specifs) = rawData

        // The result has one presentation per order item, in the same order as orderItems.
        return orderItems.map { orderItem: OrderItem ->
            val product = products.firstOrNull { it.id == orderItem.productId }
            val itemSpecifs = specifs.filter { it.itemId == orderItem.id }

            val productName = product?.name ?: context.getString(R.string.product_not_found, "${orderItem.productId}")
            // An item can be added only if its product is found, active and in stock, so a missing
            // product is never addable.
            val productAvailable = product?.isActive == true && isInStock(stopList, orderItem.productId)
            // A canceled item with a non-blank reason shows the reason; a canceled item with a
            // blank reason, or any other item, shows its comment.
            val remark = if (orderItem.status == OrderItemStatus.CANCELED && orderItem.reason.isNotBlank()) orderItem.reason else orderItem.comment

            OrderItemPresentation(
                id = orderItem.id,
                productId = orderItem.productId,
                productName = productName,
                productImageUrl = product?.previewUrl.orEmpty(),
                areSpecifsAble = product?.let(productsInteractor::hasSpecificities) ?: false,
                count = orderItem.count,
                total = orderItem.total,
                sort = orderItem.sort,
                status = orderItem.status,
                currency = restaurant.currency,
                comment = remark,
                isEditable = ordersInteractor.isItemEditable(orderItem),
                specifs = itemSpecifs,
                isAddEnabled = productAvailable
            )
        }
    }

    // A product without a stop list entry or without a known rest counts as in stock
    fun isInStock(stopList: List<StopList>, productId: Long): Boolean {
        // A known rest counts as in stock only when positive: a rest of 0 or less gives false.
        return stopList.firstOrNull { it.productId == productId }?.rest?.isPositive() ?: true
    }

    // Order presentation

    fun getOrderPresentation(): Flowable<OrderPresentation> {
        // The amount to pay is the product total plus the delivery total, e.g. 500 and 150 give
        // 650. Payment in the restaurant needs all three conditions: a PRE_CHECK status, the
        // IN_RESTAURANT delivery status and no prepayment. Any other delivery status counts as
        // delivery.
        return Flowable.combineLatest(
            restaurantsInteractor.getRestaurant(),
            ordersInteractor.observeCurrentOrder(),
            ordersInteractor.observeTotal(),
            ordersInteractor.observeSendingRequired(),
            Function4 { restaurant: Restaurant, order: Order, total: OrderTotal, isSendingRequired: Boolean ->
                OrderPresentation(
                    orderCode = order.codeToShow,
                    productsTotal = total.productsTotal,
                    deliveryTotal = total.deliveryTotal,
                    toPayAmount = total.productsTotal.plus(total.deliveryTotal),
                    currency = restaurant.currency,
                    isConnectingRequired = ordersInteractor.isConnectingRequired(order, total),
                    isPaymentInRestaurantAllowed = order.status == OrderStatus.PRE_CHECK && order.deliveryStatus == DeliveryStatus.IN_RESTAURANT && !order.isPrepaid,
                    isSendingRequired = isSendingRequired,
                    isDelivery = order.deliveryStatus != DeliveryStatus.IN_RESTAURANT
                )
            }
        )
    }
}
