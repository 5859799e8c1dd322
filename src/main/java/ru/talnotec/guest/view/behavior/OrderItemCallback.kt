/*
 * Lets a host react to actions on one order line. The actions are selecting it, raising or
 * lowering its quantity, opening its options, commenting on it, and deleting it. Each action
 * passes the affected line's presentation model.
 */
package ru.talnotec.guest.view.behavior

import ru.talnotec.guest.presentation.order.model.OrderItemPresentation

interface OrderItemCallback {
    fun onOrderItemSelected(orderItem: OrderItemPresentation)
    fun onOrderItemIncrement(orderItem: OrderItemPresentation)
    fun onOrderItemDecrement(orderItem: OrderItemPresentation)
    fun onOrderItemOptionsClick(orderItem: OrderItemPresentation)
    fun onOrderItemComment(orderItem: OrderItemPresentation)
    fun onOrderItemDelete(orderItem: OrderItemPresentation)
}
