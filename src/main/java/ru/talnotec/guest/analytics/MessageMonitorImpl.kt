/*
 * Routes in-app messages either to a receiver registered by a screen or, when none takes them, to
 * a system notification. handleExtras gets a message from extras, either whole (it stores it) or
 * as an id (it loads it from the database). scheduleMessage stores the message and sets a one-shot
 * alarm whose broadcast carries only the id, so the message can be looked up again when the alarm
 * fires. Only the most recently added receiver is ever offered a message. Database work here
 * blocks the calling thread.
 */
package ru.talnotec.guest.analytics

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import io.reactivex.Completable
import java.util.LinkedHashSet
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.MessageType
import ru.talnotec.guest.core.storage.GuestDatabase
import ru.talnotec.guest.messaging.GuestBroadcastReceiver
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.guest.presentation.messaging.MessageReceiver
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.activity.RestaurantsActivity
import ru.talnotec.util.currentMillis
import ru.talnotec.util.getAlarmManager
import ru.talnotec.util.subscribeOnIo
import ru.talnotec.util.uncheckedCast

class MessageMonitorImpl(
        private val context: Context,
        private val database: GuestDatabase
) : MessageMonitor {

    /**
     * Keeps insertion order, so lastOrNull() returns the latest-added receiver still present.
     * Re-adding an existing receiver does not move it to the end.
     */
    private val receivers: MutableSet<MessageReceiver> = LinkedHashSet()

    override fun addReceiver(receiver: MessageReceiver) {
        receivers.add(receiver)
    }

    override fun removeReceiver(receiver: MessageReceiver) {
        receivers.remove(receiver)
    }

    /**
     * The full-message key wins when both keys are present. A null value, or an id with no stored
     * row, ends the call and shows nothing.
     */
    override fun handleExtras(extras: Bundle) {
        var message: InAppMessage
        if (extras.containsKey(KEY_MESSAGE)) {
            message = extras.getParcelable<InAppMessage>(KEY_MESSAGE) ?: return
            saveMessage(message)
        } else if (extras.containsKey(KEY_MESSAGE_ID)) {
            val messageId: String = extras.getString(KEY_MESSAGE_ID) ?: return
            val messages: List<InAppMessage> =
                    database.inAppMessageDao().getInAppMessagesById(messageId).blockingFirst()
            message = messages.firstOrNull() ?: return
        } else return
        // For example, a NEWS message with no receiver registered, or one whose receiver returns
        // false, falls through to a notification.
        if (!offerToReceivers(message)) {
            showNotification(message)
        }
    }

    private fun showNotification(message: InAppMessage) {
        val notificationIntent: Intent?
        when (message.type) {
            MessageType.UNKNOWN -> {
                notificationIntent = null
            }
            else -> {
                notificationIntent = Intent(context, RestaurantsActivity::class.java).apply {
                    putExtra(KEY_MESSAGE, message as Parcelable)
                }
            }
        }

        // Bonus changes and unlisted types use one channel per restaurant key, so restaurant 42
        // posts on channel "42". Pending orders and news each use one fixed channel.
        val (channelId, smallIcon) = when (message.type) {
            MessageType.BONUS_CHANGE ->
                message.restaurantKey.toString() to R.drawable.ic_stat_bonus
            MessageType.PENDING_ORDER ->
                "pendingOrder" to R.drawable.ic_stat_service
            MessageType.NEWS ->
                "news" to R.drawable.ic_stat_news
            else ->
                message.restaurantKey.toString() to R.drawable.ic_stat_restaurant
        }

        // Channels exist only from Android O on; creating a channel whose id already exists
        // updates its name and description instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notifyChannel = NotificationChannel(channelId,
                    context.getString(R.string.notify_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT)
            notifyChannel.description =
                    context.getString(R.string.notify_channel_descr, message.restaurantKey.toString())
            notifyChannel.enableLights(true)
            notifyChannel.lightColor = Color.GREEN
            context.getSystemService(Context.NOTIFICATION_SERVICE)
                    .uncheckedCast<NotificationManager>()
                    .createNotificationChannel(notifyChannel)
        }
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(message.title)
                .setContentText(message.body)
                .setAutoCancel(true)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        if (notificationIntent != null) {
            val notificationPendingIntent = PendingIntent.getActivity(context,
                    0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            notificationBuilder.setContentIntent(notificationPendingIntent)
        }
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build())
    }

    private fun saveMessage(message: InAppMessage) {
        // blockingAwait holds the caller until the insert completes and rethrows its error. This
        // ensures the row exists before its id is put into an alarm intent.
        val completable = Completable.fromCallable {
            database.inAppMessageDao().insertInAppMessage(message)
        }.subscribeOnIo()
        completable.blockingAwait()
    }

    // Offers the message to the most recently added receiver; returns whether it was handled.
    private fun offerToReceivers(message: InAppMessage): Boolean {
        // UNKNOWN messages are never offered to receivers. With no receivers registered,
        // lastOrNull gives null and the message counts as unhandled.
        when (message.type) {
            MessageType.UNKNOWN -> {
                return false
            }
            else -> {
                val receiver = receivers.lastOrNull()
                return receiver?.handle(message) ?: false
            }
        }
    }

    override fun scheduleMessage(requestCode: Int, message: InAppMessage, intervalMillis: Long) {
        // A message that a receiver accepts right away is neither stored nor scheduled.
        if (!offerToReceivers(message)) {
            saveMessage(message)
            val intent = Intent(context, GuestBroadcastReceiver::class.java).apply {
                putExtra(KEY_MESSAGE_ID, message.id)
            }
            val alarmIntent = PendingIntent.getBroadcast(context, requestCode,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // RTC uses wall-clock time and does not wake a sleeping device. For example,
            // intervalMillis of 60000 fires about one minute after this call.
            context.getAlarmManager().set(AlarmManager.RTC, currentMillis() + intervalMillis, alarmIntent)
        }
    }

    override fun cancelScheduled(requestCode: Int) {
        // PendingIntent matching ignores extras, so this intent without the id still finds the
        // alarm set with the same requestCode and target.
        val intent = Intent(context, GuestBroadcastReceiver::class.java)
        val alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0)
        context.getAlarmManager().cancel(alarmIntent)
    }

    companion object {
        private const val KEY_MESSAGE = "extra_in_app_message"
        private const val KEY_MESSAGE_ID = "extra_in_app_message_id"
    }
}
