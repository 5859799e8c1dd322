/*
 * Request body whose clientInfo field is written to JSON under the name clientData.
 */
package ru.talnotec.guest.core.model.talnotec.api

import com.fasterxml.jackson.annotation.JsonProperty

class SaveClientData(
    val deviceId: String,
    val restaurantKey: Long,
    @JsonProperty("clientData")
    val clientInfo: ClientInfo
)
