/*
 * Shows a list of Address entries, each as a single line of text, and passes taps and long presses
 * on a row to an OnAddressClickListener. The adapter inflates item_address and gives every holder
 * the same listener. On bind it hands the holder the item at that position, and the holder keeps
 * that Address, so its click handlers report whichever address the row currently shows.
 */
package ru.talnotec.guest.view.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionAdapter
import ru.talnotec.util.prependIfNotBlank

class AddressesAdapter(
        private val listener: OnAddressClickListener

) : CollectionAdapter<Address, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            createAddressViewHolder(parent, viewType)

    /**
     * The cast holds only because onCreateViewHolder always builds an AddressViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindViewHolder(holder as AddressViewHolder, position)

    fun createAddressViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false)
        return AddressViewHolder(view, listener)
    }

    fun bindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class AddressViewHolder(
            itemView: View,
            private val listener: OnAddressClickListener

    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

        /**
         * Null until the first bind; while it is null a click does nothing and a long press
         * returns false.
         */
        private var address: Address? = null

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        fun bind(address: Address) {
            this.address = address
            val ctx = itemView.context
            // Assumes the root of item_address is a TextView; any other root throws
            // ClassCastException here.
            val view = itemView as TextView

            // Each part goes through prependIfNotBlank with its localized prefix, except street,
            // which has none. Null or blank results are dropped before joining with ", ", so
            // missing parts leave no empty slots or stray commas.
            view.text = listOf(
                address.city.prependIfNotBlank(ctx.getString(R.string.delivery_prefix_city)),
                address.street,
                address.house.prependIfNotBlank(ctx.getString(R.string.delivery_prefix_house)),
                address.entrance.prependIfNotBlank(ctx.getString(R.string.delivery_prefix_entrance)),
                address.floor.prependIfNotBlank(ctx.getString(R.string.delivery_prefix_floor)),
                address.flat.prependIfNotBlank(ctx.getString(R.string.delivery_prefix_apartment))
            ).filter { !it.isNullOrBlank() }.joinToString(", ")
        }

        override fun onClick(view: View) {
            address?.let { listener.onAddressClick(it) }
        }

        override fun onLongClick(view: View): Boolean {
            // Returns the listener's answer, which tells the framework whether the long press was
            // consumed.
            return address?.let { listener.onAddressLongClick(view, it) } ?: false
        }
    }

    interface OnAddressClickListener {

        fun onAddressClick(address: Address)

        fun onAddressLongClick(view: View, address: Address): Boolean
    }
}
