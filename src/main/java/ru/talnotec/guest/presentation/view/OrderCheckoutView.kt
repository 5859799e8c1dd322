/*
 * Extends View for checkout, showing the order's item list and its OrderPresentation totals
 * through separate calls.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.presentation.order.model.OrderPresentation

interface OrderCheckoutView : View {
    fun showItems(items: List<OrderItemPresentation>)
    fun showOrder(order: OrderPresentation)
}
