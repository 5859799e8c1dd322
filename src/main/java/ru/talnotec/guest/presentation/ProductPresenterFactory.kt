/*
 * Keeps one ProductPresenter per product id in an ArrayMap, so repeated requests for the same
 * product get the same presenter with its stored product and subscriptions. removePresenter drops
 * the entry, so the next request for that id builds a new one.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import android.support.v4.util.ArrayMap
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor

class ProductPresenterFactory(private val context: Context,
                              private val dispatcher: Dispatcher,
                              private val productsInteractor: ProductsInteractor,
                              private val ordersInteractor: OrdersInteractor,
                              private val restaurantsInteractor: RestaurantsInteractor) {
    private val presenters = ArrayMap<Long, ProductPresenter>()

    fun obtainPresenter(productId: Long): ProductPresenter {
        // Only non-null presenters are ever stored, so the !! below holds.
        if (presenters.containsKey(productId)) {
            return presenters[productId]!!
        } else {
            // Arguments follow ProductPresenter's order, with restaurants before orders, which
            // differs from this class's own parameter order.
            val presenter = ProductPresenter(context, dispatcher, productsInteractor, restaurantsInteractor, ordersInteractor, productId)
            presenters[productId] = presenter
            return presenter
        }
    }

    fun removePresenter(productId: Long) {
        presenters.remove(productId)
    }

}
