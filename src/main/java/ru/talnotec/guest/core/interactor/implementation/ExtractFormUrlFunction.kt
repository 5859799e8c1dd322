/*
 * Maps a payment request response to its form URL, or throws PaymentRequestOrderException with the
 * result info when the response reports failure.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.exception.PaymentRequestOrderException
import ru.talnotec.guest.core.model.talnotec.api.PaymentRequestResponse
import ru.talnotec.guest.core.model.talnotec.api.isFail

internal object ExtractFormUrlFunction : Function<PaymentRequestResponse, String> {
    override fun apply(response: PaymentRequestResponse): String {
        // The failure check runs before formUrl is read, so a failed response never yields a URL.
        if (response.isFail()) throw PaymentRequestOrderException(response.resultInfo)
        return response.formUrl
    }
}
