/*
 * Reply to a delivery request: an optional form URL plus the inherited result fields.
 */
package ru.talnotec.guest.core.model.talnotec.api

class AddDeliveryResponse(
    val formUrl: String?,
    val alreadyExists: Boolean = false
): BaseResponse()
