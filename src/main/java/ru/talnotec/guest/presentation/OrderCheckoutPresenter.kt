/*
 * Shows a read-only checkout. On first attach it subscribes to the current order items and to the
 * order summary, keeps both and pushes them to the view, and later attaches redraw from what it
 * kept. The amount due is recomputed by refreshAmountDue whenever the summary or the applied
 * bonuses change.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.presentation.adapter.OrderDataBuilder
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.guest.presentation.view.OrderCheckoutView
import ru.talnotec.util.addTo
import ru.talnotec.util.isPositive

class OrderCheckoutPresenter(
    context: Context,
    dispatcher: Dispatcher,
    private val dataBuilder: OrderDataBuilder,
    private val ordersInteractor: OrdersInteractor
) : BasePresenter<OrderCheckoutView>(context, dispatcher) {

    private var orderPresentation = OrderPresentation()
    private var orderItems: List<OrderItemPresentation> = emptyList()

    override fun onViewAttached(view: OrderCheckoutView) {
        if (isFirstAttach) {
            // switchMap drops the presentations of an older item list once a newer list arrives.
            ordersInteractor.getActualOrderItems()
                .switchMap { dataBuilder.getItemPresentations(it) }
                .doOnNext {
                    // Adding, editing and specifics are switched off on every item, so the
                    // checkout list cannot be changed.
                    for (item in it) {
                        item.areSpecifsAble = false
                        item.isAddEnabled = false
                        item.isEditable = false
                    }
                    orderItems = it
                }.observeOn(AndroidSchedulers.mainThread()).subscribe( { showOrderItems() }, this::handleError)
                .addTo(disposables)

            dataBuilder.getOrderPresentation()
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A fresh summary would lose the bonuses applied so far, so they are copied
                    // over before the amount due is recomputed.
                    it.appliedBonuses = orderPresentation.appliedBonuses
                    refreshAmountDue(it)
                    orderPresentation = it
                }.subscribe( { showOrderInfo() }, this::handleError)
                .addTo(disposables)
        } else {
            showOrderItems()
            showOrderInfo()
        }
    }

    private fun showOrderItems() {
        view?.showItems(orderItems)
    }

    private fun showOrderInfo() {
        view?.showOrder(orderPresentation)
    }

    fun applyBonuses(value: BigDecimal) {
        // A value that is not positive is stored as zero bonuses.
        orderPresentation.appliedBonuses = if (value.isPositive()) value else BigDecimal.ZERO
        refreshAmountDue(orderPresentation)
        view?.showOrder(orderPresentation)
    }

}
