/*
 * Lists AttachItem entries with the item_attached_image layout and gives each bound row the
 * current Callback, so the layout can report taps through onItemClick.
 */
package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.databinding.ItemAttachedImageBinding
import ru.talnotec.guest.presentation.model.AttachItem
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionBindingAdapter

class AttachedImagesAdapter : CollectionBindingAdapter<AttachItem, ItemAttachedImageBinding>(
    R.layout.item_attached_image
) {

    interface Callback {

        fun onItemClick(item: AttachItem)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * The callback is read at bind time, so setCallback only reaches rows bound after the call.
     */
    override fun bindItem(binding: ItemAttachedImageBinding, item: AttachItem, position: Int) {
        super.bindItem(binding, item, position)
        binding.callback = callback
    }
}
