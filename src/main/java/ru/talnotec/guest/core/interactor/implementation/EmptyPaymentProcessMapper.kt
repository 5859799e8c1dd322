/*
 * Ignores whatever it receives and returns a fresh PaymentProcess without card payment, so a step
 * that needs no payment still yields a result.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function

internal object EmptyPaymentProcessMapper : Function<Any, PaymentProcess> {
    override fun apply(t: Any): PaymentProcess = createEmptyPaymentProcess(t)

    fun createEmptyPaymentProcess(value: Any?): PaymentProcess {
        return PaymentProcess(startCardPayment = false)
    }
}
