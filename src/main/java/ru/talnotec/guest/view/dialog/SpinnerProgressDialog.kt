/*
 * Builds an AlertDialog whose view is an indeterminate ProgressBar. The message and the cancel
 * flag are read from the fragment arguments when the dialog is built.
 */
package ru.talnotec.guest.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.ProgressBar

/**
 * Modal indeterminate progress with a message, shown while a presenter works.
 */
class SpinnerProgressDialog : BaseDialogFragment() {

    companion object {
        /**
         * These keys are shared by newInstance and onCreateDialog.
         */
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_CANCELABLE = "ARG_CANCELABLE"

        fun newInstance(message: String, cancelable: Boolean): SpinnerProgressDialog {
            return SpinnerProgressDialog().apply {
                arguments?.apply {
                    putString(ARG_MESSAGE, message)
                    putBoolean(ARG_CANCELABLE, cancelable)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without arguments the dialog cannot be cancelled, and getBoolean also gives false for a
        // missing key.
        isCancelable = arguments?.getBoolean(ARG_CANCELABLE) ?: false
        // Touching outside closes the dialog only when the dialog is cancelable, since both follow
        // isCancelable. A missing message leaves no message shown.
        return AlertDialog.Builder(activity!!)
            .setMessage(arguments?.getString(ARG_MESSAGE))
            .setView(ProgressBar(activity).apply { isIndeterminate = true })
            .create()
            .apply { setCanceledOnTouchOutside(isCancelable) }
    }

    /**
     * The hosts hide the progress from onSaveInstanceState too, after the state is saved.
     */
    override fun dismiss() = dismissAllowingStateLoss()
}
