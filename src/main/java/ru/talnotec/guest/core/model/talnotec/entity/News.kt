/*
 * Mutable record of a news item with text, links, a numeric date, and flags for active and shown.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class News(
    var id: Long,
    var restaurantKey: Long = 0,
    var title: String = "",
    var description: String = "",
    var url: String = "",
    var imageUrl: String = "",
    var previewUrl: String = "",
    var date: Long = 0,
    var isActive: Boolean = true,
    var videoUrl: String = "",
    var shown: Boolean = false
)
