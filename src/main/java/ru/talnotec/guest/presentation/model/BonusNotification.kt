package ru.talnotec.guest.presentation.model

/**
 * A push about a change of the bonus balance.
 */
class BonusNotification(title: String, description: String) : PushNotification(title, description)
