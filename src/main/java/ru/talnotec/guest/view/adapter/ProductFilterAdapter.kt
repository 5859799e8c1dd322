/*
 * Binds filter rows with three buttons, each of which sets the filter's status to ON, OFF or
 * NO_MATTER and then reports the change. The callback is held through a WeakReference, so once the
 * listener is collected, clicks still change the status but nothing is notified.
 */
package ru.talnotec.guest.view.adapter

import android.view.View
import java.lang.ref.WeakReference
import ru.talnotec.guest.databinding.ItemFilterBinding
import ru.talnotec.guest.presentation.FilterStatus
import ru.talnotec.guest.presentation.FilterVM
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionBindingAdapter

class ProductFilterAdapter : CollectionBindingAdapter<FilterVM, ItemFilterBinding>(R.layout.item_filter) {

    interface Callback {
        fun onFilterChanged(view: View, filter: FilterVM)
    }

    private var callbackRef = WeakReference<Callback?>(null)

    fun setCallback(callback: Callback) {
        callbackRef = WeakReference(callback)
    }

    override fun bindItem(binding: ItemFilterBinding, item: FilterVM, position: Int) {
        // Listeners are replaced on every bind, so the buttons of a recycled row act on the item
        // it currently shows.
        binding.onButton.setOnClickListener {
            // The status is changed on the shared FilterVM itself before the callback is told, so
            // the listener sees the new value.
            item.status = FilterStatus.ON
            callbackRef.get()?.onFilterChanged(binding.root, item)
        }
        binding.offButton.setOnClickListener {
            item.status = FilterStatus.OFF
            callbackRef.get()?.onFilterChanged(binding.root, item)
        }
        binding.noMatterButton.setOnClickListener {
            item.status = FilterStatus.NO_MATTER
            callbackRef.get()?.onFilterChanged(binding.root, item)
        }
        binding.filter = item
    }
}
