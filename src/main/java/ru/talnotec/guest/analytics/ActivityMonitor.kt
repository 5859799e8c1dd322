/*
 * Observes the lifecycle of the whole process, not of single activities. It shows the
 * pending-order notification when the app goes to the background and dismisses it when the app
 * returns.
 */
package ru.talnotec.guest.analytics

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.ProcessLifecycleOwner
import ru.talnotec.guest.presentation.NotifPresenter

class ActivityMonitor(private val presenter: NotifPresenter) : LifecycleObserver {

    init {
        // Registering in init means that constructing the object is enough to start observing.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        presenter.showPendingOrderNotification()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        presenter.dismissPendingOrderNotification()
    }

}
