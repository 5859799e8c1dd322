package ru.talnotec.guest.presentation.model

/**
 * A push about an update of the guest's order.
 */
class OrderChangesNotification(title: String, description: String) : PushNotification(title, description)
