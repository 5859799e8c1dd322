/*
 * Mutable record of a named, coded entry for one id, active by default.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class MenuType(
    var id: Long,
    var name: String = "",
    var code: Int = 0,
    var isActive: Boolean = true
)
