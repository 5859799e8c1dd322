package ru.talnotec.guest.presentation.messaging

import android.os.Bundle
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage

/**
 * Routes in-app messages to the bound receivers, or to a system notification when none takes them,
 * and schedules delayed messages.
 */
interface MessageMonitor {

    fun addReceiver(receiver: MessageReceiver)

    fun removeReceiver(receiver: MessageReceiver)

    fun handleExtras(extras: Bundle)

    fun scheduleMessage(requestCode: Int, message: InAppMessage, intervalMillis: Long)

    fun cancelScheduled(requestCode: Int)
}
