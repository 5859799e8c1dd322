/*
 * Mutable guest details, with the persons count kept as text and defaulting to one.
 */
package ru.talnotec.guest.presentation.model

data class Person(
    var name: String = "",
    var isNameEditable: Boolean = true,
    var phone: String = "",
    var personsCount: String = "1"
)
