package ru.talnotec.guest.presentation.model

/**
 * A reminder about order items not yet sent; it has no description.
 */
class PendingOrderNotification(title: String) : PushNotification(title)
