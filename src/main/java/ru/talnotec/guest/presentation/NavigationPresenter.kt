/*
 * Coordinates the navigation screen of a restaurant guest app: it shows the current restaurant
 * bar, restaurant and delivery order totals, order mode, booking availability, review prompts and
 * in-app messages. On the first attach it subscribes once to the interactor streams, and each
 * stream copies its value into a field. On later attaches it only replays those fields to the view
 * through the render methods, so the fields are the single source for re-rendering. The app review
 * prompt is scheduled through a timestamp kept in the cache. Incoming messages are accepted as a
 * registered receiver only while a view is bound.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import android.net.Uri
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.api.AppFlaw
import ru.talnotec.guest.core.model.talnotec.api.OrderCriteria
import ru.talnotec.guest.core.model.talnotec.api.OrderReview
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.MessageType
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget
import ru.talnotec.guest.core.model.talnotec.entity.ShareParams
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.guest.presentation.messaging.MessageReceiver
import ru.talnotec.guest.presentation.model.AppReview
import ru.talnotec.guest.presentation.model.BonusNotification
import ru.talnotec.guest.presentation.model.BookingInfo
import ru.talnotec.guest.presentation.model.NewsNotification
import ru.talnotec.guest.presentation.model.OrderChangesNotification
import ru.talnotec.guest.presentation.model.OrderInfo
import ru.talnotec.guest.presentation.model.PendingOrderNotification
import ru.talnotec.guest.presentation.model.PushNotification
import ru.talnotec.guest.presentation.model.Rating
import ru.talnotec.guest.presentation.model.RestaurantBarItem
import ru.talnotec.guest.presentation.model.Review
import ru.talnotec.guest.presentation.storage.Cache
import ru.talnotec.guest.presentation.view.NavigationView
import ru.talnotec.util.addTo
import ru.talnotec.util.currentMillis
import ru.talnotec.util.subscribeOnIo
import ru.talnotec.util.subscribeOnNewThread

/**
 * The presenter registers itself with the message monitor on every attach and removes itself on
 * unbind, so messages reach handle only between those two calls.
 */
class NavigationPresenter(
    context: Context,
    dispatcher: Dispatcher,
    private val cache: Cache,
    private val messageMonitor: MessageMonitor,
    private val restaurantsInteractor: RestaurantsInteractor,
    private val ordersInteractor: OrdersInteractor,
    private val prefs: PrefsContract

) : BasePresenter<NavigationView>(context, dispatcher), MessageReceiver {

    companion object {

        /**
         * Ten days, 864,000,000 ms; used when the user postpones the app review or sending it
         * fails.
         */
        private const val APP_REVIEW_DEFAULT_TIMEOUT_MS = 10L * 24 * 60 * 60 * 1000
        /**
         * Ninety days, 7,776,000,000 ms; used after an app review is sent successfully.
         */
        private const val APP_REVIEW_MIN_TIMEOUT_MS = 90L * 24 * 60 * 60 * 1000
        /**
         * Thirty days, 2,592,000,000 ms; used only on the first run, when no review date is stored
         * yet.
         */
        private const val APP_REVIEW_MAX_TIMEOUT_MS = 30L * 24 * 60 * 60 * 1000
        /**
         * Wait of 12 seconds after the first attach before a due app review dialog is raised.
         */
        private const val APP_REVIEW_DELAY_MS = 12000L

        private const val CACHE_KEY_NEXT_APP_REVIEW_DATE = "CACHE_KEY_NEXT_APP_REVIEW_DATE"
        /**
         * Defaults to true, so the account notice can appear on the first run;
         * showAccountInfoRequired sets it to false once the notice is shown.
         */
        internal const val CACHE_KEY_IS_ACCOUNT_INFO_REQUIRED = "CACHE_KEY_IS_ACCOUNT_INFO_REQUIRED"
    }

    /**
     * Holds a message that arrived while restaurantBar.id was still 0; it is offered again when
     * the restaurant stream emits and on the next attach.
     */
    private var pendingMessage: InAppMessage? = null
    /**
     * Set when the app review dialog is due; showPendingAppReview clears it only once a view was
     * there to open the dialog.
     */
    private var pendingAppReview: Boolean = false

    private var restaurantBar: RestaurantBarItem =
        RestaurantBarItem()

    private var restaurantOrderInfo: OrderInfo =
        OrderInfo()

    private var deliveryOrderInfo: OrderInfo =
        OrderInfo()

    /**
     * Starts as reviewed with no order, so showClosedOrderReview opens nothing until the
     * closed-order stream delivers an order.
     */
    private var closedOrder: ClosedOrder = ClosedOrder(null, true)

    /**
     * Mutated in place by the booking stream rather than replaced.
     */
    private var bookingInfo: BookingInfo = BookingInfo(false)

    private var orderMode: OrderMode = OrderMode.RESTAURANT

    private var saleTarget: SaleTarget = SaleTarget.RESTAURANT_AND_DELIVERY

    /**
     * True until an order mode is applied or the sale target allows no choice; onDestroy sets it
     * back, so a new screen asks again.
     */
    private var awaitingOrderMode: Boolean = true

    /**
     * Null until the account stream emits; null counts as not filled in the review and booking
     * checks, but does not trigger the first-run notice.
     */
    private var accountInfoFilled: Boolean? = null

    override fun onViewAttached(view: NavigationView) {
        messageMonitor.addReceiver(this)

        // Subscriptions are made once; later binds only re-render the stored state
        if (isFirstAttach) {
            // The mapping and the field write run before observeOn, so restaurantBar is written
            // off the main thread and read on it afterwards.
            restaurantsInteractor.getRestaurant()
                .subscribeOn(Schedulers.io())
                .map { restaurant ->
                    RestaurantBarItem(
                        restaurant.restaurantKey,
                        restaurant.name,
                        restaurant.address,
                        restaurant.imageUrl
                    )
                }
                .doOnNext { restaurantBar = it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    renderRestaurantBar()
                    // The restaurant id is now known, so a message held while it was 0 can be
                    // matched against it.
                    pendingMessage?.let { handle(it) }
                }, this::handleError).addTo(disposables)

            restaurantsInteractor.getOrderMode()
                .doOnNext { orderMode = it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ renderOrderMode() }, this::handleError).addTo(disposables)

            // hasUnsent in OrderInfo is true when at least one item has not been sent yet, for
            // example unsentItemsCount 2 gives true and 0 gives false.
            ordersInteractor.getDeliveryOrderTotal()
                .doOnNext { totals ->
                    deliveryOrderInfo =
                        OrderInfo(
                            totals.total,
                            totals.unsentItemsCount > 0
                        )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ renderDeliveryOrder() }, this::handleError).addTo(disposables)

            ordersInteractor.getRestaurantOrderTotal()
                .doOnNext { totals ->
                    restaurantOrderInfo =
                        OrderInfo(
                            totals.total,
                            totals.unsentItemsCount > 0
                        )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ renderRestaurantOrder() }, this::handleError).addTo(disposables)

            // The filter drops repeats of the order already stored, so a re-emitted closed order
            // does not reset isReviewed and reopen the review.
            restaurantsInteractor.observeClosedOrder()
                .filter(Predicate { closedOrder.order != it })
                .doOnNext {
                    closedOrder.order = it
                    closedOrder.isReviewed = false
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showClosedOrderReview() }, this::handleError).addTo(disposables)

            // Each emission may raise the one-time account notice, because showAccountInfoRequired
            // is called again with the new value.
            restaurantsInteractor.observeAccountFilled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    accountInfoFilled = it
                    showAccountInfoRequired()
                }, this::handleError).addTo(disposables)

            restaurantsInteractor.observeBookingSupported()
                .subscribe({
                    bookingInfo.isAvailable = it
                    renderBookingInfo()
                }, this::handleError).addTo(disposables)

            // Runs only on the first attach, so the review timer is evaluated once per presenter.
            prepareAppReviewDialog()

        } else {
            showClosedOrderReview()
            renderRestaurantBar()
            renderRestaurantOrder()
            renderDeliveryOrder()
            renderBookingInfo()
            renderOrderMode()
            showAccountInfoRequired()
            showPendingAppReview()
        }

        // On every attach, either fetches the sale target again or re-renders the modes already
        // known.
        updateOrderModes()

        // Share parameters are read from the session each attach, so changed values are picked up
        // on rebind.
        prefs.session.apply {
            view.setShareParams(ShareParams(
                shareDescription,
                shareImageUrl,
                shareLandingUrl
            ))
        }

        pendingMessage?.apply {
            handle(this)
        }
    }


    private fun renderBookingInfo() {
        (view as? NavigationView)?.setBookingAvailable(bookingInfo)
    }

    /**
     * If the view is gone, the flag stays set and the next attach calls this again.
     */
    private fun showPendingAppReview() {
        if (pendingAppReview) {
            val view = view as? NavigationView
            if (view != null) {
                pendingAppReview = false
                view.openAppReview(AppReview())
            } else {
                pendingAppReview = true
            }
        }
    }

    /**
     * Shown at most once: only when the cache flag is still true, accountInfoFilled is exactly
     * false and a view is bound; the flag is cleared only after the view was called.
     */
    private fun showAccountInfoRequired() {
        if (cache.getBoolean(CACHE_KEY_IS_ACCOUNT_INFO_REQUIRED, true)
            && (accountInfoFilled == false)) {
            (view as? NavigationView)?.apply {
                showAccountRequired(R.string.info_account_filling_required_first_run,
                    isAuthorized(), 0)
                cache.putBoolean(CACHE_KEY_IS_ACCOUNT_INFO_REQUIRED, false)
            }
        }
    }

    private fun updateOrderModes() {
        if (awaitingOrderMode) {
            requestSaleTarget()
        } else {
            renderOrderModes()
        }
    }

    override fun onUnbindView(view: NavigationView) {
        messageMonitor.removeReceiver(this)

        super.onUnbindView(view)
    }

    /**
     * With no order yet the target would be empty, but isReviewed starts true, so this only opens
     * once an order arrived.
     */
    private fun showClosedOrderReview() {
        if (!closedOrder.isReviewed) {
            (view as? NavigationView)?.openReview(createRestaurantReview().apply {
                target = closedOrder.order?.id ?: ""
            }, emptyList())
        }
    }

    /**
     * Takes the first sale target, falling back to both modes if the stream completes empty. Only
     * for both modes are the two order streams consulted, each defaulting to false when empty.
     */
    private fun requestSaleTarget() {
        restaurantsInteractor.getRestaurant()
            .map { it.saleTarget }
            .first(SaleTarget.RESTAURANT_AND_DELIVERY)
            .flatMap(Function<SaleTarget, Single<Triple<SaleTarget, Boolean, Boolean>>> {
                val saleTarget = it
                if (saleTarget == SaleTarget.RESTAURANT_AND_DELIVERY) {
                    Single.zip(
                        ordersInteractor.hasRestaurantOrderItems().first(false),
                        ordersInteractor.hasDeliveryOrderItems().first(false),
                        BiFunction<Boolean, Boolean, Triple<SaleTarget, Boolean, Boolean>> { hasRestaurantOrder, hasDeliveryOrder ->
                            Triple(saleTarget, hasRestaurantOrder, hasDeliveryOrder)
                        })
                } else {
                    Single.just(Triple(saleTarget, false, false))
                }
            })
            .subscribe({ (saleTarget, hasRestaurantOrder, hasDeliveryOrder) ->

                this.saleTarget = saleTarget

                // With both modes allowed, an existing restaurant order wins over a delivery
                // order; with neither, the user must choose in a dialog. Any other target needs no
                // choice, so awaitingOrderMode ends here.
                when (saleTarget) {
                    SaleTarget.RESTAURANT_AND_DELIVERY -> when {
                        hasRestaurantOrder ->
                            applyOrderMode(OrderMode.RESTAURANT)

                        hasDeliveryOrder ->
                            applyOrderMode(OrderMode.DELIVERY)

                        else -> {
                            (view as? NavigationView)?.showOrderModeDialog()
                        }
                    }

                    else -> {
                        renderOrderModes()
                        awaitingOrderMode = false
                    }
                }

            }, this::handleError).addTo(disposables)
    }

    /**
     * Maps the sale target to visibility, for example DELIVERY hides the restaurant mode and shows
     * the delivery mode.
     */
    private fun renderOrderModes() {
        val (hasRestaurantMode, hasDeliveryMode) = when (saleTarget) {
            SaleTarget.UNUSED -> false to false
            SaleTarget.RESTAURANT -> true to false
            SaleTarget.DELIVERY -> false to true
            SaleTarget.RESTAURANT_AND_DELIVERY -> true to true
        }
        (view as? NavigationView)?.apply {
            setOrderModeVisible(OrderMode.RESTAURANT, hasRestaurantMode)
            setOrderModeVisible(OrderMode.DELIVERY, hasDeliveryMode)
        }
    }

    private fun renderRestaurantOrder() {
        (view as? NavigationView)?.showRestaurantOrderInfo(restaurantOrderInfo)
    }

    private fun renderDeliveryOrder() {
        (view as? NavigationView)?.showDeliveryOrderInfo(deliveryOrderInfo)
    }

    private fun renderRestaurantBar() {
        (view as? NavigationView)?.showRestaurantBar(restaurantBar)
    }

    private fun renderOrderMode() {
        (view as? NavigationView)?.showOrderMode(orderMode)
    }

    fun onAccountClicked() {
        (view as? NavigationView)?.openHelp()
    }

    fun selectRestaurantMode() {
        applyOrderMode(OrderMode.RESTAURANT)
    }

    fun selectDeliveryMode() {
        applyOrderMode(OrderMode.DELIVERY)
    }

    /**
     * The view is not updated here directly; the new mode reaches it through the getOrderMode
     * stream subscribed on the first attach.
     */
    private fun applyOrderMode(
        mode: OrderMode
    ) {
        restaurantsInteractor.setOrderMode(mode)
        awaitingOrderMode = false
    }

    fun onRestaurantInfoClicked() {
        (view as? NavigationView)?.openRestaurantInfo()
    }

    fun onReviewClicked() {
        // Only an explicit true opens the review; false or null shows the account request with
        // code 1, which onAccountRequestDeclined reacts to.
        if (accountInfoFilled == true) {
            (view as? NavigationView)?.openReview(createRestaurantReview(), emptyList())
        } else {
            (view as? NavigationView)?.showAccountRequired(R.string.info_account_filling_required_for_review,
                isAuthorized(), 1)
        }
    }

    private fun createRestaurantReview(): Review {
        val ratings = listOf(
            Rating(R.string.title_rating_kitchen),
            Rating(R.string.title_rating_service)
        )
        return Review(
            titleResId = R.string.title_restaurant_review,
            ratings = ratings)
    }

    override fun onDestroy() {
        awaitingOrderMode = true
        super.onDestroy()
    }

    fun onExitToRestaurantsClicked() {
        (view as? NavigationView)?.exitToRestaurants()
    }

    fun onOrderModeDialogCancelled() {
        (view as? NavigationView)?.exitToRestaurants()
    }

    /**
     * A message is consumed only while a view is bound and it belongs to the restaurant currently
     * shown. Otherwise false is returned and the message counts as unhandled. One that comes while
     * the restaurant shown is not yet known is held and offered again once it is.
     */
    override fun handle(message: InAppMessage): Boolean {
        val view = view as? NavigationView
        // Until the restaurant shown is known, the message is held and offered again once it is.
        pendingMessage = if (view != null && restaurantBar.id == 0L) message else null
        if (pendingMessage != null) return true
        return if (view != null && message.restaurantKey == restaurantBar.id) {

            // Unknown message types are shown as news.
            val notification: PushNotification = when(message.type) {
                MessageType.NEWS -> NewsNotification(
                    message.newsId,
                    message.title,
                    message.body)

                MessageType.BONUS_CHANGE -> BonusNotification(
                    message.title,
                    message.body)

                MessageType.ORDER_UPDATE -> OrderChangesNotification(
                    message.title,
                    message.body)

                MessageType.PENDING_ORDER -> PendingOrderNotification(message.title)

                else -> NewsNotification(
                    message.newsId,
                    message.title,
                    message.body)
            }
            view.openPushNotification(notification)
            true

        } else {
            false
        }
    }

    /**
     * Only the kitchen and service ratings are copied into the criteria; ratings with any other
     * name are ignored.
     */
    fun submitReview(review: Review, attachedFiles: List<Uri>) {
        val orderCriteria = OrderCriteria()
        review.ratings.forEach {
            when (it.name) {
                R.string.title_rating_kitchen -> orderCriteria.kitchen = it.rating
                R.string.title_rating_service -> orderCriteria.service = it.rating
            }
        }

        ordersInteractor
            .sendReview(
                OrderReview(
                    orderId = review.target,
                    comment = review.comment,
                    criteria = orderCriteria),
                attachedFiles)
            .doOnSubscribe { showWarning(R.string.progress_sending_review) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                markOrderReviewed(review.target)

                showConfirm(R.string.confirm_sending_review)
                // Tracks the lowest rating, for example ratings 4 and 2 give 2, and zero when
                // there are no ratings.
                dispatcher.trackReview(
                    review.ratings.map { it.rating }.minOrNull() ?: BigDecimal.ZERO,
                    review.comment)

            }, {
                // On failure the review form is reopened with the same data and files so the user
                // can retry.
                handleError(it)
                (view as? NavigationView)?.openReview(review, attachedFiles)
            })
    }

    fun onReviewSent(review: Review) {
        markOrderReviewed(review.target)
    }

    /**
     * Only the closed order currently held is marked, so a review for another order leaves its
     * prompt state unchanged.
     */
    private fun markOrderReviewed(orderId: String) {
        if (closedOrder.order?.id == orderId) {
            closedOrder.isReviewed = true
        }
    }

    fun fillAccount() {
        (view as? NavigationView)?.openAccountForResult()
    }

    /**
     * Pushes the next review prompt ten days ahead of the current time.
     */
    fun postponeAppReview() {
        cache.putLong(CACHE_KEY_NEXT_APP_REVIEW_DATE,
            currentMillis() + APP_REVIEW_DEFAULT_TIMEOUT_MS)
    }

    /**
     * Only an authorized user declining the account request with code 1 gets the app review dialog.
     */
    fun onAccountRequestDeclined(cancellationCode: Int) {
        if (isAuthorized() && (cancellationCode == 1)) {
            (view as? NavigationView)?.openAppReview(AppReview())
        }
    }

    /**
     * Opening the store page does not depend on the send result; for example with a threshold of
     * 4, ratings 4 and 5 open it.
     */
    fun submitAppReview(appReview: AppReview) {
        // Ratings at or above the positive threshold open the store page before submission.
        if (appReview.rating >= appReview.minPositiveRating) {
            (view as? NavigationView)?.openUrl(restaurantsInteractor.getStoreUrl())
        }

        // Each checked box adds its flaw and a non-empty comment adds OTHER, for example review1
        // plus a comment gives NO_NECESSARY_FUNCTION and OTHER.
        Single.fromCallable {
            val review = ArrayList<AppFlaw>()
            if (appReview.review1) review.add(AppFlaw.NO_NECESSARY_FUNCTION)
            if (appReview.review2) review.add(AppFlaw.OBSCURE)
            if (appReview.review3) review.add(AppFlaw.ERRORS)
            if (appReview.review4) review.add(AppFlaw.FLAW_USER_INTERFACE)
            if (appReview.comment.isNotEmpty()) review.add(AppFlaw.OTHER)
            Triple(BigDecimal(appReview.rating.toDouble()), review, appReview.comment)
        }
            .subscribeOnIo()
            .doOnSubscribe {
                showWarning(R.string.progress_sending_review)
            }
            .flatMapCompletable { (rating, review, comment) ->
                restaurantsInteractor.sendAppReview(rating, review, comment)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success delays the next prompt by ninety days, while failure uses the ten-day
                // postpone.
                scheduleAppReviewIn90Days()
                showConfirm(R.string.confirm_sending_review)
            }, {
                postponeAppReview()
                handleError(it)
            })
    }

    private fun scheduleAppReviewIn90Days() {
        cache.putLong(CACHE_KEY_NEXT_APP_REVIEW_DATE,
            currentMillis() + APP_REVIEW_MIN_TIMEOUT_MS)
    }

    /**
     * Without a stored date the first prompt is set thirty days ahead and nothing is shown now. A
     * date already reached raises the dialog after 12 seconds, and a future date does nothing.
     */
    private fun prepareAppReviewDialog() {
        val nextAppReview = cache.getLong(CACHE_KEY_NEXT_APP_REVIEW_DATE, 0)

        if (nextAppReview == 0L) {
            cache.putLong(CACHE_KEY_NEXT_APP_REVIEW_DATE,
                currentMillis() + APP_REVIEW_MAX_TIMEOUT_MS)

        } else if (nextAppReview <= currentMillis()) {
            Flowable.just(true)
                .subscribeOnNewThread()
                .delay(APP_REVIEW_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pendingAppReview = true
                    showPendingAppReview()
                }, this::handleError).addTo(disposables)
        }
    }

    /**
     * Shows the switcher only when more than one restaurant is known, for example two infos show
     * it and one hides it.
     */
    fun updateRestaurantSwitcher() {
        restaurantsInteractor.getRestaurantInfos()
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ infos ->
                (view as? NavigationView)?.setRestaurantSwitcherVisible(infos.size > 1)
            }, this::handleError)
    }

    fun onAboutAppClicked() {
        (view as? NavigationView)?.openAbout()
    }

    /**
     * A user counts as authorized when the session no longer requires user data.
     */
    private fun isAuthorized(): Boolean {
        return with (prefs.session) { !isUserDataRequired }
    }

    /**
     * Booking, like reviews, needs accountInfoFilled to be exactly true, but asks with code 0, so
     * declining it never opens the app review.
     */
    fun onBookingClicked() {
        if (accountInfoFilled == true) {
            (view as? NavigationView)?.openBooking()
        } else {
            (view as? NavigationView)?.showAccountRequired(R.string.info_account_filling_required_for_booking,
                isAuthorized(), 0)
        }
    }
}
