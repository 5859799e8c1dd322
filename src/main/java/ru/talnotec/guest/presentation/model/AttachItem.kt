/*
 * Wraps an image URL, which also serves as its identifier.
 */
package ru.talnotec.guest.presentation.model

data class AttachItem(val imageUrl: String) : Identifiable {
    override val identifier: String
        get() = imageUrl
}
