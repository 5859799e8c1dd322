/*
 * Links the order items fixed at construction with a list of products, for use as a reactive map
 * step.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.Product

/**
 * Спариваем записи products с позициями заказа
 */
internal class SendDeliveryOrderItemsPairing(private val items: List<OrderItem>) :
    Function<List<Product>, Pair<List<OrderItem>, List<Product>>> {
    override fun apply(t: List<Product>): Pair<List<OrderItem>, List<Product>> =
        pairItemsWithProducts(t)

    fun pairItemsWithProducts(products: List<Product>): Pair<List<OrderItem>, List<Product>> {
        // The two lists are paired whole, items first, with no element-by-element matching, and
        // their sizes may differ.
        return Pair(items, products)
    }
}
