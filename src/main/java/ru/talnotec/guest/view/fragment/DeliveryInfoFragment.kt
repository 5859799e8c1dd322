/*
 * Drives the order setup screen, where the user picks the delivery type, delivery time, payment
 * type and address, and sees the person name and policy links. Each user choice is passed straight
 * to the presenter. The presenter redraws the whole form through showDeliveryInfo, which also
 * keeps the latest model in deliveryInfo for the time picker and the off-hours warning. Dialog
 * answers arrive through the InfoDialog and TimePicker callbacks. Results from the payment and
 * address screens are routed by request code in onActivityResult. The presenter is injected in
 * onAttach and the binding is built in onCreateView, and both must exist before any view method
 * runs.
 */
package ru.talnotec.guest.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.KeyListener
import android.view.LayoutInflater
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryType
import ru.talnotec.guest.core.model.talnotec.entity.PaymentType
import ru.talnotec.guest.databinding.FDeliveryInfoBinding
import ru.talnotec.guest.presentation.DeliveryInfoPresenter
import ru.talnotec.guest.presentation.model.DeliveryInfo
import ru.talnotec.guest.presentation.view.DeliveryInfoView
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.activity.OnlinePaymentActivity
import ru.talnotec.guest.view.activity.SelectAddressActivity
import ru.talnotec.guest.view.adapter.setLinkText
import ru.talnotec.guest.view.dialog.InfoDialog
import ru.talnotec.guest.view.dialog.TimePicker
import ru.talnotec.util.currentMillis
import ru.talnotec.util.getHourOfDay
import ru.talnotec.util.localTimeAt
import ru.talnotec.util.utcTimeAt
import ru.talnotec.util.prependIfNotBlank
import ru.talnotec.util.setVisible

class DeliveryInfoFragment : PresenterFragment<DeliveryInfoPresenter, DeliveryInfoView>(), DeliveryInfoView,
    InfoDialog.Callback, TimePicker.Callback {

    /**
     * The host is found through getCallback. onSetupCompleted fires after the order is sent, and
     * onOrderRetry fires when the user confirms the order error dialog.
     */
    interface Callback {
        fun onSetupCompleted()
        fun onOrderRetry()
    }

    @Inject
    override lateinit var presenter: DeliveryInfoPresenter

    private lateinit var binding: FDeliveryInfoBinding

    /**
     * Set after the first off-hours warning, so later calls in the same fragment instance show no
     * further dialogs.
     */
    private var warningShown = false

    override val mvpView: DeliveryInfoView = this
    override val title: String get() = getString(R.string.title_order_setup)

    /**
     * Starts as a default DeliveryInfo, so showTimePicker and the binding have a model before the
     * presenter first calls showDeliveryInfo.
     */
    private var deliveryInfo: DeliveryInfo = DeliveryInfo()

    override fun onAttach(context: Context) {
        // Injecting here assigns the lateinit presenter before onCreateView's listeners or any
        // view callback can reach it.
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        binding = FDeliveryInfoBinding.inflate(inflater, container, false)
        binding.deliveryInfo = this.deliveryInfo
        // The tag keeps the original key listener, so showDeliveryInfo can restore it after it has
        // set the listener to null to lock the name.
        binding.personName.tag = binding.personName.keyListener

        // Each navigation listener returns true, which lets the tapped item show as selected.
        binding.deliveryAddress.setOnNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.shippingDelivery) {
                presenter.setDeliveryType(DeliveryType.COURIER)
            } else {
                presenter.setDeliveryType(DeliveryType.PICKUP)
            }
            true
        }

        binding.deliveryTime.setOnNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.deliveryTimeNow) {
                // A time of (0, 0) stands for the Now option, and showDeliveryInfo checks Now
                // whenever time is not above 0.
                presenter.setDeliveryTimes(0, 0)
            } else {
                // The chosen time comes back through onTimeSelected, and a cancel comes back
                // through onTimePickerCancelled.
                showTimePicker()
            }
            true
        }

        // Any item other than the two card ids maps to CASH.
        binding.paymentType.setOnNavigationItemSelectedListener { item ->
            presenter.setPaymentType(
                when (item.itemId) {
                    R.id.paymentTypeCardOnline -> PaymentType.CARD_IN_APP
                    R.id.paymentTypeCardOffline -> PaymentType.CARD
                    else -> PaymentType.CASH
                }
            )
            true
        }

        binding.address.setOnClickListener { presenter.openAddresses() }
        binding.imgAddress.setOnClickListener { presenter.openAddresses() }
        // Removing the key listener stops typing into the address; taps open the address list
        // instead.
        binding.address.keyListener = null

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Only focus gained in touch mode opens the address list. The listener exists only while
        // the fragment is resumed and is removed in onPause.
        binding.address.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus &&
                v.isInTouchMode)
                presenter.openAddresses()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.address.onFocusChangeListener = null
    }

    /**
     * The hour list comes from the delivery interval, and toHour itself is never offered. For 10
     * to 22 the list is 10..21. For an interval that wraps midnight, such as 22 to 2, the list is
     * 0, 1, 22, 23. When fromHour equals toHour, all 24 hours are offered.
     */
    private fun showTimePicker() {
        val times =
            if (deliveryInfo.deliveryInterval.fromHour < deliveryInfo.deliveryInterval.toHour)
                (deliveryInfo.deliveryInterval.fromHour until deliveryInfo.deliveryInterval.toHour).toList()
            else if (deliveryInfo.deliveryInterval.fromHour > deliveryInfo.deliveryInterval.toHour)
                (0 until deliveryInfo.deliveryInterval.toHour).toList().union(
                    (deliveryInfo.deliveryInterval.fromHour..23).toList()
                ).toList()
            else (0..23).toList()
        val hours = times.toIntArray()
        // The preselected hour comes from the stored time, or from one hour after now when no time
        // is set.
        val time = if(deliveryInfo.time > 0)
            deliveryInfo.time
        else
            currentMillis() + 60*60*1000 //час
        // If the hour is not in the list, indexOf returns -1 and takeIf turns it into 0. The
        // picker offers the minutes 0, 15, 30 and 45.
        val currentHour = getHourOfDay(time, false)
        val dialog =
            TimePicker.newInstance(
                getString(R.string.title_select_delivery_time),
                hours,
                (0..45 step 15).toList().toIntArray(),
                hours.indexOf(currentHour).takeIf { it > 0 } ?: 0
            )
        showDialog(dialog)
    }

    /**
     * The message names the interval hours from the last shown model.
     */
    override fun showOffHoursWarning() {
        if (!warningShown) {
            val dialog =
                InfoDialog.newInstance(
                    REQ_CODE_OFF_TIME_WARNING,
                    getString(R.string.caution),
                    description = getString(
                        R.string.delivery_off_time_warning,
                        deliveryInfo.deliveryInterval.fromHour,
                        deliveryInfo.deliveryInterval.toHour
                    ),
                    buttonIds = intArrayOf(DialogInterface.BUTTON_POSITIVE),
                    buttonNamesIds = intArrayOf(R.string.title_dialog_button_ok)
                )
            showDialog(dialog)
            warningShown = true
        }
    }

    /**
     * The given object becomes the stored model, and its localizedAddress is filled in. Blank
     * address parts are dropped and the rest are joined with ", ". A null address gives an empty
     * string.
     */
    @SuppressLint("SimpleDateFormat")
    override fun showDeliveryInfo(deliveryInfo: DeliveryInfo) {
        this.deliveryInfo = deliveryInfo
        this.deliveryInfo.localizedAddress =
            deliveryInfo.address?.let { address ->
                listOf(
                    address.city.prependIfNotBlank(getString(R.string.delivery_prefix_city)),
                    address.street,
                    address.house.prependIfNotBlank(getString(R.string.delivery_prefix_house)),
                    address.entrance.prependIfNotBlank(getString(R.string.delivery_prefix_entrance)),
                    address.floor.prependIfNotBlank(getString(R.string.delivery_prefix_floor)),
                    address.flat.prependIfNotBlank(getString(R.string.delivery_prefix_apartment))
                ).filter { !it.isNullOrBlank() }
                    .joinToString(", ")
            } ?: ""

        binding.deliveryInfo = deliveryInfo
        // Options the model doesn't support are hidden. The !! calls throw if the layout lacks one
        // of these ids.
        binding.deliveryAddress.findViewById<android.view.View>(R.id.shippingDelivery)!!
            .setVisible(deliveryInfo.deliveryTypes.contains(DeliveryType.COURIER))
        binding.deliveryAddress.findViewById<android.view.View>(R.id.shippingPickup)!!
            .setVisible(deliveryInfo.deliveryTypes.contains(DeliveryType.PICKUP))
        binding.paymentType.findViewById<android.view.View>(R.id.paymentTypeCash)!!
            .setVisible(deliveryInfo.paymentTypes.contains(PaymentType.CASH))
        binding.paymentType.findViewById<android.view.View>(R.id.paymentTypeCardOffline)!!
            .setVisible(deliveryInfo.paymentTypes.contains(PaymentType.CARD))
        binding.paymentType.findViewById<android.view.View>(R.id.paymentTypeCardOnline)!!
            .setVisible(deliveryInfo.paymentTypes.contains(PaymentType.CARD_IN_APP))

        // Restoring the saved listener makes the name editable again, and setting null locks it.
        if (deliveryInfo.person.isNameEditable)
            binding.personName.keyListener = binding.personName.tag as KeyListener?
        else
            binding.personName.keyListener = null

        // With a set time, the By time item shows it as HH:mm and is checked. Otherwise that item
        // gets its default title back and Now is checked.
        if (deliveryInfo.time > 0) {
            binding.deliveryTime.menu.findItem(R.id.deliveryTimeByTime).run {
                title = SimpleDateFormat("HH:mm").format(deliveryInfo.time)
                isChecked = true
            }
        } else {
            binding.deliveryTime.menu.findItem(R.id.deliveryTimeByTime)
                .setTitle(R.string.delivery_time_by_time)
            binding.deliveryTime.menu.findItem(R.id.deliveryTimeNow).run {
                isChecked = true
            }
        }

        // The address block is shown only for courier delivery.
        when (deliveryInfo.type) {
            DeliveryType.PICKUP -> {
                binding.addressLayout.setVisible(false)
                binding.deliveryAddress.menu.findItem(R.id.shippingPickup).run {
                    isChecked = true
                }
            }
            DeliveryType.COURIER -> {
                binding.addressLayout.setVisible(true)
                binding.deliveryAddress.menu.findItem(R.id.shippingDelivery).run {
                    isChecked = true
                }
            }
        }
        // The change field is visible only for cash payment.
        when (deliveryInfo.payment.type) {
            PaymentType.CASH -> {
                binding.paymentType.menu.findItem(R.id.paymentTypeCash).run {
                    isChecked = true
                }
                binding.changeLayout.setVisible(true)
            }
            PaymentType.CARD -> {
                binding.paymentType.menu.findItem(R.id.paymentTypeCardOffline).run {
                    isChecked = true
                }
                binding.changeLayout.setVisible(false)
            }
            PaymentType.CARD_IN_APP -> {
                binding.paymentType.menu.findItem(R.id.paymentTypeCardOnline)?.run {
                    isChecked = true
                }
                binding.changeLayout.setVisible(false)
            }
        }
        // Each redraw replaces the previous click listener, so a tap validates only once.
        binding.sendOrderFab.setOnClickListener { presenter.validateOrder() }
    }

    /**
     * The dialog is always dismissed first. Only the positive button on the order error dialog
     * goes on to ask the host to retry.
     */
    override fun onButtonClicked(dialog: InfoDialog, requestCode: Int, whichButton: Int) {
        dialog.dismiss()
        when (requestCode) {
            REQ_CODE_OFF_TIME_WARNING -> if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismissAllowingStateLoss()
            }
            REQ_CODE_ORDER_ERROR -> if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismissAllowingStateLoss()
                getCallback(Callback::class.java)?.onOrderRetry()
            }
        }
    }

    override fun onCancelled(dialog: InfoDialog, requestCode: Int) {
    }

    /**
     * The hour picked is compared with the current hour to choose the flag given to both time
     * helpers. At 18:xx, picking 9 passes true, while picking 18 or 20 passes false. The presenter
     * receives both the local and the UTC form.
     */
    override fun onTimeSelected(dialog: TimePicker, hour: Int, minutes: Int) {
        dialog.dismiss()
        val currentHour = getHourOfDay(currentMillis(), false)
        if(currentHour > hour)
            presenter.setDeliveryTimes(
                localTimeAt(hour, minutes, true),
                utcTimeAt(hour, minutes, true)
            )
        else
            presenter.setDeliveryTimes(
                localTimeAt(hour, minutes, false),
                utcTimeAt(hour, minutes, false)
            )
    }

    /**
     * A cancel sets no time. The presenter is asked to refresh instead.
     */
    override fun onTimePickerCancelled(dialog: TimePicker) {
        dialog.dismiss()
        presenter.refresh()
    }

    override fun onOrderSent() {
        getCallback(Callback::class.java)?.onSetupCompleted()
    }

    override fun setPrivacyPolicyUrl(url: String) {
        setLinkText(
            binding.privacyPolicy,
            url,
            getString(R.string.link_privacy_policy)
        )
    }

    override fun setPaymentPolicyUrl(url: String) {
        setLinkText(
            binding.paymentPolicy,
            url,
            getString(R.string.link_payment_policy)
        )
    }

    /**
     * activity!! throws if the fragment is detached. The result returns to onActivityResult under
     * REQ_CODE_PAYMENT.
     */
    override fun openOnlinePayment(paymentUrl: String) {
        startActivityForResult(
            OnlinePaymentActivity.createIntent(activity!!, paymentUrl),
            REQ_CODE_PAYMENT
        )
    }

    override fun showOrderError(mes: String) {
        val dialog =
            InfoDialog.newInstance(
                REQ_CODE_ORDER_ERROR,
                getString(R.string.send_order_error),
                description = mes,
                buttonIds = intArrayOf(DialogInterface.BUTTON_POSITIVE),
                buttonNamesIds = intArrayOf(R.string.title_dialog_button_ok)
            )
        showDialog(dialog)
    }

    /**
     * Without a context nothing is started, so the address tap is lost silently.
     */
    override fun openAddressSelection(clientId: Long) {
        context?.let {
            startActivityForResult(
                SelectAddressActivity.newIntent(it, clientId),
                REQ_CODE_ADDRESS_SELECTED
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The payment result reaches the presenter on the main thread after a 500-millisecond
            // delay, not directly inside onActivityResult.
            REQ_CODE_PAYMENT ->
                with(Observable.just(true)
                    .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())) {
                    subscribe { presenter.onPaymentResult(resultCode == Activity.RESULT_OK) }
                }
            // An address is applied only on RESULT_OK when the intent carries EXTRA_ADDRESS. The
            // !! throws if that extra is present but null.
            REQ_CODE_ADDRESS_SELECTED -> if (resultCode == Activity.RESULT_OK &&
                data?.hasExtra(EXTRA_ADDRESS) == true
            ) {
                presenter.setAddress(data.getParcelableExtra(EXTRA_ADDRESS)!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The two private codes tell the dialogs apart in onButtonClicked. The public codes 33 and
         * 34 route activity results.
         */
        private const val REQ_CODE_OFF_TIME_WARNING = 2
        private const val REQ_CODE_ORDER_ERROR = 3

        const val REQ_CODE_PAYMENT = 33
        const val REQ_CODE_ADDRESS_SELECTED = 34

        /**
         * This is the key under which the address screen's result intent must put the chosen
         * address.
         */
        const val EXTRA_ADDRESS = "extra_address"

        fun newInstance() = DeliveryInfoFragment()
    }
}
