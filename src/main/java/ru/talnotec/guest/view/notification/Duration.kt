package ru.talnotec.guest.view.notification

/**
 * How long a toast message stays on screen.
 */
enum class Duration {
    SHORT,
    LONG,
    INDEFINITE
}
