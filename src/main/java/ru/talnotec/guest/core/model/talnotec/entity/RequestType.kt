/*
 * A request type whose parentId defaults to null and isGroup to false.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class RequestType(
    var id: Long,
    var name: String = "",
    var parentId: Int? = null,
    var isGroup: Boolean = false,
    var isActive: Boolean = true
)
