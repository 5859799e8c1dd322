package ru.talnotec.guest.view.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import javax.inject.Inject
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.di.AppComponent
import ru.talnotec.guest.view.activity.BaseActivity
import ru.talnotec.guest.view.behavior.CallbackProvider
import ru.talnotec.guest.view.notification.GuestNotification
import ru.talnotec.guest.view.notification.Message
import ru.talnotec.util.debounceClick
import ru.talnotec.view.delegate.InstanceStateProvider

/**
 * Base android [Fragment].
 *
 */
abstract class BaseFragment : Fragment() {

    /**
     * Receives title changes.
     */
    interface TitleUpdateListener {
        /**
         * Recipient of title changes.
         *
         * @param fragment Fragment that owns the title.
         * @return True if current fragment object title is used.
         */
        fun onTitleUpdate(fragment: BaseFragment): Boolean
    }

    /**
     * Default fragment title.
     */
    protected open val title: String? = null

    /**
     * Default fragment subtitle.
     */
    protected open val subtitle: String? = null

    /**
     * Fragment owner. Must be either parent fragment or parent activity.
     */
    protected val hostParent: Any?
        get() = when {
            // A parent fragment takes precedence over the activity, so nested fragments talk to
            // their parent.
            parentFragment != null -> parentFragment
            activity != null -> activity
            else -> null
        }

    /**
     * Returns if fragment is in active state.
     */
    open val isActive: Boolean
        get() = active

    /**
     * Returns application graph.
     */
    protected val appComponent: AppComponent
        get() = (activity as BaseActivity).appComponent

    /**
     * Public access to [title].
     */
    val publicTitle: String?
        get() = title

    /**
     * Public access to [subtitle].
     */
    val publicSubtitle: String?
        get() = subtitle

    @Inject
    lateinit var notification: GuestNotification

    @Inject
    lateinit var dispatcher: Dispatcher

    /**
     * Backing storage for every provider made by nullableStateProvider and savedState.
     */
    private val stateBundle = Bundle()

    /**
     * Индикатор состояния фрагмента.
     */
    private var active = false

    private var lastClickTime: Long = 0

    init {
        // Arguments are set in the constructor, before any attach, so onPause can always store
        // state in them and onCreate can read it back after the fragment is recreated.
        arguments = Bundle()
    }

    /**
     * Создает провайдер состояния объекта
     */
    protected fun <T> nullableStateProvider(): InstanceStateProvider.Nullable<T> {
        return InstanceStateProvider.Nullable(stateBundle)
    }

    /**
     * Создает провайдер состояния объекта
     */
    protected fun <T> savedState(defaultValue: T): InstanceStateProvider.NotNull<T> {
        return InstanceStateProvider.NotNull(stateBundle, defaultValue)
    }

    override fun onAttach(context: Context) {
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // State is restored before super.onCreate, so provider values are available once subclass
        // onCreate code runs after calling super.
        arguments?.getBundle(BUNDLE_STATE_NAME)?.also(stateBundle::putAll)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
    }

    override fun onPause() {
        // The subclass hook runs first so its writes to stateBundle are included when the bundle
        // is stored in arguments.
        saveState()
        arguments?.putBundle(BUNDLE_STATE_NAME, stateBundle)
        super.onPause()

    }

    protected open fun saveState() {

    }

    override fun onDetach() {
        // Final cleanup happens only on real removal or activity finish, not on a
        // configuration-change detach.
        if (isRemoving || activity!!.isFinishing)
            onDetachFinished()
        super.onDetach()
    }

    protected open fun onDetachFinished() {

    }

    /**
     * Default is false. Subclasses opt in by overriding.
     */
    open fun handleBackPress(): Boolean {
        return false
    }

    /**
     * Send message to notification system.
     *
     * @param message Message for posting.
     */
    protected fun showMessage(message: Message) {
        // Posting always happens on the UI thread. When the fragment has no activity, the message
        // is dropped.
        activity?.runOnUiThread {
            notification.post(message)
        }
    }

    /**
     * Show dialog if it is not shown.
     *
     * @param dialog Dialog to show.
     */
    protected fun <T : DialogFragment> showDialog(dialog: T) {
        // The tag is the dialog's class name, so at most one dialog of each class is shown at a
        // time.
        if (!isDialogShown(dialog::class.java.simpleName))
            dialog.show(childFragmentManager, dialog::class.java.simpleName)
    }

    /**
     * Check if dialog is shown.
     *
     * @param tag Tag of the fragment.
     * @return True if dialog is shown.
     */
    protected fun isDialogShown(tag: String): Boolean {
        val dialog = childFragmentManager.findFragmentByTag(tag)
        // A detached or removing dialog counts as not shown, so a new one can replace it.
        return dialog != null && !dialog.isDetached && !dialog.isRemoving
    }

    /**
     * Looks up a callback of [callbackClass] in the fragment owner.
     */
    protected fun <T : Any> getCallback(callbackClass: Class<T>): T? {
        return hostParent.run {
            when {
                // A CallbackProvider owner decides alone. If it returns null, the result is null
                // even if the owner itself implements callbackClass.
                this is CallbackProvider -> this.provideCallback(callbackClass)
                callbackClass.isInstance(this) -> callbackClass.cast(this)
                else -> null
            }
        }
    }

    /**
     * Forced update of the title of the fragment.
     *
     * @return True if title update succeeded.
     */
    protected fun updateTitle(): Boolean {
        // Returns false when no owner supplies a TitleUpdateListener.
        return getCallback(TitleUpdateListener::class.java)?.onTitleUpdate(this) ?: false
    }

    fun debounce(function: () -> Unit) {
        // The tag returned by debounceClick is kept so the next call can compare against it.
        lastClickTime = debounceClick(lastClickTime, function)
    }

    protected fun reportError(throwable: Throwable) = dispatcher.reportError(throwable)


    companion object {
        private const val BUNDLE_STATE_NAME = "savable_state_default_name"
    }
}
