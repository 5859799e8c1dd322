/*
 * Holds a guest's id alongside a second, encrypted id string, both immutable.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class GuestId(val id: String = "", val encryptedId: String = "")
