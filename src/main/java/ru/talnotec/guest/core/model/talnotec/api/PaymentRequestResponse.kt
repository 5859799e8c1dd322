package ru.talnotec.guest.core.model.talnotec.api

/**
 * formUrl is the online payment page of the order.
 */
class PaymentRequestResponse(
    val formUrl: String = ""
) : BaseResponse()
