/*
 * Plain tag record holding an id, an image URL and a title.
 */
package ru.talnotec.guest.presentation.model

data class ProductTag(
    val id: Long,
    val imageUrl: String,
    val title: String
)
