/*
 * Data class holding client, guest and device identifiers, all of them mutable.
 */
package ru.talnotec.guest.core.model.talnotec.api.model

data class ClientData(
        var clientId: Long,
        var guestId: Long,
        var deviceId: String
)
