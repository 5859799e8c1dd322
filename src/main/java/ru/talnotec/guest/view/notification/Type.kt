package ru.talnotec.guest.view.notification

/**
 * Kind of a toast message; it picks the toast's background.
 */
enum class Type {
    INFO,
    ALERT,
    CONFIRM
}
