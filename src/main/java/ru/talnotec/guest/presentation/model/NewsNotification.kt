package ru.talnotec.guest.presentation.model

/**
 * The id is held only by this subclass.
 */
class NewsNotification(val id: Long,
                       title: String,
                       description: String
) : PushNotification(title, description)
