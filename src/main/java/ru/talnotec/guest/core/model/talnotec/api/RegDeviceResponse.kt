package ru.talnotec.guest.core.model.talnotec.api

/**
 * id is the guest id that the restaurant gives the registered device.
 */
class RegDeviceResponse(
    val id: Long = 0L
) : BaseResponse()
