/*
 * Shows a flat list in which each group row is followed by its child options, with each row's
 * layout picked by the kind of item, and enforces a shared gravity budget across the chosen
 * options. setItems groups children under their group, sorts groups and children, adds child
 * counts to group counts, then recomputes used gravity and the increase and decrease flags. Bound
 * views report taps through the GravityMonitor methods. Each change updates the owning group's
 * count, recomputes used gravity (notifying the callback) and refreshes the flags. setTotalGravity
 * should run before setItems, because the flags are computed from the remaining budget at that
 * moment.
 */
package ru.talnotec.guest.view.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.BindingViewHolder
import ru.talnotec.guest.view.adapter.binding.CollectionAdapter
import ru.talnotec.guest.view.model.Specificity
import ru.talnotec.util.decrement
import ru.talnotec.util.intValue
import ru.talnotec.util.increment
import ru.talnotec.util.isValue

class SpecifAdapter : CollectionAdapter<Specificity, RecyclerView.ViewHolder>(), GravityMonitor {

    interface Callback {
        fun onUsedGravityChanged(value: Int)
    }

    private var totalGravity: Int = 0
    /**
     * Every assignment notifies the callback, including the reset in setItems, even when the value
     * does not change.
     */
    private var usedGravity: Int = 0
        set(value) {
            field = value
            callback?.onUsedGravityChanged(value)
        }
    private var callback: Callback? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BindingViewHolder<*>, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return createBindingViewHolder(group, position)
    }

    fun setTotalGravity(value: Int) {
        totalGravity = value
    }

    /**
     * Clamped at zero, so a total of 10 with 12 used gives 0 rather than -2.
     */
    private val remainingGravity: Int
        get() {
            val result = totalGravity - usedGravity
            return if (result > 0) result else 0
        }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun createBindingViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return BindingViewHolder<ViewDataBinding>(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), viewType, parent, false
        ))
    }

    fun bindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // data binding variable ids for the item and the gravity monitor
        holder.binding.setVariable(17, getItem(position))
        holder.binding.setVariable(3, this)
        holder.binding.executePendingBindings()
    }

    /**
     * The layout resource id doubles as the view type, and createBindingViewHolder inflates it
     * directly.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item.isGroup -> R.layout.item_spec_group
            item.isCounter() -> R.layout.item_spec_counter
            else -> R.layout.item_spec_checkbox
        }
    }

    private fun Specificity.isCounter() =
        isRepeat && !isOneInGroup


    /**
     * Group rows are skipped because their count is the sum of their children's counts. Counts 2
     * and 1 with gravities 3 and 4 give 2*3 + 1*4 = 10.
     */
    private fun recalculateUsedGravity() {
        usedGravity = items
            .filter { !it.isGroup }
            .map { it.count.intValue * it.gravity }
            .sum()
    }

    /**
     * The count rises only when the item's gravity fits the remaining budget; otherwise the tap is
     * ignored.
     */
    override fun onSpecificityIncrease(item: Specificity) {
        if (item.gravity <= remainingGravity) {
            item.count = item.count.increment()
            refreshAfterChange(item)
        }
    }

    override fun onSpecificityDecrease(item: Specificity) {
        if (item.count.intValue > 0) {
            item.count = item.count.decrement()
            refreshAfterChange(item)
        }
    }

    /**
     * Order matters: the group count and used gravity must be current before the flags are
     * recomputed from them.
     */
    private fun refreshAfterChange(item: Specificity) {
        updateGroupCount(item.groupId)
        recalculateUsedGravity()
        updateItemStates()
    }

    private fun updateItemStates() {
        val maxAvailableGravity = remainingGravity
        val itemsByGroupsCache = items
            .filter { !it.isGroup }
            .groupBy { it.groupId }

        // Increase is allowed in three cases: the item fits and its group is not one-in-group; the
        // item fits and both the group and the item are at zero; or the group is one-in-group and
        // the item already has a count.
        itemsByGroupsCache.forEach { (groupId, specificities) ->
            val group = findGroup(groupId)
            specificities.forEach {
                it.isDecreaseAvailable.set(it.count.intValue > 0)
                val isItemFit = it.gravity <= maxAvailableGravity
                it.isIncreaseAvailable.set(
                    isItemFit && !group.isOneInGroup
                        || isItemFit && group.count.isValue(0) && it.count.isValue(0)
                        || group.isOneInGroup && it.count.intValue > 0
                )
            }
        }
    }

    /**
     * Treats the item as a checkbox: any positive count becomes 0, and zero becomes 1.
     */
    override fun onSpecificityChanged(item: Specificity) {
        if (item.count.intValue > 0)
            item.count.set(0)
        else
            item.count.set(1)
        refreshAfterChange(item)
    }

    private fun updateGroupCount(groupId: Long) {
        findGroup(groupId).count.set(
            items
                .filter { it.groupId == groupId }
                .sumBy { it.count.intValue }
        )
    }

    /**
     * Throws NoSuchElementException if no item has this id.
     */
    private fun findGroup(groupId: Long): Specificity =
        items.first { it.id == groupId }

    /**
     * A group id with no matching row in newItems drops its children. Groups are sorted with
     * non-common groups first, then by name. Each group's existing count is added to rather than
     * reset.
     */
    override fun setItems(newItems: List<Specificity>) {
        usedGravity = 0
        val itemsByGroupsCache = newItems
            .filter { !it.isGroup }
            .groupBy { it.groupId }

        val groups = itemsByGroupsCache.keys
            .mapNotNull { groupId ->
                newItems.firstOrNull { it.id == groupId }
            }

        val preparedItems = groups
            .sortedWith(compareBy(Specificity::isCommon, { it.name.get() }))
            .flatMap { group ->
                mutableListOf(group).apply {
                    itemsByGroupsCache[group.id]?.let {
                        val sortedList = it.sortedBy { it.name.get() }
                        sortedList.forEach {
                            group.count.set(group.count.intValue + it.count.intValue)
                        }
                        addAll(sortedList)
                    }
                }
            }

        submitItems(preparedItems)
        recalculateUsedGravity()
        updateItemStates()
    }

    /**
     * Only child rows with a positive count are returned.
     */
    fun getSelectedItems(): List<Specificity> =
        items.filter { !it.isGroup && it.count.intValue > 0 }
}
