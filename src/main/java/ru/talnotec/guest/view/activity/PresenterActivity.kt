/*
 * Ties an activity's lifetime to a presenter. The view is bound in onStart and unbound in onStop,
 * so the presenter reaches it only while the activity is visible. The presenter is destroyed in
 * onFinish, which BaseActivity runs only when the activity is finishing. Messages go to the
 * notification as alert, info or confirm, and one progress dialog is tracked at a time.
 */
package ru.talnotec.guest.view.activity

import android.os.Bundle
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.view.dialog.SpinnerProgressDialog
import ru.talnotec.guest.view.notification.Message

/**
 * The activity passes itself as mvpView to the presenter.
 */
@Suppress("LeakingThis")
abstract class PresenterActivity<P : Presenter<in V>, V : View> : BaseActivity(), View {

    private var progressDialog: SpinnerProgressDialog? = null

    protected abstract val presenter: P

    protected abstract val mvpView: V

    override fun onStart() {
        super.onStart()
        presenter.onBindView(mvpView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The dialog is dismissed after saving, so a restored copy with no reference in
        // progressDialog cannot linger after recreation.
        hideProgress()
    }

    override fun onStop() {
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
        showMessage(Message.createConfirm(confirm))
    }

    override fun showProgress(info: String) {
        // Any tracked dialog is dismissed first, so at most one progress dialog started here is
        // open.
        hideProgress()

        val dialog = SpinnerProgressDialog.newInstance(info, false)
        dialog.show(supportFragmentManager, SpinnerProgressDialog::class.java.simpleName)
        progressDialog = dialog
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onFinish() {
        presenter.onDestroy()
        super.onFinish()
    }
}
