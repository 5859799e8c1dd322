/*
 * Keeps a RecyclerView adapter's list and turns each full replacement into animated change events.
 * When a new list is submitted, the old list goes into a diff callback, the new one becomes
 * current, and DiffUtil dispatches the computed moves and changes. Subclasses can override both
 * identity and content checks. removeItem skips the diff and notifies a single removal.
 */
package ru.talnotec.guest.view.adapter.binding

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import ru.talnotec.guest.presentation.model.Identifiable
import ru.talnotec.guest.view.adapter.DiffCallback

abstract class CollectionAdapter<ITEM, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var itemList: MutableList<ITEM> = mutableListOf()

    /**
     * Takes the new list first, then the old, and hands items to the comparison hooks in that same
     * new-then-old order.
     */
    private inner class ItemDiffCallback(newItems: List<ITEM>, oldItems: List<ITEM>) : DiffCallback<ITEM>(newItems, oldItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = isSameItem(getNewItems()[newItemPosition], getOldItems()[oldItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = isSameContent(getNewItems()[newItemPosition], getOldItems()[oldItemPosition])

    }

    // Decided once, from the first item present when first asked
    private val isIdentifiableItems by lazy {
        items.firstOrNull() is Identifiable
    }

    protected val items: List<ITEM>
        get() = itemList

    open fun setItems(newItems: List<ITEM>) {
        submitItems(newItems)
    }

    protected fun submitItems(newItems: List<ITEM>) {
        val diffs = ItemDiffCallback(newItems, items)
        // Replaced before the diff runs, so the lazy identity check reads the new list's first
        // item.
        itemList = newItems.toMutableList()
        DiffUtil.calculateDiff(diffs).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    protected open fun isSameItem(newItem: ITEM, oldItem: ITEM) = if (isIdentifiableItems) {
        (newItem as Identifiable).identifier == (oldItem as Identifiable).identifier
    } else {
        // Without an identifier, only the very same instance counts as the same item, so equal
        // copies are treated as a removal plus an insertion.
        newItem === oldItem
    }

    protected open fun isSameContent(newItem: ITEM, oldItem: ITEM) = newItem == oldItem

    open fun getItem(position: Int): ITEM = items[position]

    fun removeItem(item: ITEM) {
        // Matches by equals, and only the first equal entry is removed; an absent item changes
        // nothing.
        val index = items.indexOf(item)
        if (index >= 0) {
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

}
