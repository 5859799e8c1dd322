/*
 * Loads the order history once and turns each order, with its sent items and their products, into
 * display rows for the attached view. On first attach, an Rx chain does this in order: it fetches
 * the orders, then the items for those order ids, then the products for those item ids. It builds
 * the rows before switching to the main thread to render them. Later attaches re-render the cached
 * history field, which is the state shared between loading and rendering.
 */
package ru.talnotec.guest.presentation.order

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.presentation.BasePresenter
import ru.talnotec.guest.presentation.R
import ru.talnotec.guest.presentation.order.model.OrderHistory
import ru.talnotec.guest.presentation.view.OrdersHistoryView
import ru.talnotec.util.addTo

class OrdersHistoryPresenter(
    context: Context,
    dispatcher: Dispatcher,
    private val productsInteractor: ProductsInteractor,
    private val ordersInteractor: OrdersInteractor
) : BasePresenter<OrdersHistoryView>(context, dispatcher) {

    /**
     * Prices always show two decimals with a dot separator, whatever the locale, so 12.5 prints as
     * 12.50.
     */
    private val priceFormat = DecimalFormat("0.00", DecimalFormatSymbols.getInstance().apply {
        decimalSeparator = '.'
    })
    /**
     * Quantities keep at most two decimals and drop trailing zeros, so 2 prints as 2, 1.5 as 1.5
     * and 0.333 as 0.33.
     */
    private val quantityFormat = DecimalFormat("0.##", DecimalFormatSymbols.getInstance().apply {
        decimalSeparator = '.'
    })

    /**
     * Holds the last built rows, so a reattached view can be shown without reloading.
     */
    private var history: List<OrderHistory> = emptyList()

    override fun onViewAttached(view: OrdersHistoryView) {

        // Subscribes only on the first attach, and history is rebuilt for each emission of
        // orderHistory until disposables is cleared.
        if (isFirstAttach) {
            ordersInteractor.orderHistory
                .flatMapSingle { orders ->
                    ordersInteractor.getSentItemsOfOrders(orders.map { it.id }.toTypedArray())
                        .first(emptyList())
                        .map {
                            // first(emptyList()) turns the item stream into a Single that yields
                            // an empty list if the stream completes without emitting.
                            OrderData(orders, it)
                        }
                }
                .flatMapSingle { data ->
                    productsInteractor.getProductsByIdsUnfiltered(*data.items.map { it.productId }.toLongArray())
                        .first(emptyList())
                        .map {
                            // Fills in the products and passes the same OrderData on.
                            data.products = it
                            data
                        }
                }
                .doOnNext {
                    // This runs before observeOn, so the mapping happens on the upstream thread,
                    // not the main thread.
                    history = it.toHistory()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { renderHistory() },
                    { handleError(it) }
                ).addTo(disposables)
        }
        else {
            // If the first load has not finished yet, this shows the still empty history.
            renderHistory()
        }

    }

    private fun OrderData.toHistory(): List<OrderHistory> {

        // Orders are listed newest first, by date.
        return orders
            .sortedByDescending { order -> order.date }
            .map { order ->

                var orderTotal = BigDecimal.ZERO
                // Items of this order are joined one per line, and orderTotal is summed inside the
                // transform, so items of 100.00 and 50.50 give 150.50; a missing product is shown
                // under a placeholder name.
                val itemsInfo = items
                    .filter { item -> item.orderId == order.id }
                    .joinToString(
                        separator = "\n",
                        transform = { item ->
                            orderTotal += item.total
                            (products
                                .find { product -> product.id == item.productId }
                                ?: Product(
                                    id = item.productId,
                                    name = getString(R.string.object_not_found)
                                ))
                                .let { product ->
                                    "${product.name} x ${quantityFormat.format(item.count)} = ${priceFormat.format(item.total)}"
                                }
                        })

                OrderHistory(
                    order.id,
                    order.codeToShow,
                    itemsInfo,
                    orderTotal,
                    ordersInteractor.isDeliveryOrder(order),
                    order.date * 1000
                )

            }

    }

    private fun renderHistory() {
        // Does nothing while no view is attached.
        view?.showOrdersHistory(history)
    }

    fun onOrderClick(item: OrderHistory) {

    }

}
