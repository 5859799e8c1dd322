/*
 * Serves as the base for the app's dialogs. It injects the notification helper on attach, using
 * the host activity's component. It keeps a state bundle behind the createState delegates. On
 * pause, that bundle is copied into the fragment arguments, and on create it is read back, so the
 * values survive recreation. Callbacks are resolved from the parent fragment or activity.
 * onDestroyInternal runs only on a real removal or when the activity is finishing.
 */
package ru.talnotec.guest.view.dialog

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import android.widget.Button
import javax.inject.Inject
import ru.talnotec.guest.di.AppComponent
import ru.talnotec.guest.view.activity.BaseActivity
import ru.talnotec.guest.view.behavior.CallbackProvider
import ru.talnotec.guest.view.notification.GuestNotification
import ru.talnotec.guest.view.notification.Message
import ru.talnotec.view.delegate.InstanceStateProvider

open class BaseDialogFragment : AppCompatDialogFragment() {

    private val defaultState = Bundle()

    @Inject
    lateinit var notification: GuestNotification

    init {
        // Created at construction, so factory methods can put values into arguments before the
        // fragment is added.
        arguments = Bundle()
    }

    protected val appComponent: AppComponent
        get() = (activity as BaseActivity).appComponent

    protected val hostParent: Any?
        get() = when {
            // A parent fragment takes precedence over the activity as the callback source.
            parentFragment != null -> parentFragment
            activity != null -> activity
            else -> null
        }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so notification is ready for every later
        // lifecycle call.
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores the values written on the last pause, so delegates created with createState get
        // back their saved state instead of the defaults.
        arguments?.getBundle(SAVABLE_STATE_DEFAULT)?.let {
            defaultState.putAll(it)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        onPauseInternal()
        // Stores the current delegate values inside the arguments, which the system saves and
        // restores with the fragment.
        arguments?.putBundle(SAVABLE_STATE_DEFAULT, defaultState)
        super.onPause()
    }

    protected fun onPauseInternal() {}

    protected fun <T> createState(defaultValue: T) = InstanceStateProvider.NotNull(defaultState, defaultValue)

    protected fun <T> getCallback(callbackClass: Class<T>): T? {
        val host = hostParent
        // A CallbackProvider host picks the callback itself; otherwise the host is used directly
        // when it implements the class, and null comes back when neither applies.
        return if (host is CallbackProvider) {
            host.provideCallback(callbackClass)
        } else if (callbackClass.isInstance(host)) {
            callbackClass.cast(host)
        } else {
            null
        }
    }

    protected inline fun <reified T> getCallback(): T? = getCallback(T::class.java)

    /**
     * Works only when the subclass's dialog is an AlertDialog; the result is null when that button
     * was never set.
     */
    protected fun getButton(which: Int): Button? = (dialog as AlertDialog).getButton(which)

    protected fun showMessage(message: Message) {
        // Posts on the UI thread, and posts nothing once the fragment has no activity.
        activity?.runOnUiThread {
            notification.post(message)
        }
    }

    override fun onDestroy() {
        // When the fragment is not being removed, cleanup runs only if the activity is finishing,
        // so a configuration change skips it.
        if (!isRemoving) {
            if (activity?.isFinishing == true) {
                onDestroyInternal()
            }
        } else {
            onDestroyInternal()
        }
        super.onDestroy()
    }

    protected open fun onDestroyInternal() {}

    companion object {
        private const val SAVABLE_STATE_DEFAULT = "savable_state_default_name"
    }

}
