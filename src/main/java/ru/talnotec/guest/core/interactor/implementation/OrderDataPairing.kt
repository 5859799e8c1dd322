/*
 * Pairs each AddForPaymentResponse with the OrderData given at construction, so a later step sees
 * both the reply and what was sent. apply only forwards to pairWithOrderData.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.api.AddForPaymentResponse
import ru.talnotec.guest.core.model.talnotec.api.OrderData

internal class OrderDataPairing(private val orderData: OrderData) :
    Function<AddForPaymentResponse, Pair<AddForPaymentResponse, OrderData>> {

    override fun apply(t: AddForPaymentResponse): Pair<AddForPaymentResponse, OrderData> =
        pairWithOrderData(t)

    fun pairWithOrderData(value: AddForPaymentResponse): Pair<AddForPaymentResponse, OrderData> {
        // The reply comes first and the stored OrderData second, the same instance on every call.
        return Pair(value, orderData)
    }
}
