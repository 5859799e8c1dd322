package ru.talnotec.guest.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.databinding.DAddressEditBinding
import ru.talnotec.guest.teahouse.R

/**
 * Edits the parts of one delivery address and hands the edited address to Callback on OK.
 */
class AddressEditDialog : BaseDialogFragment() {

    interface Callback {
        fun saveAddress(address: Address)
    }

    private lateinit var binding: DAddressEditBinding
    private lateinit var address: Address

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DAddressEditBinding.inflate(activity!!.layoutInflater, null, false)
        // A missing address opens the editor on a blank one.
        address = arguments?.getParcelable(ARG_ADDRESS) ?: Address(0L, "")
        binding.setAddress(address)
        return AlertDialog.Builder(activity!!)
            .setView(binding.root)
            .setPositiveButton(R.string.title_dialog_button_ok) { _, _ -> saveAddress() }
            .setNeutralButton(R.string.title_dialog_button_cancel, null)
            .create()
    }

    /**
     * Only the house is bound both ways, so every field is read back from its input here.
     */
    private fun saveAddress() {
        with(binding) {
            address.city = cityEdit.text.toString()
            address.street = streetEdit.text.toString()
            address.house = houseEdit.text.toString()
            address.entrance = entranceEdit.text.toString()
            address.floor = floorEdit.text.toString()
            address.flat = flatEdit.text.toString()
        }
        getCallback(Callback::class.java)?.saveAddress(address)
    }

    companion object {
        private const val ARG_ADDRESS = "arg_address"

        fun newInstance(address: Address?): AddressEditDialog {
            return AddressEditDialog().apply {
                arguments?.putParcelable(ARG_ADDRESS, address)
            }
        }
    }
}
