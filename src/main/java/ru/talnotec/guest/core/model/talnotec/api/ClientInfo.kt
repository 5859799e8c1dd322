/*
 * Client profile payload; the birthday is optional and uses the JSON name birthDate.
 */
package ru.talnotec.guest.core.model.talnotec.api

import com.fasterxml.jackson.annotation.JsonProperty

class ClientInfo(
    var name: String = "",
    var email: String = "",
    var phone: String = "",
    @JsonProperty("birthDate")
    var birthday: Long? = null
)
