/*
 * Schedules one in-app reminder about a pending order five minutes ahead and cancels it on
 * request. The constructor subscribes to the order total and keeps a flag telling whether any
 * items are unsent. showPendingOrderNotification schedules only while that flag is true, so it
 * schedules nothing before the first emission. Both methods share one fixed id with the message
 * monitor.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.MessageType
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.util.generateUuid

class NotifPresenter(
    private val context: Context,
    private val dispatcher: Dispatcher,
    private val prefsConnection: PrefsContract.Connection,
    ordersInteractor: OrdersInteractor,
    private val messageMonitor: MessageMonitor
) {

    private var hasUnsentItems = false

    init {
        ordersInteractor.observeTotal().map { it.unsentItemsCount > 0 }.distinctUntilChanged().subscribe(
            { hasUnsentItems = it },
            { dispatcher.reportError(it) }
        )
    }

    fun showPendingOrderNotification() {
        if (hasUnsentItems) {
            // Cancelling first means repeated calls restart the delay under the same id instead of
            // adding a second reminder.
            messageMonitor.cancelScheduled(NOTIFICATION_ID)
            val message = InAppMessage(
                generateUuid(),
                title = context.getString(R.string.notification_title_pending_order),
                type = MessageType.PENDING_ORDER,
                restaurantKey = prefsConnection.restaurantKey,
                host = prefsConnection.serverUrl
            )

            messageMonitor.scheduleMessage(NOTIFICATION_ID, message, NOTIFICATION_PENDING_MILLIS)
        }
    }

    fun dismissPendingOrderNotification() {
        messageMonitor.cancelScheduled(NOTIFICATION_ID)
    }

    companion object {

        private const val NOTIFICATION_ID = 100

        /**
         * 5 * 60 * 1000 = 300000 ms, which is five minutes.
         */
        const val NOTIFICATION_PENDING_MILLIS: Long = 5 * 60 * 1000L
    }

}
