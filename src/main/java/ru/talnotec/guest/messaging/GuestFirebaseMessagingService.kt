/*
 * Turns each incoming Firebase data message into an InAppMessage. It puts the message in a Bundle
 * under EXTRA_IN_APP_MESSAGE and passes that bundle to MessageMonitor.handleExtras on the main
 * thread, the same entry point GuestBroadcastReceiver uses. The monitor is injected in onCreate,
 * before any message arrives.
 */
package ru.talnotec.guest.messaging

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

import ru.talnotec.guest.GuestApp
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.MessageType
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.util.uncheckedCast

class GuestFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val EXTRA_IN_APP_MESSAGE = "extra_in_app_message"
    }

    @Inject
    lateinit var messageMonitor: MessageMonitor

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Missing fields default to "" or 0. A newsId or restaurantKey that is not a number also
        // becomes 0, so "abc" gives 0L.
        remoteMessage.data?.let {
            @Suppress("SpellCheckingInspection")
            val inAppMessage = @Suppress("SpellCheckingInspection") InAppMessage(
                    id = remoteMessage.messageId ?: "",
                    title = it["title"] ?: "",
                    body = it["body"] ?: "",
                    type = MessageType.fromInt(it["type"]?.toIntOrNull()),
                    host = it["host"] ?: "",
                    newsId = it["newsId"]?.toLongOrNull() ?: 0L,
                    restaurantKey = it["restaurantKey"]?.toLongOrNull() ?: 0L
            )

            val extras = Bundle()
            extras.putParcelable(EXTRA_IN_APP_MESSAGE, inAppMessage)
            // Messages arrive on a worker thread; the receivers that may take them drive views.
            Handler(Looper.getMainLooper()).post { messageMonitor.handleExtras(extras) }
        }
    }

    override fun onCreate() {
        // Injection precedes super.onCreate so that messageMonitor is set before messages are
        // delivered.
        application.uncheckedCast<GuestApp>().appComponent.inject(this)
        super.onCreate()
    }
}
