/*
 * Loads the restaurant's details once and lets the view show them and dial its phone numbers. On
 * the first attach, the interactor's data is copied into the restaurant field and its phone string
 * is split into two numbers. Later attaches show the cached field again without fetching.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.presentation.model.Restaurant
import ru.talnotec.guest.presentation.view.RestaurantView
import ru.talnotec.util.addTo

class RestaurantPresenter(context: Context, dispatcher: Dispatcher,
                          private val restaurantsInteractor: RestaurantsInteractor) :
        BasePresenter<RestaurantView>(context, dispatcher) {

    private var restaurant = Restaurant()

    override fun onViewAttached(view: RestaurantView) {
        if (isFirstAttach) {
            restaurantsInteractor.getRestaurant().doOnNext {
                restaurant = Restaurant(
                        it.name,
                        it.address,
                        it.description,
                        it.latitude,
                        it.longitude,
                        it.imageUrl,
                        it.saleTarget
                )
                // Splits on both commas and semicolons, so "111;222,333" gives primary "111" and
                // secondary "222", and the third part is ignored. Any missing part becomes an
                // empty string.
                val phones = it.phone.split(",", ";")
                restaurant.primaryPhone = phones.getOrElse(0) { "" }
                restaurant.secondaryPhone = phones.getOrElse(1) { "" }
            }.subscribe({ showRestaurant() }, ::handleError).addTo(disposables)
        } else {
            // Relies on the first attach's load having filled restaurant; until it finishes, the
            // default Restaurant() is shown.
            showRestaurant()
        }
    }

    private fun showRestaurant() = view?.showRestaurant(restaurant) ?: Unit

    fun callPrimaryPhone() = view?.dialPhone(restaurant.primaryPhone) ?: Unit

    fun callSecondaryPhone() = view?.dialPhone(restaurant.secondaryPhone) ?: Unit
}
