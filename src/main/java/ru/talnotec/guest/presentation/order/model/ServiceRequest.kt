/*
 * A data class pairing an id with a name; both arguments are optional.
 */
package ru.talnotec.guest.presentation.order.model

data class ServiceRequest(
    val id: Long = 0,
    val name: String = ""
)
