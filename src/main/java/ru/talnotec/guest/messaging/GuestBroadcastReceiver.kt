/*
 * Passes the extras of each received broadcast to MessageMonitor.handleExtras, after injecting the
 * monitor from the application component.
 */
package ru.talnotec.guest.messaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import ru.talnotec.guest.GuestApp
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.util.safeCastTo

class GuestBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var messageMonitor: MessageMonitor

    override fun onReceive(context: Context?, intent: Intent?) {
        // If the context or application is null or not a GuestApp, nothing is injected and the
        // broadcast is dropped. An intent without extras is also ignored.
        context?.applicationContext?.safeCastTo(GuestApp::class)?.appComponent?.let {
            it.inject(this)
            intent?.extras?.let {
                messageMonitor.handleExtras(it)
            }
        }
    }
}
