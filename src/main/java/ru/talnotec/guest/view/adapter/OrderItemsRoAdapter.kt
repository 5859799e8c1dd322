/*
 * Displays OrderItemPresentation entries with the item_order_item layout, using
 * CollectionBindingAdapter's default binding with no callbacks or overrides.
 */
package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.databinding.ItemOrderItemBinding
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionBindingAdapter

class OrderItemsRoAdapter : CollectionBindingAdapter<OrderItemPresentation, ItemOrderItemBinding>(
    R.layout.item_order_item
)
