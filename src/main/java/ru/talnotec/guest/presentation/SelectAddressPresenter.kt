/*
 * Loads the current client and that client's addresses, shows them in the view, and saves, deletes
 * or opens addresses for editing through the restaurants interactor. The first attach fetches the
 * data and later attaches reshow the cached list. A save asked for before the client id is known
 * is held in selectedAddress and replayed once loading finishes. A new address is handed back to
 * the view with the id its save returned.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.presentation.view.SelectAddressView
import ru.talnotec.util.addTo

class SelectAddressPresenter(
        context: Context,
        dispatcher: Dispatcher,
        private val restaurantsInteractor: RestaurantsInteractor
) : BasePresenter<SelectAddressView>(context, dispatcher) {

    private var addresses = emptyList<Address>()
    private var selectedAddress: Address? = null
    private var clientId = 0L

    override fun onViewAttached(view: SelectAddressView) {
        if (isFirstAttach) {
            // The client is fetched first because its id is needed for the address query, and both
            // are paired so one callback can store them.
            restaurantsInteractor.getClient()
                    .flatMap { client -> restaurantsInteractor.getAddresses(client.id).map { addresses -> client to addresses }}
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ (client, addresses) ->
                        this.addresses = addresses
                        clientId = client.id
                        showAddresses(addresses)
                        // Replays a save that arrived while clientId was still 0.
                        selectedAddress?.let { this.saveAddress(it) }
                    }, ::handleError)
                    .addTo(disposables)
        } else {
            showAddresses(addresses)
        }
    }

    private fun showAddresses(addresses: List<Address>) {
        view?.showAddresses(addresses)
    }

    fun showAddressEditor(address: Address?) {
        // A null address opens the editor on a blank one tied to this client.
        view?.showAddressEditor(clientId, address ?: Address(clientId, ""))
    }

    fun deleteAddress(address: Address) {
        restaurantsInteractor.deleteAddress(address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, ::handleError)
                .addTo(disposables)
    }

    fun saveAddress(address: Address) {
        if (clientId > 0) {
            address.clientId = clientId
            restaurantsInteractor.saveAddress(address)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ id ->
                        selectedAddress = null
                        // Only a new address, whose id is 0, gets the returned id and goes back to
                        // the view; saving an existing one sends nothing back.
                        if (address.id == 0L) {
                            address.id = id
                            view?.returnSelectedAddress(address)
                        }
                    }, ::handleError)
                    .addTo(disposables)
        } else {
            // Kept until a valid client id is known, then saved from onViewAttached
            selectedAddress = address
        }
    }

}
