/*
 * Holds a product tag's name, icon and active flag, identified by id.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class ProductTag(
    var id: Long,
    var name: String = "",
    var isActive: Boolean = true,
    var icon: String = ""
)
