/*
 * Models a table or table group, linked upward through a nullable groupId.
 */
package ru.talnotec.guest.core.model.talnotec.entity

/**
 * Unlike Specificity, a new instance defaults to non-group and inactive.
 */
data class Table(
    var id: Long,
    var code: String = "",
    var uniqueCode: String = "",
    var name: String = "",
    var isGroup: Boolean = false,
    var groupId: Long? = null,
    var isActive: Boolean = false
)
