/*
 * Lays out product items in a grid with group rows and plain product rows, and supplies the span
 * of each cell. setItems moves groups ahead of products. Both setItems and the columns setter
 * rebuild spanSizes, which spanSizeLookup reads. Layout ids double as view types, so
 * onCreateViewHolder inflates whatever getItemViewType returns.
 */
package ru.talnotec.guest.view.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.talnotec.guest.databinding.ItemProductBinding
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.BindingViewHolder
import ru.talnotec.guest.view.adapter.binding.CollectionAdapter
import ru.talnotec.guest.view.behavior.ProductsCallback
import ru.talnotec.util.isPositive

class ProductsAdapter : CollectionAdapter<ProductItem, BindingViewHolder<*>>() {
    var callback: ProductsCallback? = null
    var columns: ColumnsInfo = ColumnsInfo()
        set(value) {
            field = value
            computeSpanSizes()
        }

    private val spanSizes = mutableMapOf<Int, Int>()
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Unmapped positions, such as full rows and trailing products, take columns.scale.
        override fun getSpanSize(position: Int): Int = spanSizes[position] ?: columns.scale
    }

    override fun setItems(newItems: List<ProductItem>) {
        // Sorting descending on a Boolean puts groups first, and the stable sort keeps the order
        // within each kind.
        submitItems(newItems.sortedByDescending { it.isGroup })
        computeSpanSizes()
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position).isGroup) {
        true -> R.layout.item_product_group
        else -> R.layout.item_product
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> =
            BindingViewHolder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // 12 and 3 are the binding variable ids of the product and the callback
        holder.binding.setVariable(12, getItem(position))
        val context = holder.binding.root.context
        if (getItemViewType(position) == R.layout.item_product) {
            var text = if (getItem(position).isAddAllowed) context.getString(R.string.action_order) else context.getString(R.string.title_product_unavailable)
            // A positive count is appended, so a count of 2 gives the label plus " (2)".
            getItem(position).count.let { if (it.isPositive()) text += " ($it)" }
            (holder.binding as? ItemProductBinding)?.addButton?.text = text
        }
        holder.binding.setVariable(3, callback)
        holder.binding.executePendingBindings()
    }

    // Collects neighbouring items of the same view type into rows and shares the columns evenly among them
    private fun computeSpanSizes() {
        spanSizes.clear()
        val offsets = mutableListOf<Int>()
        for (position in 0 until items.size) {
            // A run that already fills a row (columns / scale items) is dropped unmapped. With
            // columns 6 and scale 2, positions 2 to 4 of a product run are cleared when position 5
            // arrives.
            if (offsets.size >= columns.columns / columns.scale) {
                offsets.clear()
            }
            offsets += position
            val isLast = position + 1 >= items.size
            val viewType = getItemViewType(position)
            // A trailing product run stays unmapped. A run that ends where the view type changes,
            // or a trailing group run, splits the row evenly, so two groups before the products
            // get 6 / 2 = 3 each.
            if (isLast && viewType != R.layout.item_product_group
                    || !isLast && viewType == getItemViewType(position + 1)) {
                continue
            }
            for (index in offsets) {
                spanSizes[index] = columns.columns / offsets.size
            }
            offsets.clear()
        }
    }
}
