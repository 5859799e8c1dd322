/*
 * Binds each past order to a history row, sets its title from the order's code and type, and
 * passes on the selection callback stored by setCallback.
 */
package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.databinding.ItemOrderHistoryBinding
import ru.talnotec.guest.presentation.order.model.OrderHistory
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionBindingAdapter

class OrdersHistoryAdapter : CollectionBindingAdapter<OrderHistory, ItemOrderHistoryBinding>(R.layout.item_order_history) {

    interface Callback {
        fun onOrderSelected(order: OrderHistory)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun bindItem(binding: ItemOrderHistoryBinding, item: OrderHistory, position: Int) {
        binding.order = item
        val titleView = binding.title

        // The DEFAULT_CODE check comes first, so an order without an assigned code shows the
        // waiting text even when it is a delivery.
        titleView.text = when {
            item.orderCode == Order.DEFAULT_CODE -> binding.root.context.getString(R.string.order_waiting_for_processing)
            item.isDelivery -> binding.root.context.getString(R.string.title_delivery_order, item.orderCode)
            else -> binding.root.context.getString(R.string.title_restaurant_order, item.orderCode)
        }

        binding.callback = callback
    }
}
