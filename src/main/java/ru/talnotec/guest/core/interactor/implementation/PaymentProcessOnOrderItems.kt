/*
 * Throws away the list of items and always hands back the PaymentProcess chosen at construction.
 * The same instance comes back on every call.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

internal class PaymentProcessOnOrderItems(private val result: PaymentProcess) :
    Function<List<OrderItem>, PaymentProcess> {
    override fun apply(t: List<OrderItem>): PaymentProcess = returnPaymentProcess(t)

    fun returnPaymentProcess(value: List<OrderItem>): PaymentProcess {
        return result
    }
}
