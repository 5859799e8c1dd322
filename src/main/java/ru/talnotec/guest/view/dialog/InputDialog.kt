/*
 * Shows an alert dialog holding a text field from a caller-supplied layout, with OK and Cancel
 * buttons, and reports the entered text or a cancellation to a Callback fetched through
 * getCallback. newInstance stores everything in fragment arguments, and onCreateDialog inflates
 * the layout and fills the field. onStart wires the buttons and the keyboard's editor action, and
 * onStop releases that subscription. onPause writes the current text back into the arguments, so a
 * dialog rebuilt later starts with what the user had typed.
 */
package ru.talnotec.guest.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import ru.talnotec.guest.R

class InputDialog : BaseDialogFragment() {
    companion object {
        private const val ARG_REQUEST_CODE = "ARG_REQUEST_CODE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_TITLE_RES_ID = "ARG_TITLE_RES_ID"
        private const val ARG_INPUT = "ARG_INPUT"
        private const val ARG_INPUT_LAYOUT_RES_ID = "ARG_INPUT_LAYOUT_RES_ID"
        private const val ARG_CANCELABLE = "ARG_CANCELABLE"
        private const val ARG_CANCEL_ON_TOUCH_OUTSIDE = "ARG_CANCEL_ON_TOUCH_OUTSIDE"

        /**
         * inputLayoutResId has no default and must name a data-binding layout containing a
         * TextView with id input. A non-zero titleResId wins over title, and input is the initial
         * text.
         */
        fun newInstance(@LayoutRes inputLayoutResId: Int,
                        requestCode: Int = 0,
                        title: String? = null,
                        @StringRes titleResId: Int = 0,
                        input: String? = null,
                        cancelable: Boolean = true,
                        cancelOnTouchOutside: Boolean = true): InputDialog {
            return InputDialog().apply {
                arguments?.apply {
                    putInt(ARG_REQUEST_CODE, requestCode)
                    title?.let { putString(ARG_TITLE, it) }
                    putInt(ARG_TITLE_RES_ID, titleResId)
                    input?.let { putString(ARG_INPUT, it) }
                    putInt(ARG_INPUT_LAYOUT_RES_ID, inputLayoutResId)
                    putBoolean(ARG_CANCELABLE, cancelable)
                    putBoolean(ARG_CANCEL_ON_TOUCH_OUTSIDE, cancelOnTouchOutside)
                }
            }
        }
    }

    interface Callback {
        fun onInputConfirmed(dialog: InputDialog, requestCode: Int, input: String)
        fun onCancelled(dialog: InputDialog, requestCode: Int)
    }

    /**
     * Assigned in onCreateDialog. getInputText, the editor-action subscription and onPause all
     * read it, so they must run only after the dialog was created.
     */
    private lateinit var inputWidget: TextView
    /**
     * Starts as an empty disposable so onStop has something to dispose even when no subscription
     * was made; each onStart replaces it.
     */
    private var disposable: Disposable = Disposables.empty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw NullPointerException()
        val builder = AlertDialog.Builder(activity)

        val titleResId = arguments?.getInt(ARG_TITLE_RES_ID) ?: 0
        if (titleResId != 0) {
            builder.setTitle(titleResId)
        } else {
            builder.setTitle(arguments?.getString(ARG_TITLE))
        }

        val layoutInflater = this.activity!!.layoutInflater

        // Inflated without a parent; if the argument is missing, the layout id falls back to 0.
        val binding = DataBindingUtil
                .inflate<ViewDataBinding>(layoutInflater,
                        arguments?.getInt(ARG_INPUT_LAYOUT_RES_ID) ?: 0,
                        null,
                        false)
        // Throws if the layout has no view with id input.
        inputWidget = binding.root.findViewById(R.id.input)!!
        // Restores text saved by onPause, or else the initial input.
        inputWidget.text = arguments?.getString(ARG_INPUT)

        builder.setView(binding.root)

        // Null listeners here; onStart replaces the button click listeners, so a click does not
        // dismiss the dialog and only reports to the callback.
        builder.setPositiveButton(ru.talnotec.guest.teahouse.R.string.title_dialog_button_ok, null)
        builder.setNeutralButton(ru.talnotec.guest.teahouse.R.string.title_dialog_button_cancel, null)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(arguments?.getBoolean(ARG_CANCEL_ON_TOUCH_OUTSIDE) ?: false)

        return dialog
    }

    private fun getInputText(): String {
        return inputWidget.text.toString()
    }

    override fun onStart() {
        super.onStart()

        // Same false fallback as the builder when arguments are missing.
        setCancelable(arguments?.getBoolean(ARG_CANCELABLE) ?: false)

        // Confirm the input on an editor action of the keyboard while the dialog is started
        disposable = RxTextView.editorActions(inputWidget)
                .subscribe { sendResult() }

        getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { sendResult() }
        // The neutral button is labeled cancel and reports onCancelled directly. With its listener
        // replaced, the click does not cancel the dialog, so onCancel would not fire.
        getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener { getCallback(Callback::class.java)?.onCancelled(this@InputDialog, arguments?.getInt(ARG_REQUEST_CODE) ?: 0) }
    }

    /**
     * Reports the current text with the request code, defaulting to 0; nothing here dismisses the
     * dialog.
     */
    private fun sendResult() {
        getCallback(Callback::class.java)?.onInputConfirmed(this, arguments?.getInt(ARG_REQUEST_CODE) ?: 0, getInputText())
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        getCallback(Callback::class.java)?.onCancelled(this, arguments?.getInt(ARG_REQUEST_CODE) ?: 0)
    }

    /**
     * Saves the typed text into the arguments before pausing, so the next onCreateDialog shows it.
     */
    override fun onPause() {
        arguments?.putString(ARG_INPUT, getInputText())
        super.onPause()
    }

    /**
     * Pairs with the subscription made in onStart, so editor actions are ignored while stopped and
     * subscriptions do not pile up across restarts.
     */
    override fun onStop() {
        disposable.dispose()
        super.onStop()
    }
}
