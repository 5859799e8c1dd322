package ru.talnotec.guest.core.model.talnotec.api

/**
 * formUrl is the online payment page of the order, or null when none was opened.
 */
class AddForPaymentResponse(
    val formUrl: String? = null
) : BaseResponse()
