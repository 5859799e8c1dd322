/*
 * Extends View with showing a list of past OrderHistory entries.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.order.model.OrderHistory

interface OrdersHistoryView : View {
    fun showOrdersHistory(orders: List<OrderHistory>)
}
