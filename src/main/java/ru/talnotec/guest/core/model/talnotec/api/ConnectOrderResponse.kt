package ru.talnotec.guest.core.model.talnotec.api

/**
 * orderId is the server's id of the order the device is now connected to.
 */
class ConnectOrderResponse(
    val orderId: String = ""
) : BaseResponse()
