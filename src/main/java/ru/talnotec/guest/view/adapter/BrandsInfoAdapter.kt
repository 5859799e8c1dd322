/*
 * Lists BrandItem entries with the item_brand layout and passes the current Callback to each bound
 * row, so the layout can report taps through onBrandClick.
 */
package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.databinding.ItemBrandBinding
import ru.talnotec.guest.presentation.model.BrandItem
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionBindingAdapter

class BrandsInfoAdapter : CollectionBindingAdapter<BrandItem, ItemBrandBinding>(
    R.layout.item_brand
) {

    interface Callback {

        fun onBrandClick(brand: BrandItem)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Rows already on screen keep the callback they were bound with until they are rebound.
     */
    override fun bindItem(binding: ItemBrandBinding, item: BrandItem, position: Int) {
        super.bindItem(binding, item, position)
        binding.callback = callback
    }
}
