/*
 * Base for the app's activities: it injects shared services, gives subclasses a saved-state
 * bundle, sets the action bar title for fragments, and shows dialogs and notifications.
 * savableState is filled from the saved bundle in onCreate and written back under one key in
 * onSaveInstanceState, so properties created by savedState survive recreation. onDestroy calls
 * onFinish only when the activity is really finishing. This gives subclasses a hook that
 * configuration changes skip.
 */
package ru.talnotec.guest.view.activity

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import javax.inject.Inject
import ru.talnotec.guest.GuestApp
import ru.talnotec.guest.analytics.ActivityMonitor
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.di.AppComponent
import ru.talnotec.guest.view.fragment.BaseFragment
import ru.talnotec.guest.view.notification.GuestNotification
import ru.talnotec.guest.view.notification.Message
import ru.talnotec.util.debounceClick
import ru.talnotec.view.delegate.InstanceStateProvider

abstract class BaseActivity : AppCompatActivity(), BaseFragment.TitleUpdateListener {

    @Inject
    lateinit var notification: GuestNotification

    @Inject
    lateinit var dispatcher: Dispatcher

    @Inject
    lateinit var activityMonitor: ActivityMonitor

    val appComponent: AppComponent
        get() = (application as GuestApp).appComponent

    private var debounceTime = 0L

    open val toolbar: Toolbar? = null

    private val savableState = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the state restore come before super.onCreate, which may restore fragments
        // that already use the injected fields or the saved state.
        appComponent.inject(this)

        savedInstanceState?.let { savableState.putAll(it.getBundle(SAVABLE_STATE_DEFAULT_NAME)) }
        super.onCreate(savedInstanceState)
    }

    /**
     * The delegate reads and writes savableState, so its value is kept only through
     * onSaveInstanceState below.
     */
    protected fun <T> savedState(defaultValue: T) = InstanceStateProvider.NotNull(savableState, defaultValue)

    override fun onSaveInstanceState(outState: Bundle) {

        outState.putBundle(SAVABLE_STATE_DEFAULT_NAME, savableState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        if (isFinishing) onFinish()
        super.onDestroy()
    }

    protected open fun onFinish() {}

    protected fun replaceFragment(layoutId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(layoutId, fragment)
                .commit()
    }

    override fun onTitleUpdate(fragment: BaseFragment): Boolean {
        val title = fragment.publicTitle
        val actionBar = supportActionBar

        // Returns false when the fragment has no title or there is no action bar, leaving the
        // title unchanged.
        return if (title != null && actionBar != null) {
            actionBar.title = title
            // A missing subtitle clears the previous one instead of leaving it on screen.
            actionBar.subtitle = fragment.publicSubtitle ?: ""
            true
        } else false
    }

    protected fun showMessage(message: Message) {
        // Posting through runOnUiThread lets callers on any thread show a message.
        runOnUiThread { notification.post(message) }
    }

    protected open fun hasBackStack() = supportFragmentManager.backStackEntryCount > 0

    // The dialog is tagged with its class name, so the same dialog is never shown twice
    protected fun <T : DialogFragment> showDialog(dialog: T) {
        with(dialog) {
            if (!isDialogShown(javaClass.simpleName)) {
                show(supportFragmentManager, javaClass.simpleName)
            }
        }
    }

    private fun isDialogShown(tag: String): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // A dialog that is being removed or is detached does not count, so a new one can be shown
        // while the old one is going away.
        return fragment != null && !fragment.isDetached && !fragment.isRemoving
    }

    protected fun dismissDialog(dialogClass: Class<out DialogFragment>) {
        val fragment = supportFragmentManager.findFragmentByTag(dialogClass.simpleName)
        // The isInstance check also covers a missing fragment or another fragment holding the same
        // tag.
        if (dialogClass.isInstance(fragment)) {
            dialogClass.cast(fragment).dismiss()
        }
    }

    /**
     * The value returned by debounceClick is stored and passed back on the next call.
     */
    fun debounce(function: () -> Unit) { debounceTime = debounceClick(debounceTime, function) }

    companion object {

        private const val SAVABLE_STATE_DEFAULT_NAME = "savable_state_default_name"
    }
}
