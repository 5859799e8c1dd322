/*
 * One socket event: a type plus a text payload, which JSON carries under the key "messages".
 */
package ru.talnotec.guest.core.model.talnotec.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class Message(
    val type: MessageType = MessageType.UNKNOWN_SERVER_MESSAGE,
    @JsonProperty("messages") private val info: String = ""
)
