/*
 * Holds share text, image and landing links, all defaulting empty.
 */
package ru.talnotec.guest.core.model.talnotec.entity

class ShareParams(
    val description: String = "",
    val imageUrl: String = "",
    val landingUrl: String = ""
)
