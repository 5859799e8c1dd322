/*
 * Base for dialogs that act as a presenter's View. The presenter is bound to mvpView in onStart,
 * unbound in onStop, and told in onDestroyInternal that the dialog is gone. View messages become
 * Message objects, and at most one spinner progress dialog is kept as a child fragment.
 */
package ru.talnotec.guest.view.dialog

import android.os.Bundle
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.view.notification.Message

abstract class PresenterDialog<P : Presenter<in V>, V : View> : BaseDialogFragment(), View {

    protected abstract val presenter: P
    protected abstract val mvpView: V
    private var progressDialog: SpinnerProgressDialog? = null

    init {
        // Every instance has a non-null arguments Bundle from construction on, so subclasses can
        // put values in it directly.
        arguments = Bundle()
    }

    override fun onStart() {
        super.onStart()
        presenter.onBindView(mvpView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Any shown progress dialog is removed each time state is saved.
        hideProgress()
    }

    override fun onStop() {
        // The presenter is unbound before the base class stops.
        presenter.onUnbindView(mvpView)
        super.onStop()
    }

    override fun showMessage(error: String) {
        showMessage(Message.createAlert(error))
    }

    override fun showWarning(info: String) {
        showMessage(Message.createInfo(info))
    }

    override fun showConfirm(confirm: String) {
        // Confirmations use the same info style as warnings.
        showMessage(Message.createInfo(confirm))
    }

    override fun showProgress(info: String) {
        // The previous progress dialog is dismissed first, so two showProgress calls in a row
        // still leave only one spinner.
        hideProgress()
        progressDialog = SpinnerProgressDialog.newInstance(info, false).apply {
            show(childFragmentManager, SpinnerProgressDialog::class.java.simpleName)
        }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onDestroyInternal() {
        presenter.onDestroy()
        super.onDestroyInternal()
    }
}
