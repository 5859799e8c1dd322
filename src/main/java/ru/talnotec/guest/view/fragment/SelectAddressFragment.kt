/*
 * Shows a client's saved addresses in a list and hands the chosen one back to whichever Callback
 * getCallback supplies. The adapter is built once in onCreate, attached to the RecyclerView in
 * onViewCreated and detached again in onDestroyView, so it outlives each view. A tap returns the
 * address, a long press opens an edit/delete popup, and the floating button opens the editor with
 * no address. Edit and delete requests, and saves coming back from AddressEditDialog, all go
 * through the injected presenter.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import android.support.v7.widget.RecyclerView

import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.SelectAddressPresenter
import ru.talnotec.guest.presentation.view.SelectAddressView
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.AddressesAdapter
import ru.talnotec.guest.view.dialog.AddressEditDialog

class SelectAddressFragment : PresenterFragment<SelectAddressPresenter, SelectAddressView>(), SelectAddressView, AddressEditDialog.Callback {

    companion object {
        /**
         * Bundle key for the client id that newInstance stores in the fragment arguments.
         */
        private const val ARG_CLIENT_ID = "arg_client_id"

        fun newInstance(clientId: Long): SelectAddressFragment {
            return SelectAddressFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CLIENT_ID, clientId)
                }
            }
        }
    }

    @Inject
    override lateinit var presenter: SelectAddressPresenter

    /**
     * Both aliases return the same objects as presenter and this; the base class reads the view
     * through mvpView.
     */
    protected val selectAddressPresenter: SelectAddressPresenter
        get() = presenter

    protected val selfView: SelectAddressView = this

    override val mvpView: SelectAddressView
        get() = selfView

    private lateinit var adapter: AddressesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate rather than onViewCreated, so the same adapter and its items are kept
        // when the view is destroyed and rebuilt.
        adapter = AddressesAdapter(object : AddressesAdapter.OnAddressClickListener {
            override fun onAddressClick(address: Address) {
                returnSelectedAddress(address)
            }

            override fun onAddressLongClick(view: View, address: Address): Boolean {
                showAddressMenu(view, address)
                // Returning true reports the long press as handled.
                return true
            }
        })
    }

    /**
     * Does nothing when view is null; otherwise anchors the popup to the pressed row.
     */
    private fun showAddressMenu(view: View?, address: Address) {
        view?.let {
            val popup = PopupMenu(it.context, it)
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    ru.talnotec.guest.R.id.action_edit -> selectAddressPresenter.showAddressEditor(address)
                    ru.talnotec.guest.R.id.action_delete -> selectAddressPresenter.deleteAddress(address)
                }

                // Returns true for every item, including ids not matched above.
                return@setOnMenuItemClickListener true
            }
            val bar: MenuInflater = popup.menuInflater
            bar.inflate(R.menu.address_edit, popup.menu)
            popup.show()
        }
    }

    override val title: String
        get() = getString(R.string.title_address_selection)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit presenter is already assigned when
        // the base class's attach code runs.
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_select_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a layout without these ids fail here at once.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        val fab = view.findViewById<View>(R.id.fab)!!

        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.setAdapter(adapter)

        fab.setOnClickListener {
            // Passes null where the long-press edit passes an existing address.
            selectAddressPresenter.showAddressEditor(null)
        }

    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter from the RecyclerView that is being destroyed, before
        // the base teardown runs.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(null)
        super.onDestroyView()

    }

    override fun showAddresses(addresses: List<Address>) {
        adapter.setItems(addresses)
    }

    fun showEmptyState() {

    }

    override fun returnSelectedAddress(address: Address) {
        // If no Callback is found, the selection is dropped silently.
        getCallback<Callback>(Callback::class.java)?.onAddressSelected(address)
    }

    interface Callback {
        fun onAddressSelected(address: Address)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun showAddressEditor(clientId: Long, address: Address) {
        val dialog = AddressEditDialog.newInstance(address)
        showDialog(dialog)
    }

    /**
     * Reached through AddressEditDialog.Callback, so a save made in the dialog goes to the
     * presenter.
     */
    override fun saveAddress(address: Address) {
        selectAddressPresenter.saveAddress(address)
    }
}
