/*
 * Plain data holder for a brand's id, name, image and restCount.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class BrandInfo(
    var id: Long,
    var name: String = "",
    var image: String = "",
    var restCount: Int = 0
)
