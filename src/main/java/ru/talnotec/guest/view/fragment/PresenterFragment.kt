/*
 * Ties an MVP presenter to the fragment lifecycle. The view is bound in onStart and unbound in
 * onStop, and the presenter is destroyed when detaching finishes. Base View calls are turned into
 * messages or a single progress dialog.
 */
package ru.talnotec.guest.view.fragment

import android.os.Bundle
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.view.dialog.SpinnerProgressDialog
import ru.talnotec.guest.view.notification.Message

abstract class PresenterFragment<P : Presenter<in V>, V : View> : BaseFragment(), View {

    protected abstract val mvpView: V
    protected abstract val presenter: P

    private var progressDialog: SpinnerProgressDialog? = null

    override fun onStart() {
        super.onStart()
        presenter.onBindView(mvpView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The progress dialog is dismissed once state is saved, so a later showProgress opens a
        // new one.
        hideProgress()
    }

    override fun onStop() {
        presenter.onUnbindView(mvpView)
        super.onStop()
    }

    override fun showMessage(error: String) = showMessage(Message.createAlert(error))

    override fun showWarning(info: String) = showMessage(Message.createInfo(info))

    /**
     * Confirmations use the same info message as warnings.
     */
    override fun showConfirm(confirm: String) = showMessage(Message.createInfo(confirm))

    override fun showProgress(info: String) {
        // Dismissing any earlier dialog first means progressDialog refers to at most one progress
        // dialog.
        hideProgress()
        val dialog = SpinnerProgressDialog.newInstance(info, false)
        dialog.show(childFragmentManager, SpinnerProgressDialog::class.java.simpleName)
        progressDialog = dialog
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onDetachFinished() {
        presenter.onDestroy()
        super.onDetachFinished()
    }
}
