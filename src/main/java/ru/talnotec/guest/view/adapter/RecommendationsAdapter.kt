/*
 * Shows recommended products in a single row layout, binding each item and the shared callback.
 */
package ru.talnotec.guest.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.talnotec.guest.databinding.ItemRecommendationBinding
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.view.adapter.binding.BindingViewHolder
import ru.talnotec.guest.view.adapter.binding.CollectionAdapter
import ru.talnotec.guest.view.behavior.ProductsCallback

class RecommendationsAdapter : CollectionAdapter<ProductItem, BindingViewHolder<ItemRecommendationBinding>>() {
    var callback: ProductsCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemRecommendationBinding> =
            BindingViewHolder(ItemRecommendationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRecommendationBinding>, position: Int) {
        holder.binding.product = getItem(position)
        // callback is read on each bind, so setting it later affects only rows bound afterwards.
        holder.binding.callback = callback
        // This applies the new product and callback at once, so a recycled row does not show the
        // previous item's values for a frame.
        holder.binding.executePendingBindings()
    }
}
