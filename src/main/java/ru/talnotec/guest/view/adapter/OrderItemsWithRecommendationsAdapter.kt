/*
 * Shows a list whose first entry is an optional horizontal row of recommended products, followed
 * by the order's items sorted by their sort key. updateOrderItems and updateRecommendations each
 * replace their own half and then call publishItems, which rebuilds the combined list, so the two
 * can be called in any order. The view type is the row's layout id: onCreateViewHolder inflates it
 * directly and gives the recommendations row its own nested adapter, and onBindViewHolder fills
 * either a swipeable order row or that nested adapter. Call setCallback before the recommendations
 * row is created, because its nested adapter copies the callback only once, at creation.
 */
package ru.talnotec.guest.view.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Paint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.chauthai.swipereveallayout.ViewBinderHelper
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus
import ru.talnotec.guest.databinding.ItemOrderItemSwipableBinding
import ru.talnotec.guest.databinding.ItemRecommendationsBinding
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.BindingViewHolder
import ru.talnotec.guest.view.adapter.binding.CollectionAdapter
import ru.talnotec.guest.view.behavior.OrderItemCallback
import ru.talnotec.guest.view.behavior.ProductsCallback
import ru.talnotec.util.setVisible

class OrderItemsWithRecommendationsAdapter(private val context: Context) : CollectionAdapter<Any, BindingViewHolder<*>>() {

    /**
     * Joins both callback interfaces so that one listener serves the order rows and the
     * recommended products.
     */
    interface Callback : OrderItemCallback, ProductsCallback

    private var orderItems: List<OrderItemPresentation> = emptyList()
    /**
     * Keeps each row's swipe state by item id across rebinding, and with setOpenOnlyOne(true)
     * opening one row closes any row already open.
     */
    private val binderHelper = ViewBinderHelper().also { it.setOpenOnlyOne(true) }
    private var callback: OrderItemsWithRecommendationsAdapter.Callback? = null
    /**
     * Wraps the recommended products as a single list entry, which is empty until
     * updateRecommendations is called.
     */
    private var recommendations: Recommendations = Recommendations(emptyList())


    fun setCallback(callback: OrderItemsWithRecommendationsAdapter.Callback?) {
        this.callback = callback
    }

    fun updateOrderItems(newItems: List<OrderItemPresentation>) {
        // Stores a sorted copy, so the list position follows the item's sort value and not the
        // order of the input.
        orderItems = newItems.sortedBy { it.sort }
        // For example, an editable A and a non-editable B give {true: [A.id], false: [B.id]}; a
        // flag with no items has no key, hence the ?.let calls below.
        val itemsByEditableFlag = orderItems.groupBy(
            keySelector = { it.isEditable },
            valueTransform = { it.id }
        )
        // swipe state of the rows depends on whether the item is editable
        itemsByEditableFlag[true]?.let { binderHelper.unlockSwipe(*it.toTypedArray()) }
        itemsByEditableFlag[false]?.let { binderHelper.lockSwipe(*it.toTypedArray()) }
        publishItems()
    }


    fun updateRecommendations(recommendations: List<ProductItem>) {
        this.recommendations = Recommendations(recommendations);
        publishItems()
    }

    private fun publishItems() {
        // The recommendations entry is added at index 0 only when it has products: 2
        // recommendations and 3 order items give 4 entries, and no recommendations gives 3.
        val all = if (recommendations.items.isNotEmpty()) mutableListOf<Any>(recommendations) else mutableListOf<Any>()
        all.addAll(orderItems)
        setItems(all)
    }

    /**
     * Order items match by id. Any two Recommendations match, since the list holds at most one,
     * and entries of different types never match.
     */
    override fun isSameItem(newItem: Any, oldItem: Any): Boolean {
        return if (newItem is OrderItemPresentation && oldItem is OrderItemPresentation) {
            newItem.id == oldItem.id
        } else {
            newItem is Recommendations && oldItem is Recommendations
        }

    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can pass viewType straight to
     * the inflater.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is OrderItemPresentation) {
            R.layout.item_order_item_swipable
        } else {
            R.layout.item_recommendations
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // The binding is inflated as the generic type, and its concrete class is checked
        // afterwards to tell the two rows apart.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        if (binding is ItemRecommendationsBinding) {
            binding.recommendations.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val recommendationsAdapter = RecommendationsAdapter()
            recommendationsAdapter.callback = callback
            binding.recommendations.adapter = recommendationsAdapter
        }
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val item = getItem(position)
         val binding = holder.binding
        if (binding is ItemOrderItemSwipableBinding) {
            val mainLayoutBinding = binding.mainLayout!!
            val presentation = item as OrderItemPresentation
            binding.presentation = presentation
            // Ties the recycled swipe layout to this item's id so the helper restores that item's
            // open or locked state.
            binderHelper.bind(binding.swipeLayout, presentation.id)
            binding.callback = callback
            // Both branches set the flag explicitly, because a recycled row would otherwise keep
            // the strike-through left by a cancelled item it showed before.
            if (presentation.status == OrderItemStatus.CANCELED) {
                mainLayoutBinding.productName.paintFlags = mainLayoutBinding.productName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                mainLayoutBinding.productName.paintFlags = mainLayoutBinding.productName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            renderSpecificities(mainLayoutBinding.specifs, presentation)
        } else if (binding is ItemRecommendationsBinding) {
            // Every position whose view type is not the order row holds the Recommendations entry.
            val recommendations1 = item as Recommendations;
            val adapter = binding.recommendations.adapter as RecommendationsAdapter
            adapter.setItems(recommendations1.items)
        }
        // Applies the data-binding changes at once, so a recycled row does not show the previous
        // item's values for a frame.
        holder.binding.executePendingBindings()
    }

    private fun renderSpecificities(layout: ViewGroup, item: OrderItemPresentation) {
        val context = layout.context
        val inflater = LayoutInflater.from(layout.context)
        // Cleared on every bind because the container may hold chips from the item this row showed
        // before.
        layout.removeAllViews()
        // An empty editable item that accepts specificities gets one "add" chip, an item with
        // specificities lists them, and any other item hides the container.
        if (item.specifs.isEmpty() && item.areSpecifsAble && item.isEditable) {
            val title = context.getString(R.string.title_specificity_add)
            addSpecificityView(inflater, layout, title)
            layout.setVisible(true)
        } else if (item.specifs.isNotEmpty()) {
            for (sp in item.specifs) {
                // For example, "Milk" with count 2 becomes "Milk x 2", while count 1 shows just
                // "Milk".
                val s = if (sp.count > 1) "${sp.name} x ${sp.count}" else sp.name
                addSpecificityView(inflater, layout, s)
            }
            layout.setVisible(true)
        } else {
            layout.setVisible(false)
        }
    }

    private fun addSpecificityView(inflater: LayoutInflater, layout: ViewGroup, title: String) {
        // The view is inflated with the parent only for its layout params and is then added
        // explicitly.
        val specificityView = inflater.inflate(R.layout.view_specificity, layout, false) as TextView
        specificityView.text = title
        layout.addView(specificityView)
    }
}
