/*
 * Throws away the OrderResponse and always hands back the PaymentProcess chosen at construction.
 * The same instance comes back on every call.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.api.OrderResponse

internal class PaymentProcessOnOrderResponse(private val result: PaymentProcess) :
    Function<OrderResponse, PaymentProcess> {
    override fun apply(t: OrderResponse): PaymentProcess = returnPaymentProcess(t)

    fun returnPaymentProcess(value: OrderResponse): PaymentProcess {
        return result
    }
}
