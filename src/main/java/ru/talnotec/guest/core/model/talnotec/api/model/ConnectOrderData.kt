/*
 * Holds the data for connecting to an order, built from a raw URI string by parse. The prefix is
 * left out of JSON, and parse leaves restaurantKey and deviceId at 0 and empty.
 */
package ru.talnotec.guest.core.model.talnotec.api.model

import android.net.Uri

import com.fasterxml.jackson.annotation.JsonIgnore

data class ConnectOrderData(
        @JsonIgnore
        var prefix: String = "",

        var restaurantKey: Long = 0,

        var deviceId: String = "",

        var rawData: String = "",

        var orderId: String = ""
) {
    companion object {
        private const val PARAM_TALNOTEC_KEY = "k"
        private const val PARAM_ORDER = "o"
        private const val PARAM_RESTAURANT = "r"

        // The URI host becomes the prefix, the order id comes from its query
        fun parse(rawData: String): ConnectOrderData {
            val url = Uri.parse(rawData)
            // For example, host h with query o=42 gives prefix h and orderId 42, and a missing
            // host or o gives an empty string.
            return ConnectOrderData(
                prefix = url.host ?: "",
                rawData = rawData,
                orderId = url.getQueryParameter(PARAM_ORDER) ?: "")
        }
    }
}
