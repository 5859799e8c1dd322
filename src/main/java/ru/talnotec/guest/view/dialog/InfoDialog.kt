/*
 * Shows an alert dialog with a title, a message and up to three standard buttons, all configured
 * through fragment arguments that newInstance writes and onCreateDialog reads back. onCreateDialog
 * builds the AlertDialog from those arguments. onStart attaches click listeners to the buttons
 * once they exist, and onCancel reports cancellation. Both paths report to a Callback obtained
 * through getCallback, passing the request code so one host can tell several dialogs apart.
 */
package ru.talnotec.guest.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog

class InfoDialog : BaseDialogFragment() {
    companion object {
        private const val ARG_REQUEST_CODE = "REQUEST_CODE"
        private const val ARG_TITLE = "TITLE"
        private const val ARG_TITLE_RES_ID = "TITLE_RES_ID"
        private const val ARG_DESCRIPTION = "DESCRIPTION"
        private const val ARG_DESCRIPTION_RES_ID = "DESCRIPTION_RES_ID"
        private const val ARG_BUTTON_IDS = "BUTTON_IDS"
        private const val ARG_BUTTON_NAMES = "BUTTON_NAMES"
        private const val ARG_BUTTON_NAMES_IDS = "BUTTON_NAMES_IDS"
        private const val ARG_CANCELABLE = "ARG_CANCELABLE"
        private const val ARG_CANCEL_ON_TOUCH_OUTSIDE = "ARG_CANCEL_ON_TOUCH_OUTSIDE"

        /**
         * Title and description each accept a string or a resource id, and a non-zero id wins over
         * the string. Null strings and arrays are not stored, and every write goes through
         * arguments?, so nothing is stored if the fragment has no argument bundle at that point.
         * The button arrays are parallel: buttonIds[i] is a DialogInterface button constant whose
         * label comes from buttonNamesIds[i] or buttonNames[i].
         */
        fun newInstance(requestCode: Int = 0,
                        title: String? = null,
                        @StringRes titleResId: Int = 0,
                        description: String? = null,
                        @StringRes descriptionResId: Int = 0,
                        @IdRes buttonIds: IntArray? = null,
                        buttonNames: Array<String>? = null,
                        @StringRes buttonNamesIds: IntArray? = null,
                        cancelable: Boolean = true,
                        cancelOnTouchOutside: Boolean = true): InfoDialog {
            return InfoDialog().apply {
                arguments?.apply {
                    putInt(ARG_REQUEST_CODE, requestCode)
                    title?.let { putString(ARG_TITLE, it) }
                    putInt(ARG_TITLE_RES_ID, titleResId)
                    description?.let { putString(ARG_DESCRIPTION, it) }
                    putInt(ARG_DESCRIPTION_RES_ID, descriptionResId)
                    buttonIds?.let { putIntArray(ARG_BUTTON_IDS, it) }
                    buttonNames?.let { putStringArray(ARG_BUTTON_NAMES, it) }
                    buttonNamesIds?.let { putIntArray(ARG_BUTTON_NAMES_IDS, it) }
                    putBoolean(ARG_CANCELABLE, cancelable)
                    putBoolean(ARG_CANCEL_ON_TOUCH_OUTSIDE, cancelOnTouchOutside)
                }
            }
        }
    }

    /**
     * Both methods receive the request code given to newInstance, or 0. buttonId is one of
     * DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    interface Callback {
        fun onButtonClicked(dialog: InfoDialog, requestCode: Int, @IdRes buttonId: Int)
        fun onCancelled(dialog: InfoDialog, requestCode: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw NullPointerException()
        val builder = AlertDialog.Builder(activity)

        // A resource id of 0 means unset, so the plain string is used instead, and that string may
        // itself be null.
        val titleResId = arguments?.getInt(ARG_TITLE_RES_ID) ?: 0
        if (titleResId != 0) {
            builder.setTitle(titleResId)
        } else {
            builder.setTitle(arguments?.getString(ARG_TITLE))
        }

        val descriptionResId = arguments?.getInt(ARG_DESCRIPTION_RES_ID) ?: 0
        if (descriptionResId != 0) {
            builder.setMessage(descriptionResId)
        } else {
            builder.setMessage(arguments?.getString(ARG_DESCRIPTION))
        }

        // Missing arguments make the dialog non-cancelable here, unlike the true default of
        // newInstance.
        builder.setCancelable(arguments?.getBoolean(ARG_CANCELABLE) ?: false)

        val buttonIds = arguments?.getIntArray(ARG_BUTTON_IDS) ?: intArrayOf()
        val buttonNames = arguments?.getStringArray(ARG_BUTTON_NAMES) ?: arrayOf()
        val buttonNamesIds = arguments?.getIntArray(ARG_BUTTON_NAMES_IDS) ?: intArrayOf()

        // Finds where dialogButtonId sits in buttonIds and labels that button from the same index
        // of buttonNamesIds first, then buttonNames. For example, buttonIds = [POSITIVE, NEGATIVE]
        // with one label id and names ["a", "b"] gives POSITIVE the resource label and NEGATIVE
        // the name "b". A button whose index has neither label is not added.
        fun setupButton(dialogButtonId: Int,
                        intMethodSetup: (id: Int) -> Unit,
                        stringMethodSetup: (name: String) -> Unit) {
            val buttonIndex = buttonIds.indexOf(dialogButtonId)
            if (buttonIndex < 0) {
                // Button is not set
                return
            }
            when {
                buttonNamesIds.size > buttonIndex && buttonIndex >= 0 -> intMethodSetup(buttonNamesIds[buttonIndex])
                buttonNames.size > buttonIndex && buttonIndex >= 0 -> stringMethodSetup(buttonNames[buttonIndex])
            }
        }

        // Builder listeners are null; the real click handling is attached in onStart because the
        // button views exist only once the dialog is shown.
        setupButton(
                DialogInterface.BUTTON_POSITIVE,
                { builder.setPositiveButton(it, null) },
                { builder.setPositiveButton(it, null) })
        setupButton(
                DialogInterface.BUTTON_NEGATIVE,
                { builder.setNegativeButton(it, null) },
                { builder.setNegativeButton(it, null) })
        setupButton(
                DialogInterface.BUTTON_NEUTRAL,
                { builder.setNeutralButton(it, null) },
                { builder.setNeutralButton(it, null) })

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(arguments?.getBoolean(ARG_CANCEL_ON_TOUCH_OUTSIDE) ?: false)

        return dialog
    }

    /**
     * Runs after the dialog is shown, so getButton can be asked for the button views; the ?. skips
     * any button it returns null for.
     */
    override fun onStart() {
        super.onStart()

        // Applies the cancelable flag on the fragment as well as on the builder, with the same
        // false fallback.
        setCancelable(arguments?.getBoolean(ARG_CANCELABLE) ?: false)

        val requestCode = arguments?.getInt(ARG_REQUEST_CODE) ?: 0

        val idList = arrayOf(
                DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL
        )
        for (buttonId in idList) {
            // Replacing the view's listener bypasses the dismissal AlertDialog performs for its
            // buttons. A click therefore leaves the dialog open and only reports buttonId, so
            // closing the dialog is up to the callback.
            getButton(buttonId)?.setOnClickListener {
                getCallback(Callback::class.java)?.onButtonClicked(this, requestCode, buttonId)
            }
        }
    }

    /**
     * Fires when the dialog is cancelled, for example by back press or an outside touch when
     * allowed; with their listeners replaced, button clicks do not come here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        getCallback(Callback::class.java)?.onCancelled(this, arguments?.getInt(ARG_REQUEST_CODE) ?: 0)
    }
}
