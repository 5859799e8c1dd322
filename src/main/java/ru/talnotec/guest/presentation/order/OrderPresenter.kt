/*
 * Drives the order screen by feeding an OrderView from reactive streams and turning its events
 * into interactor calls. The streams carry local order items, their recommendations, the order
 * state, service request types and the account status. On the first attach each stream writes its
 * latest value into a field off the main thread and then renders it on the main thread; later
 * attaches only render those cached fields again. The connect, send and payment disposables also
 * act as progress flags: while one is not disposed an operation is running, and renderOrderState
 * passes that to the view. A delivery success message raised while no view is attached is kept in
 * a flag until the next attach.
 */
package ru.talnotec.guest.presentation.order

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.StopList
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.presentation.BasePresenter
import ru.talnotec.guest.presentation.R
import ru.talnotec.guest.presentation.adapter.OrderDataBuilder
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.guest.presentation.order.model.ServiceRequest
import ru.talnotec.guest.presentation.view.OrderView
import ru.talnotec.util.addTo

/**
 * Экран заказа.
 */
class OrderPresenter(
    context: Context,
    dispatcher: Dispatcher,
    private val dataBuilder: OrderDataBuilder,
    private val restaurantsInteractor: RestaurantsInteractor,
    private val productsInteractor: ProductsInteractor,
    private val ordersInteractor: OrdersInteractor,
    private val prefs: PrefsContract
) : BasePresenter<OrderView>(context, dispatcher) {

    /** Флаг того, что сообщение об отправленном заказе доставки ждёт экрана */
    private var deliverySuccessPending: Boolean = false

    /** Вошли ли в аккаунт ресторанов guest */
    private var accountFilled: Boolean = false

    /** Состояние текущего заказа */
    private var orderPresentation: OrderPresentation = OrderPresentation()

    /** Позиции в текущем заказе */
    private var orderItems: List<OrderItemPresentation> = listOf()

    /** Диспозабл на время подключения заказа */
    private var connectOrderDisposable: Disposable = Disposables.disposed()

    /** Диспозабл на время отправки заказа */
    private var sendOrderDisposable: Disposable = Disposables.disposed()

    /** Диспозабл на время оплаты картой */
    private var paymentDisposable: Disposable = Disposables.disposed()

    /** Список предложений вызова сервиса */
    private var serviceRequests: List<ServiceRequest> = listOf()

    /** Рекомендуемые блюда для заказа */
    private var recommendedProducts: List<ProductItem> = listOf()

    /** Диспозабл изменения данных в заказе */
    private var orderItemChangesDisposable: Disposable = Disposables.disposed()
    
    /**
     * Subscriptions are built only on the first attach and collected in disposables. Later
     * attaches render the cached fields again, so a recreated view gets the last known state
     * without subscribing twice.
     */
    override fun onViewAttached(view: OrderView) {
        if (isFirstAttach) {
            // подписка на товары в локальном заказе
            val actualOrderItemsObservable = ordersInteractor.getActualOrderItems().publish()
                .autoConnect(2) { it.addTo(disposables) }

            // подписка на видимые позиции заказа
            val actualOrderItems = actualOrderItemsObservable
                .observeOn(Schedulers.io())
                .switchMap { dataBuilder.getItemPresentations(it) }
                .doOnNext { orderItems = it }
                .observeOn(AndroidSchedulers.mainThread())
            // This is one of two subscribers to the published items stream. autoConnect(2) holds
            // the upstream until the recommendations subscription below also subscribes. switchMap
            // drops an unfinished presentation build when a newer item list arrives.
            actualOrderItems.subscribe({ renderOrderItems() }, ::handleError).addTo(disposables)

            // подписка на данные для списка рекомендованных блюд
            val actualRecommendationProducts = actualOrderItemsObservable
                .switchMap {
                    // Cancelled items are excluded. Recommendations are requested
                    // only for active products, with the ids spread into the vararg parameters.
                    val productIds = it.asSequence()
                        .filterNot { it.status == OrderItemStatus.CANCELED }
                        .map { it.productId }
                        .toList()
                        .toLongArray()
                    // Group products are dropped. A recommendation stays only when
                    // dataBuilder.isInStock returns true for its id against the recommended
                    // products' stop lists.
                    productsInteractor.getRecommendations(*productIds).switchMap { recommendations ->
                        ordersInteractor.getStopList(*recommendations.map { it.id }.toLongArray()).map { stopList ->
                        recommendations
                            .filter { !it.isGroup && isInStock(stopList, it.id) }
                    } }
                }
                .distinctUntilChanged()
                .debounce(100, TimeUnit.MILLISECONDS)
                .doOnNext { recommendedProducts = it.toProductItems() }
                .observeOn(AndroidSchedulers.mainThread())
            // This second subscription starts the shared items stream. A change in the items
            // cancels the pending recommendation and stop list lookups. distinctUntilChanged skips
            // a product list equal to the previous one. With the 100 ms debounce, only a list that
            // stays unchanged for 100 ms reaches the view.
            actualRecommendationProducts.subscribe({ renderRecommendedProducts() }, ::handleError).addTo(disposables)

            // слежение за состоянием заказа
            val orderPresentationObservable = dataBuilder.getOrderPresentation()
                .debounce(100, TimeUnit.MILLISECONDS)
                .doOnNext { orderPresentation = it }
                .observeOn(AndroidSchedulers.mainThread())
            // The debounce collapses a burst of state changes into one render of the last state.
            orderPresentationObservable.subscribe({ renderOrderState() }, ::handleError).addTo(disposables)

            // получение списка запросов на вызов сервиса
            val serviceRequestsObservable = ordersInteractor.getRequestTypes()
                .doOnNext {
                    // Group request types are dropped, and each remaining type keeps only its id
                    // and name.
                    serviceRequests = it
                        .filterNot { it.isGroup }
                        .map { ServiceRequest(it.id, it.name) }
                }
                .observeOn(AndroidSchedulers.mainThread())
            serviceRequestsObservable.subscribe({ showServiceRequests() }, ::handleError).addTo(disposables)

            // состояние входа в аккаунт пользователя
            restaurantsInteractor.observeAccountFilled()
                .subscribe({ accountFilled = it }, ::handleError).addTo(disposables)

        } else {
            // запрос на обновление данных
            renderOrderItems()
            // Before the first emissions these fields still hold their empty defaults, so the view
            // receives empty lists and an empty OrderPresentation.
            renderRecommendedProducts()
            renderOrderState()
            showServiceRequests()
        }

        // Set by onDeliveryInfoCompleted when no view was attached. It is consumed on the next bind so the
        // success dialog still shows.
        if (deliverySuccessPending) {
            // показ отложенного сообщения об отправленном заказе
            deliverySuccessPending = false
            // The flag is cleared before showing the message, so each deferred message is shown
            // once.
            view.showDeliveryRequestSuccess()
        }
    }

    /**
     * Maps domain products to list items, copying every shown field except isAddAllowed.
     */
    private fun List<Product>.toProductItems(): List<ProductItem> {
        return this.map {
            // isAddAllowed is fixed to true because the list has already passed the stock check.
            ProductItem(
                id = it.id,
                name = it.name,
                description = it.description,
                isGroup = it.isGroup,
                price = it.price,
                imageUrl = it.imageUrl,
                isAddAllowed = true
            )
        }
    }

    private fun renderRecommendedProducts() {
        view?.showRecommendations(recommendedProducts)
    }

    /**
     * Used by the recommendation filter to check a product id against the fetched stop lists.
     */
    private fun isInStock(stopList: List<StopList>, productId: Long): Boolean =
        dataBuilder.isInStock(stopList, productId)

    private fun showServiceRequests() {
        view?.showServiceRequests(serviceRequests)
    }

    /**
     * The fields start as Disposables.disposed(), so this is false until an operation stores its
     * subscription, and it becomes false again when that operation's doFinally disposes it.
     */
    private fun isPaymentInProgress(): Boolean = !connectOrderDisposable.isDisposed
            || !sendOrderDisposable.isDisposed
            || !paymentDisposable.isDisposed

    /**
     * Обновление состояния заказа на экране
     */
    private fun renderOrderState() {
        // This is called from the doOnSubscribe and doFinally steps of each operation, so the
        // in-progress flag shown by the view follows the operation's start and end.
        view?.showOrderDetails(
            orderPresentation,
            isPaymentInProgress(),
            ordersInteractor.isNonDeliveryMerchantAvailable(),
            ordersInteractor.isTablesQrCameraEnabled()
        )
    }

    private fun renderOrderItems() {
        view?.showItems(orderItems)
    }

    fun onItemSelected(item: OrderItemPresentation) {
        view?.openProduct(item.productId)
    }

    fun onIncreaseCount(item: OrderItemPresentation) {
        // A new count change starts only when the previous change's subscription reports disposed.
        // Taps that arrive in between are ignored.
        if (orderItemChangesDisposable.isDisposed) {
            val action = ordersInteractor.increaseItemCount(item.id)
            orderItemChangesDisposable = action.subscribe({ }, ::handleError).addTo(disposables)
        }
    }

    fun onDecreaseCount(item: OrderItemPresentation) {
        if (orderItemChangesDisposable.isDisposed) {
            val action = ordersInteractor.decreaseItemCount(item.id)
            orderItemChangesDisposable = action.subscribe({ }, ::handleError).addTo(disposables)
        }
    }

    fun onSpecifsClick(item: OrderItemPresentation) {
        view?.setupSpecifs(item.id)
    }

    /**
     * False for delivery orders and when the session still requires user data.
     */
    private fun canSendOrder(): Boolean =
        orderPresentation.isDelivery.not()
                && prefs.session.isUserDataRequired.not()

    /**
     * The branch order sets the priority. For example, if the account is filled and the order
     * needs no connecting, is not delivery, needs no sending and allows payment in the restaurant,
     * it goes to payOrder only when a non-delivery merchant is available, and otherwise falls
     * through to sendOrder.
     */
    fun onOrderButtonClick() {
        if (accountFilled) {
            when {
                orderPresentation.isConnectingRequired -> {
                    if (ordersInteractor.isTablesQrCameraEnabled()) {
                        view?.scanOrderQrCode()
                    } else {
                        view?.showOrderCodeInput()
                    }
                }
                orderPresentation.isDelivery ->
                    view?.openDeliveryInfo()
                orderPresentation.isSendingRequired ->
                    sendOrder()
                orderPresentation.isPaymentInRestaurantAllowed && ordersInteractor.isNonDeliveryMerchantAvailable() ->
                    payOrder()
                else ->
                    sendOrder()
            }
        } else {
            // Without a filled account nothing is sent; the view gets the message and the
            // canSendOrder result.
            view?.showAccountRequired(R.string.info_account_filling_required_for_order, canSendOrder())
        }
    }

    private fun sendOrder() {
        // A repeated call while sending is still running returns here without starting a second
        // send.
        if (!sendOrderDisposable.isDisposed) return
        // A live placeholder makes isPaymentInProgress true already inside doOnSubscribe. That
        // step runs before subscribe returns and stores the real disposable.
        sendOrderDisposable = Disposables.empty()
        sendOrderDisposable = ordersInteractor.sendOrderItems()
            .doOnSubscribe {
                showProgress(R.string.progress_sending_items)
                renderOrderState()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideProgress()
                // Disposing here turns isPaymentInProgress false before the final
                // renderOrderState.
                sendOrderDisposable.dispose()
                renderOrderState()
            }
            .subscribe({ result ->
                if (result.startCardPayment) {
                    // When the send result asks for card payment, the payment form opens with the
                    // returned url instead of the success confirmation.
                    view?.showPaymentForm(result.url)
                } else {
                    showConfirm(R.string.confirm_sending_order_success)
                }
            }, ::handleError).addTo(disposables)
    }

    /**
     * A failed scan does nothing. A successful scan passes capturedData unchanged to connectOrder.
     */
    fun onCaptureOrderQrCode(isSuccess: Boolean, capturedData: String) {
        if (isSuccess) {
            connectOrderDisposable = ordersInteractor.connectOrder(capturedData)
                .doOnSubscribe {
                    showWarning(R.string.progress_order_connection)
                    renderOrderState()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { connectOrderDisposable.dispose(); renderOrderState() }
                .subscribe({
                    // After connecting, an order bound to a table is sent right away instead of a
                    // confirmation.
                    if (ordersInteractor.isOrderAtTable()) {
                        // This runs in the success callback, before doFinally, so
                        // connectOrderDisposable still counts as in progress when the send starts.
                        sendOrder()
                    } else {
                        showConfirm(R.string.confirm_connect_order_success)
                    }
                }, ::handleError).addTo(disposables)
        }
    }

    private fun payOrder() {
        // The url arrives on the main thread and opens the payment form. doFinally hides the
        // progress, marks the payment as finished and renders the state again.
        paymentDisposable = ordersInteractor.getOrderPaymentUrl()
            .doOnSubscribe {
                showProgress(R.string.progress_paying_prepare_order)
                renderOrderState()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideProgress(); paymentDisposable.dispose(); renderOrderState() }
            .subscribe({ url -> view?.showPaymentForm(url) }, ::handleError).addTo(disposables)
    }

    /**
     * The returned subscription is neither stored nor added to disposables.
     */
    @SuppressLint("CheckResult")
    fun onPaymentDone(success: Boolean) {
        // The payment outcome is tracked before either follow-up call, for success and failure
        // alike.
        dispatcher.trackPayment(success)

        // On success the order is marked prepaid; on failure it is unbound from the table.
        val getAction = if (success) ordersInteractor.markOrderPrepaid()
        else ordersInteractor.unbindOrderFromTable()

        getAction
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (success) {
                    showConfirm(R.string.confirm_paying_order_success)
                } else {
                    showError(R.string.payment_failed)
                }
            }, ::handleError)
    }

    override fun onDestroy() {
        // The pending delivery message is cleared before the base presenter's teardown.
        deliverySuccessPending = false
        super.onDestroy()
    }

    /**
     * With no attached view, the success message is deferred through deliverySuccessPending until
     * onViewAttached.
     */
    fun onDeliveryInfoCompleted() {
        val currentView = view
        // No view is attached, so showDeliveryRequestSuccess is deferred until onViewAttached.
        if (currentView == null) {
            deliverySuccessPending = true
        } else {
            currentView.showDeliveryRequestSuccess()
        }
    }

    /**
     * Without an attached view, closing the dialog opens nothing.
     */
    fun onDeliverySuccessDialogClosed() {
        val currentView = view
        if (currentView != null) {
            currentView.openCheckout()
        }
    }

    /**
     * No progress guard applies here, so each call sends its own request. The warning appears when
     * the request is subscribed.
     */
    fun onRequestService(serviceRequest: ServiceRequest) {
        val action = ordersInteractor.requestService(serviceRequest.id)
            .doOnSubscribe {
                showWarning(R.string.progress_sending_service_request)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showConfirm(R.string.confirm_sending_request) }, ::handleError)
        action.addTo(disposables)
    }

    fun onRecommendationClick(item: ProductItem) {
        view?.openProduct(item.id)
    }

    fun onRecommendationAddClick(item: ProductItem) {
        view?.openAddProduct(item.id)
    }

    fun onItemCommentClick(item: OrderItemPresentation) {
        view?.showCommentInput(item)
    }

    fun onItemCommentInput(item: OrderItemPresentation, comment: String) {
        // On success the confirmation is shown; errors go to handleError.
        val action = ordersInteractor.setItemComment(item.id, comment)
            .subscribe({ showConfirm(R.string.confirm_comment_saved) }, ::handleError)
        action.addTo(disposables)
    }

    /**
     * Переход к меню
     */
    fun openMenu() {
        view?.selectMenuPage()
    }

    /**
     * Обработка запроса на оформление заказа
     */
    fun onOrderPlaceRequested() {
        // Does nothing when canSendOrder is false. Unlike onOrderButtonClick, this path always
        // uses QR scanning for connecting and never falls back to code input.
        if (canSendOrder()) {
            if (orderPresentation.isConnectingRequired) {
                view?.scanOrderQrCode()
            } else {
                sendOrder()
            }
        }
    }

    /**
     * Deleting shares orderItemChangesDisposable with the count changes, so a delete and a count
     * change never run at the same time.
     */
    fun onDelete(item: OrderItemPresentation) {
        if (orderItemChangesDisposable.isDisposed) {
            val action = ordersInteractor.removeItem(item.id)
            orderItemChangesDisposable = action.subscribe({ }, ::handleError).addTo(disposables)
        }
    }

}
