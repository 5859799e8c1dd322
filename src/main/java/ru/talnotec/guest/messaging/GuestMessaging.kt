/*
 * Moves the Firebase topic subscription for a restaurant from the "guest-" topic to the "guest-a-"
 * topic.
 */
package ru.talnotec.guest.messaging

import com.google.firebase.messaging.FirebaseMessaging

import ru.talnotec.guest.core.model.talnotec.socket.Messaging

class GuestMessaging : Messaging {

    override fun updateTopicSubscriptions(restaurantKey: Long) {
        // For restaurantKey 42 this leaves topic "guest-42" and joins "guest-a-42".
        FirebaseMessaging.getInstance().unsubscribeFromTopic("guest-$restaurantKey")
        FirebaseMessaging.getInstance().subscribeToTopic("guest-a-$restaurantKey")
    }
}
