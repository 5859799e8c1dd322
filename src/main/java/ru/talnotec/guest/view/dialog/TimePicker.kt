/*
 * Lets the user pick an hour and a minute from caller-supplied value lists, each in its own
 * picker. The factory stores the title, both arrays and the starting positions in the arguments;
 * onAttach reads them back and onCreateDialog applies them to the pickers. Picker values are
 * positions into the arrays: OK reports the values at those positions, while the Cancel button or
 * a cancel of the dialog reports cancellation. onPause writes the current positions back to the
 * arguments so a recreated dialog reopens on them.
 */
package ru.talnotec.guest.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import ru.talnotec.guest.databinding.DTimePickerBinding
import ru.talnotec.guest.teahouse.R
import ru.talnotec.util.setDisplayedItems

class TimePicker : BaseDialogFragment() {

    private lateinit var hours: IntArray
    private lateinit var minutes: IntArray
    /**
     * Positions into hours and minutes, not clock values; 0 selects the first entry.
     */
    private var selectedHour: Int = 0
    private var selectedMinute: Int = 0

    private lateinit var binding: DTimePickerBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.also {
            // The !! throws if an array is missing from the arguments.
            hours = it.getIntArray(hoursKey)!!
            minutes = it.getIntArray(minutesKey)!!
            selectedHour = it.getInt(selectedHoursKey)
            selectedMinute = it.getInt(selectedMinutesKey)
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        DTimePickerBinding
            .inflate(activity!!.layoutInflater, null, false)
            .also { binding = it }
            .let { binding ->

                binding.hourPicker.setDisplayedItems(hours.map { it.toString() })
                // The picker value is the index deliverSelectedTime later uses into hours.
                binding.hourPicker.value = selectedHour

                binding.minutesPicker.setDisplayedItems(minutes.map { it.toString() })
                binding.minutesPicker.value = selectedMinute

                AlertDialog.Builder(activity!!)
                    .setTitle(arguments?.getString(titleKey))
                    .setView(binding.root)
                    .setPositiveButton(R.string.title_dialog_button_ok) { _, _ -> deliverSelectedTime() }
                    .setNeutralButton(R.string.title_dialog_button_cancel) { _, _ ->
                        getCallback<Callback>()?.onTimePickerCancelled(this)
                    }
                    .create()
                    .apply { setCanceledOnTouchOutside(false) }
            }

    override fun onPause() {
        super.onPause()
        // Arguments survive fragment recreation, so onAttach restores the pickers where the user
        // left them.
        arguments?.putInt(selectedHoursKey, binding.hourPicker.value)
        arguments?.putInt(selectedMinutesKey, binding.minutesPicker.value)
    }

    private fun deliverSelectedTime() {
        // With hours 9, 10, 11 and the hour picker at 1, the reported hour is 10.
        getCallback<Callback>()
            ?.onTimeSelected(
                this,
                hours[binding.hourPicker.value],
                minutes[binding.minutesPicker.value]
            )
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        // Covers cancelling without a button, such as going back; touching outside was disabled in
        // onCreateDialog.
        getCallback<Callback>()?.onTimePickerCancelled(this)
    }

    interface Callback {
        fun onTimeSelected(
            dialog: TimePicker,
            hour: Int,
            minutes: Int
        )

        fun onTimePickerCancelled(dialog: TimePicker)
    }

    companion object {

        private val titleKey = "TITLE"
        private val hoursKey = "HOURS"
        private val minutesKey = "MINUTES"
        private val selectedHoursKey = "SELECTED_HOURS"
        private val selectedMinutesKey = "SELECTED_MINUTES"

        /**
         * selectedHour and selectedMinute are positions, defaulting to the first entries; every
         * write is skipped when arguments is null.
         */
        fun newInstance(
            title: String,
            hours: IntArray,
            minutes: IntArray,
            selectedHour: Int = 0,
            selectedMinute: Int = 0
        ) =
            TimePicker()
                .apply {
                    arguments?.putString(titleKey, title)
                    arguments?.putIntArray(hoursKey, hours)
                    arguments?.putIntArray(minutesKey, minutes)
                    arguments?.putInt(selectedHoursKey, selectedHour)
                    arguments?.putInt(selectedMinutesKey, selectedMinute)
                }
    }

}
