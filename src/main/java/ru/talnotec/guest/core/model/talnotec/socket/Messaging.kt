package ru.talnotec.guest.core.model.talnotec.socket

/**
 * Push messaging: subscribes the device to the topics of a restaurant.
 */
interface Messaging {
    fun updateTopicSubscriptions(restaurantKey: Long)
}
