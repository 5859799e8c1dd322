/*
 * Wraps a data binding in a RecyclerView holder whose item view is the binding's root, so the
 * binding stays reachable for rebinding.
 */
package ru.talnotec.guest.view.adapter.binding

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

class BindingViewHolder<BINDING : ViewDataBinding>(val binding: BINDING) : RecyclerView.ViewHolder(binding.root)
