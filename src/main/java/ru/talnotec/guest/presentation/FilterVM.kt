/*
 * Holds one filter's fixed id, name and icon, with a mutable status.
 */
package ru.talnotec.guest.presentation

class FilterVM(
    val id: Long,
    val name: String,
    var status: FilterStatus,
    val iconUrl: String,
)
