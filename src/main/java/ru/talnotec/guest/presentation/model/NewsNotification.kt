package ru.talnotec.guest.presentation.model

/**
 * The id is held only by this subclass. The third argument to PushNotification is always null
 * here.
 */
class NewsNotification(val id: Long,
                       title: String,
                       description: String
) : PushNotification(title, description, null)
