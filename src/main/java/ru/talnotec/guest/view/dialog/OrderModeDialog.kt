/*
 * Shows an alert dialog that asks the user to choose between restaurant and delivery ordering, and
 * reports the choice or a cancel to the Callback that getCallback returns. onCreateDialog inflates
 * the layout and wires each layout button to one Callback method. Nothing in this class dismisses
 * the dialog after a click, so the receiver decides what happens next.
 */
package ru.talnotec.guest.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import ru.talnotec.guest.databinding.DOrderModeBinding
import ru.talnotec.guest.teahouse.R

/**
 * The two buttons map crosswise: restaurantButton calls onRestaurantModeSelected and deliveryButton
 * calls onDeliveryModeSelected.
 */
class OrderModeDialog : BaseDialogFragment() {

    companion object {

        fun newInstance(): OrderModeDialog {
            return OrderModeDialog()
        }
    }

    interface Callback {
        fun onDeliveryModeSelected(dialog: OrderModeDialog)
        fun onRestaurantModeSelected(dialog: OrderModeDialog)

        fun onCancelled(dialog: OrderModeDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // activity!! throws if the fragment has no activity. The view is inflated with no parent
        // because setView attaches it later.
        val binding = DataBindingUtil.inflate<DOrderModeBinding>(activity!!.layoutInflater, R.layout.d_order_mode, null, false)

        binding.restaurantButton.setOnClickListener {
            // Because of the safe call, a click does nothing when getCallback returns null.
            getCallback(Callback::class.java)?.onRestaurantModeSelected(this)
        }
        binding.deliveryButton.setOnClickListener {
            getCallback(Callback::class.java)?.onDeliveryModeSelected(this)
        }

        val builder = AlertDialog.Builder(activity!!)
                .setTitle(R.string.title_dialog_select_order_mode)

        val dialog = builder.setView(binding.root).create()
        // A touch outside the dialog does not cancel it, so onCancel runs only for other cancels
        // such as the back key.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)

        // The base class handles the cancel first, and then the Callback is told.
        getCallback(Callback::class.java)?.onCancelled(this)
    }
}
