/*
 * Describes a language by id and name, active by default.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class SupportLang(
    var id: Long,
    var name: String = "",
    var isActive: Boolean = true
)
