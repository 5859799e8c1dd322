/*
 * Base for DiffUtil callbacks that stores the new and old lists and reports their sizes, leaving
 * item comparison to subclasses. The constructor takes the new list first.
 */
package ru.talnotec.guest.view.adapter

import android.support.v7.util.DiffUtil

abstract class DiffCallback<ITEM>(newItems: List<ITEM>, oldItems: List<ITEM>): DiffUtil.Callback() {

    private val newItems: List<ITEM> = newItems
    private val oldItems: List<ITEM> = oldItems

    protected fun getNewItems(): List<ITEM> = newItems

    protected fun getOldItems(): List<ITEM> = oldItems

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size
}
