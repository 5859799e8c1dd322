/*
 * Adds layout inflation and binding to the collection adapter. Each holder is built by inflating
 * one fixed layout into a binding. Binding a position looks up that item and hands it to bindItem.
 * By default, bindItem sets the item as a single binding variable. Subclasses override bindItem to
 * set more than that.
 */
package ru.talnotec.guest.view.adapter.binding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class CollectionBindingAdapter<ITEM, BINDING : ViewDataBinding>(
    private val layoutResourceId: Int
) : CollectionAdapter<ITEM, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        bindViewHolder(holder as BindingViewHolder<BINDING>, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createBindingViewHolder(
        parent, viewType)

    override fun getItem(position: Int): ITEM = items[position]

    override fun getItemCount() = items.size

    @Suppress("MemberVisibilityCanBePrivate")
    open fun createBindingViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BINDING> {
        // Passes false for attach, since RecyclerView attaches item views itself.
        val binding = DataBindingUtil.inflate<BINDING>(LayoutInflater.from(parent.context), layoutResourceId, parent, false)
        return BindingViewHolder(binding)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun bindViewHolder(holder: BindingViewHolder<out BINDING>, position: Int) {
        bindItem(holder.binding, getItem(position), position)
    }

    protected open fun bindItem(binding: BINDING, item: ITEM, position: Int) {
        // data binding variable id that receives the item
        binding.setVariable(9, item)
    }

}
