/*
 * Drives a delivery order form. On first attach it merges the restaurant and client streams into
 * one shared DeliveryInfo, filling person fields, delivery hours and the allowed payment and
 * delivery types, then renders and checks the hours. The setter methods change that model and
 * re-render it. validateOrder gates submitOrder, which builds DeliveryData, sends it, and then
 * either opens online payment or confirms and resets the form. onPaymentResult finishes the online
 * path through the same reset.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.Locale
import org.threeten.bp.ZoneId
import org.threeten.bp.format.TextStyle
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.api.DeliveryData
import ru.talnotec.guest.core.model.talnotec.api.PersonData
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.core.model.talnotec.entity.Client
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryType
import ru.talnotec.guest.core.model.talnotec.entity.PaymentType
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.presentation.model.DeliveryInfo
import ru.talnotec.guest.presentation.model.DeliveryInterval
import ru.talnotec.guest.presentation.storage.Cache
import ru.talnotec.guest.presentation.view.DeliveryInfoView
import ru.talnotec.util.addTo
import ru.talnotec.util.currentMillis
import ru.talnotec.util.getHourOfDay
import ru.talnotec.util.localNowAsUtcMillis

/**
 * Keeps one DeliveryInfo across view attaches. It is rebuilt after a successful order, and the
 * next view is told of the sent order if none was attached at that moment.
 */
class DeliveryInfoPresenter(
    context: Context,
    dispatcher: Dispatcher,
    private val cache: Cache,
    private val restaurantsInteractor: RestaurantsInteractor,
    private val ordersInteractor: OrdersInteractor,
    private val preferences: PrefsContract
) : BasePresenter<DeliveryInfoView>(context, dispatcher) {

    /**
     * Holds the client id from the latest combined emission and starts at 0; openAddresses passes
     * it to the address picker.
     */
    private var clientId = 0L
    /**
     * The single mutable model that every setter writes and renderView shows; clearForm swaps in a
     * fresh instance instead of editing fields.
     */
    private var deliveryInfo = DeliveryInfo()
    private var resetPending = false

    companion object {
        /**
         * Cache key for the address string stored after each successful send and read back on the
         * first attach.
         */
        const val KEY_LAST_ADDRESS = "last_address"
    }

    override fun onViewAttached(view: DeliveryInfoView) {
        // Set by clearForm when no view was attached; the next attach reports the sent order instead
        // of rendering.
        if (resetPending) {
            view.onOrderSent()
            resetPending = false
        } else {
            // Only the first attach loads data; later attaches just re-render the kept model.
            if (isFirstAttach) {
                // The cached address is set before the stream starts, so the latest-address lookup
                // below sees it and leaves it alone.
                val lastAddress = cache.getString(KEY_LAST_ADDRESS)
                if (!lastAddress.isNullOrEmpty()) {
                    deliveryInfo.address = Address(clientId, lastAddress)
                }

                // combineLatest reruns the mapper whenever either source emits, once both have
                // emitted. Each run rewrites name, phone, hours and the type lists from the newest
                // pair.
                val disposable = Flowable.combineLatest(
                    restaurantsInteractor.getRestaurant(),
                    restaurantsInteractor.getClient(),
                    BiFunction { rest: Restaurant, client: Client ->
                        deliveryInfo.person.run {
                            name = client.name
                            phone = client.phone
                            isNameEditable = restaurantsInteractor.isNewClient(client)
                        }
                        deliveryInfo.deliveryInterval = buildDeliveryInterval(rest)
                        val paymentTypes = preferences.session.paymentTypes
                        // An empty session list falls back to cash and card, plus in-app card when
                        // it is enabled. Otherwise in-app card is dropped when disabled, so a
                        // session list of [CARD, CARD_IN_APP] with in-app disabled yields [CARD].
                        deliveryInfo.paymentTypes = if (paymentTypes.isEmpty()) {
                            mutableListOf(PaymentType.CASH, PaymentType.CARD).also {
                                if (preferences.session.isCardInAppEnabled) {
                                    it.add(PaymentType.CARD_IN_APP)
                                }
                            }
                        } else if (!preferences.session.isCardInAppEnabled) {
                            paymentTypes.filterNot {
                                it == PaymentType.CARD_IN_APP
                            }
                        } else {
                            paymentTypes
                        }
                        // A single option is preselected; with several, the choice is left to the
                        // user.
                        if (deliveryInfo.paymentTypes.size == 1) {
                            deliveryInfo.payment.type = deliveryInfo.paymentTypes[0]
                        }

                        // An empty session list falls back to courier and pickup. As with payment,
                        // a type is preselected only when exactly one is allowed.
                        deliveryInfo.deliveryTypes = preferences.session.deliveryTypes.takeIf {
                            it.isNotEmpty()
                        } ?: listOf(DeliveryType.COURIER, DeliveryType.PICKUP)
                        if (deliveryInfo.deliveryTypes.size == 1) {
                            deliveryInfo.type = deliveryInfo.deliveryTypes[0]
                        }

                        // Only the client id flows on, because the model was already updated in
                        // place.
                        return@BiFunction client.id
                    }
                )
                    .doOnNext { id ->
                        clientId = id

                        // Runs on the upstream thread, before observeOn. It fills the address only
                        // when neither the cache nor the user has set one, and its errors are
                        // reported without failing the main stream.
                        restaurantsInteractor.getLatestAddress(id).subscribe({
                            if (deliveryInfo.address == null) {
                                deliveryInfo.address = it
                            }
                        }, {
                            dispatcher.reportError(it)
                        }).addTo(disposables)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Both run on the main thread after each emission; rendering comes first,
                        // so the warning shows over filled data.
                        renderView()
                        checkDeliveryHours()
                    }, this::handleError)
                disposable.addTo(disposables)
            } else {
                renderView()
            }
        }

        // Runs on every attach, including the resetPending branch.
        view.setPrivacyPolicyUrl(restaurantsInteractor.getGuestPolicyUrl())
        view.setPaymentPolicyUrl("http://payments.example/guest/payment-security.html")
    }

    /**
     * Warns when the current hour is outside [fromHour, toHour). With equal hours it never warns.
     * Example: 22 to 6 wraps, so hour 10 warns and hour 23 does not.
     */
    private fun checkDeliveryHours() {
        val currentHour = getHourOfDay(currentMillis(), false)
        val di = deliveryInfo.deliveryInterval

        // The interval wraps past midnight when fromHour > toHour
        if ((di.toHour != di.fromHour &&
                        (di.fromHour < di.toHour && (currentHour >= di.toHour || currentHour < di.fromHour))) ||
                (di.fromHour > di.toHour && (currentHour >= di.toHour && currentHour < di.fromHour))) {
            view?.showOffHoursWarning()
        }
    }

    private fun buildDeliveryInterval(rest: Restaurant): DeliveryInterval {
        // Restaurant times are in seconds, so they are scaled to milliseconds. An end time of 0
        // means hour 23, so a begin hour of 10 with end 0 gives the interval 10 to 23.
        val fromHour = getHourOfDay(rest.deliveryBeginTime * 1000L, true)
        val toHour = if (rest.deliveryEndTime != 0L) getHourOfDay(rest.deliveryEndTime * 1000L, true) else 23

        return DeliveryInterval(fromHour, toHour)
    }

    private fun renderView() {
        view?.showDeliveryInfo(deliveryInfo)
    }

    /**
     * Stores both the local and UTC forms; submitOrder sends each in seconds and replaces a value
     * of zero with now.
     */
    fun setDeliveryTimes(dayTimeMillisLocal: Long, dayTimeMillisUtc: Long) {
        deliveryInfo.time = dayTimeMillisLocal
        deliveryInfo.deliveryTimeUTC = dayTimeMillisUtc
        renderView()
    }

    fun refresh() {
        renderView()
    }

    fun setDeliveryType(deliveryType: DeliveryType) {
        deliveryInfo.type = deliveryType
        renderView()
    }

    fun setPaymentType(paymentType: PaymentType) {
        deliveryInfo.payment.type = paymentType
        renderView()
    }

    fun validateOrder() {
        // Collects every missing field before deciding, so the user sees all problems at once. The
        // address is required only for courier delivery. Example: a blank name and phone with
        // pickup shows the header line, then the name and phone hints, joined by newlines.
        val errors = mutableListOf<String>()

        if (deliveryInfo.person.name.isBlank()) {
            errors.add(getString(R.string.hint_delivery_enter_name))
        }

        if (deliveryInfo.person.phone.isBlank()) {
            errors.add(getString(R.string.hint_delivery_enter_phone))
        }

        if (deliveryInfo.address?.street.isNullOrBlank() && deliveryInfo.type == DeliveryType.COURIER) {
            errors.add(getString(R.string.hint_delivery_enter_address))
        }

        if (errors.isEmpty()) {
            submitOrder()
        } else {
            // The generic header goes first, ahead of the specific hints.
            errors.add(0, getString(R.string.hint_delivery_enter_field))
            view?.showWarning(errors.joinToString("\n"))
        }
    }

    fun openAddresses() {
        if (clientId >= 0L) {
            view?.openAddressSelection(clientId)
        }
    }

    fun setAddress(address: Address) {
        deliveryInfo.address = address
        renderView()
    }

    private fun submitOrder() {
        // fromCallable defers building the payload until subscription, so it reads the model as it
        // stands when the request starts.
        val disposable = Single.fromCallable {
            // Times go out in seconds, and a time of 0 or less falls back to now, so time 0
            // becomes currentMillis() / 1000. The comment is the payment line, then the user
            // comment, joined by a newline. guestCount trims the text and uses 1 if it is not an
            // integer, so " 3 " gives 3 and "" gives 1. A null address gives an empty string, and
            // pickup sends the pickup label instead of the address.
            val deliveryData = DeliveryData(
                    deliveryTime = (deliveryInfo.time.takeIf { it > 0 } ?: currentMillis()) / 1000,
                    deliveryTimeUTC = (deliveryInfo.deliveryTimeUTC.takeIf { it > 0 } ?: localNowAsUtcMillis()) / 1000,
                    timeZone = ZoneId.systemDefault().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                    deliveryComment = arrayOf("${getString(R.string.title_payment_type)} ${ when (deliveryInfo.payment.type) {
                    PaymentType.CASH -> {
                        getString(R.string.payment_type_cash)
                    }
                    PaymentType.CARD -> {
                        getString(R.string.payment_type_card_offline)
                    }
                    PaymentType.CARD_IN_APP -> {
                        getString(R.string.payment_type_card_online)
                    }
                }}", deliveryInfo.comment).joinToString(separator = "\n"),
                    selfDelivery = deliveryInfo.type == DeliveryType.PICKUP,
                    cash = deliveryInfo.payment.changeFrom,
                    guestCount = deliveryInfo.person.personsCount.trim().toIntOrNull() ?: 1,
                    personData = PersonData(
                        address = deliveryInfo.address?.let {
                            (if (deliveryInfo.type == DeliveryType.COURIER) it.toAddressString()
                            else getString(R.string.shipping_pickup)) ?: ""
                        } ?: "",
                        phone = deliveryInfo.person.phone,
                        name = deliveryInfo.person.name)
            )

            return@fromCallable deliveryData
        }
            .doOnSubscribe {
                // Shown on subscribe and hidden in doFinally, which runs on success, error or
                // disposal.
                showProgress(R.string.progress_sending_items)
            }
                .flatMap {
                // The second argument is true only for in-app card payment.
                ordersInteractor.sendDeliveryOrder(it, deliveryInfo.payment.type == PaymentType.CARD_IN_APP)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideProgress()
                }.subscribe({
                    // The address is cached even when empty, and the next first attach ignores an
                    // empty cached value.
                    val address = deliveryInfo.address?.toAddressString() ?: ""
                    cache.putString(KEY_LAST_ADDRESS, address)
                    // For online payment the form is kept; onPaymentResult clears it once payment
                    // succeeds.
                    if (it.startCardPayment) view?.openOnlinePayment(it.url)
                    else {
                        showConfirm(R.string.confirm_sending_order_success)

                        clearForm()
                    }
                }, {
                    // The model is left untouched, so the user can retry the same order.
                    dispatcher.reportError(it)
                    view?.showOrderError(errorMessage(it))
                })
        disposable.addTo(disposables)
    }

    /**
     * Resetting the model without a view defers reporting the sent order to the next onBindView.
     */
    private fun clearForm() {
        // The combined stream from the first attach stays subscribed and reads this property on
        // each run, so its next emission writes person and type data into the new instance.
        deliveryInfo = DeliveryInfo()
        view?.let {
            it.onOrderSent()
        } ?: kotlin.run {
            resetPending = true
        }
    }

    fun onPaymentResult(success: Boolean) {
        // Tracked for both outcomes before branching.
        dispatcher.trackPayment(success)
        if (success) {
            // On success the order items are posted, then the order is confirmed and the form
            // reset, as for a cash or card order. On failure the form stays for another attempt.
            ordersInteractor.postDeliveryOrderItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    showConfirm(R.string.confirm_sending_order_success)
                    clearForm()
            }, this::handleError).addTo(disposables)
        } else {
            showError(R.string.payment_failed)
        }
    }
}
