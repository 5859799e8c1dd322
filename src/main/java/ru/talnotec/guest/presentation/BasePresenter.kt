/*
 * Shared base for presenters that keeps the bound view, a remembered progress message and a bag of
 * RxJava subscriptions, and sends progress, messages and errors to whichever view is bound.
 * onBindView stores the view, replays progress, calls the subclass hook and then clears
 * isFirstAttach. Show helpers go through the nullable view, so output raised while unbound is
 * dropped, except progress. onDestroy clears subscriptions and resets the first-attach flag.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.exception.GuestException
import ru.talnotec.guest.presentation.view.View

abstract class BasePresenter<V: View>(protected val context: Context, protected val dispatcher: Dispatcher) : Presenter<V> {

    /**
     * Null between unbind and the next bind, so subclasses must reach it with safe calls.
     */
    protected var view: V? = null
        private set

    /**
     * Read as true inside onViewAttached only during the first bind after creation or onDestroy.
     */
    var isFirstAttach: Boolean = true
        private set

    private var progressMessage: String = ""
    protected val disposables = CompositeDisposable()


    abstract fun onViewAttached(view: V)


    override fun onBindView(view: V) {
        this.view = view

        // Replays the last progress text on rebind, so a progress message raised while detached
        // still shows until hideProgress empties it.
        if (progressMessage.isNotBlank())
            view.showProgress(progressMessage)

        onViewAttached(view)

        isFirstAttach = false
    }

    override fun onUnbindView(view: V) {
        // The identity check keeps a late unbind of an old view from clearing a newer view already
        // bound.
        if (this.view === view)
            this.view = null
    }

    protected fun showProgress(info: String) {
        progressMessage = info
        view?.showProgress(info)
    }

    protected fun showProgress(info: Int) = showProgress(getString(info))

    protected fun hideProgress() {
        progressMessage = ""
        view?.hideProgress()
    }

    /**
     * Reports the original throwable before mapping it to text for the view.
     */
    protected fun handleError(throwable: Throwable) {
        dispatcher.reportError(throwable)
        val mes = errorMessage(throwable)
        showError(mes)
    }

    // Maps a throwable to a user-facing message, unwrapping causes of runtime exceptions.
    protected fun errorMessage(throwable: Throwable): String {
        val cause = throwable.cause
        return when {
            // Recursion walks down wrapping runtime exceptions, e.g. a RuntimeException caused by
            // a ConnectException yields the network warning.
            throwable is RuntimeException && cause != null -> {
                errorMessage(cause)
            }
            throwable is GuestException -> throwable.message ?: "Smartcast doesn't work here for some reasons"
            // Matched on toString text, so any throwable whose class name or message contains that
            // word takes this branch.
            throwable.toString().contains("JsonMappingException") -> getString(R.string.data_loading_failure)
            throwable is ConnectException || throwable is SocketTimeoutException || throwable is SocketTimeoutException || throwable is HttpException || throwable is UnknownHostException -> getString(R.string.no_network_exception_warning)

            else -> throwable.toString()
        }
    }

    protected fun showError(error: String) = view?.showMessage(error)
    protected fun showError(resId: Int) = showError(getString(resId))

    protected fun showWarning(info: String) = view?.showWarning(info)
    protected fun showWarning(resId: Int) = showWarning(getString(resId))

    protected fun showConfirm(confirm: String) = view?.showConfirm(confirm)
    protected fun showConfirm(resId: Int) = showConfirm(getString(resId))

    protected fun getString(resId: Int): String  = context.getString(resId)
    protected fun formatString(resId: Int, vararg formatArgs: Any?): String = context.getString(resId, *formatArgs)


    override fun onDestroy() {
        disposables.clear()
        isFirstAttach = true
    }

}
