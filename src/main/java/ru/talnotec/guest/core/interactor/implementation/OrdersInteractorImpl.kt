/*
 * Keeps the guest's open restaurant order and open delivery order as reactive subjects that follow
 * the local database, and runs cart edits, totals and order submission through them. At
 * construction it subscribes to the stored open orders of the connected restaurant. It then
 * chooses between them by the session order mode to fill the current-order subject, tracks whether
 * unsent cart items exist, and deletes stale NEW orders. Cart operations change OrderItem counts
 * and totals in memory, then write items and their specificities to the database, whose observable
 * queries feed totals and item lists back. Sending goes to the remote guest API; on success items
 * become POSTED, order ids are reassigned on connection, or a payment form URL is returned.
 */
package ru.talnotec.guest.core.interactor.implementation

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import ru.talnotec.guest.core.R
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.exception.ConnectOrderException
import ru.talnotec.guest.core.exception.SendOrderItemsException
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.model.talnotec.api.AddDeliveryData
import ru.talnotec.guest.core.model.talnotec.api.AddForPaymentData
import ru.talnotec.guest.core.model.talnotec.api.AddItemsData
import ru.talnotec.guest.core.model.talnotec.api.DeliveryData
import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi
import ru.talnotec.guest.core.model.talnotec.api.OrderData
import ru.talnotec.guest.core.model.talnotec.api.OrderReview
import ru.talnotec.guest.core.model.talnotec.api.PaymentRequestData
import ru.talnotec.guest.core.model.talnotec.api.ReviewData
import ru.talnotec.guest.core.model.talnotec.api.ServiceRequestData
import ru.talnotec.guest.core.model.talnotec.api.isFail
import ru.talnotec.guest.core.model.talnotec.api.prepareFilePart
import ru.talnotec.guest.core.model.talnotec.api.model.ConnectOrderData
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryStatus
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.OrderStatus
import ru.talnotec.guest.core.model.talnotec.entity.OrderTotal
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.RequestType
import ru.talnotec.guest.core.model.talnotec.entity.StopList
import ru.talnotec.guest.core.storage.GuestDatabase
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.util.currentEpochSeconds
import ru.talnotec.util.generateId
import ru.talnotec.util.isNonZero
import ru.talnotec.util.isOlderThan
import ru.talnotec.util.isPositive
import ru.talnotec.util.isZero
import ru.talnotec.util.ceilToMultiple
import ru.talnotec.util.isMultipleOf
import ru.talnotec.util.nonNullValue
import ru.talnotec.util.subscribeOnIo
import ru.talnotec.util.subscribeOnNewThread

/**
 * Управляет заказом
 */
@SuppressLint("CheckResult")
internal class OrdersInteractorImpl(
    private val context: Context,
    private val prefs: PrefsContract,
    private val talnotecApi: TalnotecApi,
    private val database: GuestDatabase,
    private val dispatcher: Dispatcher
) : OrdersInteractor {

    /**
     * Open in-restaurant order. It starts as a fresh unsaved order (isStored false) and is
     * replaced each time the database query in observeActualOrders emits.
     */
    private val restaurantOrderSubject = BehaviorSubject.createDefault(createRestaurantOrder())
    /**
     * Open delivery order, kept the same way as the restaurant order but for the NEW_DELIVERY
     * status.
     */
    private val deliveryOrderSubject = BehaviorSubject.createDefault(createDeliveryOrder())
    /**
     * Whichever of the two order subjects matches the session order mode; most cart, service and
     * payment calls read it. Until the combineLatest in observeActualOrders first emits, it holds
     * its own separately generated restaurant order.
     */
    private val currentOrderSubject = BehaviorSubject.createDefault(createRestaurantOrder())
    /**
     * True while the current order has at least one VIRTUAL (not yet sent) item; only
     * observeSyncStatuses feeds it.
     */
    private val orderSyncRequiredSubject = BehaviorSubject.createDefault(false)

    /**
     * Sentinel that getItemWithProduct substitutes when the product lookup errors, so the failure
     * can be turned into a NoSuchElementException that carries the product id.
     */
    private val emptyProduct = Product(id = 0L)

    /**
     * The subscriptions start here, so the subjects follow the database from the first use of this
     * instance.
     */
    init {
        observeActualOrders()
        observeSyncStatuses()
        removeOverdueOrders()
    }

    /**
     * Определяет, относится ли заказ к доставке
     * @return true, если к доставке
     */
    override fun isDeliveryOrder(order: Order) =
        order.deliveryStatus != DeliveryStatus.IN_RESTAURANT

    /**
     * Inclusive range test for delivery price bands; when zeroEndIsInfinity is true, an end of
     * zero means no upper limit. Example: 1500 with start 1000 and end 0 gives true; with end 1200
     * it gives false.
     */
    private fun BigDecimal.isInRange(
        start: BigDecimal, end: BigDecimal,
        zeroEndIsInfinity: Boolean = true
    ) =
        if (zeroEndIsInfinity) {
            // A zero end opens the band upward; otherwise both bounds are inclusive.
            this >= start && (end.isZero() || this <= end)
        } else {
            this >= start && this <= end
        }

    /**
     * The addition may be negative. Any result of zero or below is clamped to ZERO, so
     * syncItemCount later deletes the item instead of storing a negative count. Example: count 1
     * plus -2 gives -1, which is not positive, so the count becomes 0.
     */
    private inline fun OrderItem.addCount(addition: BigDecimal) {
        count = count.add(addition).takeIf { it.isPositive() } ?: BigDecimal.ZERO

        updateTotal()
    }

    /**
     * Sets the count without clamping; syncItemCount decides afterwards whether to keep or delete
     * the item.
     */
    private inline fun OrderItem.assignCount(count: BigDecimal) {
        this.count = count

        updateTotal()
    }

    /**
     * Resets the total to the price-only value; specificity prices are added only by
     * updateItemTotal before the item is written.
     */
    private inline fun OrderItem.updateTotal() {
        total = calcItemTotal()
    }

    /**
     * Price-only line total, for example count 2 and price 150 give 300.
     */
    private inline fun OrderItem.calcItemTotal() = count * price


    /**
     * Recomomputes the unsent-items flag whenever the current order changes or the item table's
     * row count changes; the count is only a trigger and its value is ignored. first(emptyList())
     * takes one snapshot per trigger, so each inner Single completes even though the query is a
     * live stream.
     */
    private fun observeSyncStatuses() {
        Flowable.combineLatest(
            currentOrderSubject.toFlowable(BackpressureStrategy.LATEST),
            database.orderItemDao().getOrderItemCount(),
            BiFunction { order: Order, _: Int -> order }
        )
            .flatMapSingle { order ->
                database.orderItemDao().getOrderItemsByStatuses(arrayOf(order.id), deliveryItemStatuses)
                    .first(emptyList())
                    .map(List<OrderItem>::isNotEmpty)
            }
            .distinctUntilChanged()
            .subscribe(orderSyncRequiredSubject::onNext)
    }

    /**
     * BehaviorSubject replays the latest flag to a new subscriber, and after that only changes are
     * passed on.
     */
    override fun observeSendingRequired(): Flowable<Boolean> =
        orderSyncRequiredSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()

    /**
     * Replays the current order on subscribe and emits again whenever the mode or the stored
     * orders change.
     */
    override fun observeCurrentOrder(): Flowable<Order> =
        currentOrderSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * The RESTAURANT_KEY preference only signals a change; the key itself is read again from
     * prefs.connection.restaurantKey. switchMap drops the previous restaurant's query when the key
     * changes. associateBy keys orders by delivery status, so if several stored orders share a
     * status, the last one in the query result wins.
     */
    private fun observeActualOrders() {
        prefs.connection.observeKey("RESTAURANT_KEY")
            .orDefault(0L)
            .map { prefs.connection.restaurantKey.toString() }
            .switchMap { restaurantKey ->
                database.orderDao().getOrdersForRestaurant(
                    restaurantKey,
                    arrayOf(OrderStatus.NEW, OrderStatus.UNPAYED, OrderStatus.PRE_CHECK),
                    arrayOf(DeliveryStatus.NEW_DELIVERY, DeliveryStatus.IN_RESTAURANT)
                )
            }
            .map { orders -> orders.associateBy { it.deliveryStatus } }
            .subscribe { actualOrders ->
                restaurantOrderSubject.onNext(
                    actualOrders[DeliveryStatus.IN_RESTAURANT] ?: createRestaurantOrder()
                )

                // When no stored order has this status, a new unsaved order with a freshly
                // generated id is pushed on each emission.
                deliveryOrderSubject.onNext(
                    actualOrders[DeliveryStatus.NEW_DELIVERY] ?: createDeliveryOrder()
                )
            }

        // The ORDER_MODE value is only a trigger; the mode is read from prefs.session.orderMode.
        // The combiner pushes into currentOrderSubject as a side effect, and the empty subscribe
        // keeps the chain running.
        Flowable
            .combineLatest(
                restaurantOrderSubject.toFlowable(BackpressureStrategy.LATEST),
                deliveryOrderSubject.toFlowable(BackpressureStrategy.LATEST),
                prefs.session.observeKey("ORDER_MODE").orDefault(0L),
                Function3 { rest: Order, deliv: Order, _: Long ->
                    val order = if (prefs.session.orderMode == OrderMode.RESTAURANT) rest else deliv
                    currentOrderSubject.onNext(order)
                    order
                }
            )
            .subscribe()
    }

    /**
     * Watches NEW orders in the two open delivery statuses and pairs each with its live item list.
     * An order is deleted once its newest item date, or its own date if it has no items, passes
     * the age limit. switchMap restarts the per-order item queries whenever the order list
     * changes. An error is reported to the dispatcher and ends this subscription.
     */
    private fun removeOverdueOrders() {
        database.orderDao()
            .getOrdersByStatuses(
                arrayOf(OrderStatus.NEW),
                arrayOf(DeliveryStatus.NEW_DELIVERY, DeliveryStatus.IN_RESTAURANT)
            )
            .switchMap { orders ->
                Flowable.fromIterable(orders).flatMap { orderForDelete ->
                    database.orderItemDao().getOrderItems(orderForDelete.id).map { orderForDelete to it }
                }
            }
            .subscribe({ (orderForDelete, orderItems) ->
                val maxDateRecord = orderItems.maxByOrNull { orderItem -> orderItem.date }

                // заказ считается просроченным через 2 часа после последнего изменения
                if (maxDateRecord?.date?.isOlderThan(7200L) == true ||
                    orderItems.isEmpty() && orderForDelete.date.isOlderThan(7200L)
                ) {
                    // Deleting the row makes observeActualOrders emit again, so a fresh unsaved
                    // order takes the place of the removed one.
                    deleteOrderWithItems(orderForDelete.id)
                }
            }, { dispatcher.reportError(it) })
    }


    /**
     * New unsaved delivery order tied to the current restaurant key. isStored false makes
     * addOrderItemWithSpecifics insert it before its first item is written.
     */
    private fun createDeliveryOrder() = Order(
        id = generateId(),
        status = OrderStatus.NEW,
        date = currentEpochSeconds(),
        deliveryStatus = DeliveryStatus.NEW_DELIVERY,
        restaurantKey = prefs.connection.restaurantKey.toString()
    ).apply { isStored = false }

    /**
     * Restaurant counterpart of createDeliveryOrder, with delivery status IN_RESTAURANT.
     */
    private fun createRestaurantOrder() = Order(
        id = generateId(),
        status = OrderStatus.NEW,
        date = currentEpochSeconds(),
        deliveryStatus = DeliveryStatus.IN_RESTAURANT,
        restaurantKey = prefs.connection.restaurantKey.toString()
    ).apply { isStored = false }


    override fun createItemSpecificity(itemId: String, specId: Long) =
        ItemSpecificity(itemId, specId)

    /**
     * Keeps initialCount only when it is non-zero and a multiple of the product's multiplicity;
     * otherwise the count falls back to a value derived from the multiplicity. The item starts
     * VIRTUAL and is not written. Its guestCode comes from the current epoch seconds and is one of
     * the keys findMatchingItem uses to merge additions.
     */
    override fun createOrderItem(product: Product, initialCount: BigDecimal): OrderItem {
        val count =
            if (initialCount.isNonZero() && initialCount.isMultipleOf(product.multiplicity)) {
                initialCount
            } else {
                product.multiplicity.ceilToMultiple(BigDecimal.ONE)
            }

        return OrderItem(
            id = generateId(),
            productId = product.id,
            date = currentEpochSeconds(),
            price = product.price,
            count = count,
            guestCode = currentEpochSeconds().toInt(),
            status = OrderItemStatus.VIRTUAL
        ).also { it.updateTotal() }
    }

    /**
     * Добавление блюда в корзину
     *
     * @param orderItem позиция корзины
     * @param itemCount добавляемое количество
     * @param specifs спецификации позиции
     * @return событие добавления продукта
     */
    override fun addOrderItem(
        orderItem: OrderItem,
        itemCount: BigDecimal,
        specifs: List<ItemSpecificity>
    ): Completable =
        isRestEnough(orderItem.productId, itemCount)
            .flatMapCompletable { isRestEnough ->
                if (isRestEnough) {
                    // Adds the item only when the stop list allows the requested count. Otherwise
                    // the Completable still completes and nothing changes, so callers see no
                    // error.
                    addOrderItemWithSpecifics(orderItem, itemCount, specifs)
                } else {
                    // Insufficient stock is not reported as an error here.
                    Completable.complete()
                }
            }
            .subscribeOnIo()

    private fun addOrderItemWithSpecifics(
        orderItem: OrderItem,
        itemCount: BigDecimal,
        specifs: List<ItemSpecificity>
    ): Completable =
        Completable.fromCallable {
            // Reads the current order once. An order that is not yet stored cannot have items, so
            // it is inserted first and the search for a matching item is skipped.
            currentOrderSubject.nonNullValue.let { order ->
                val existingItem =
                    if (order.isStored) {
                        // Looks for a VIRTUAL item with the same guestCode, product and active
                        // specificity set, so repeated additions raise one row's count instead of
                        // creating duplicates.
                        findMatchingItem(order.id, orderItem, specifs)
                    } else {
                        database.orderDao().insertOrder(order)

                        null
                    }

                // Analytics event; it reads the subject again rather than the captured order.
                dispatcher.trackAddToCart(
                    isDeliveryOrder(
                        currentOrderSubject.nonNullValue
                    ), orderItem.price, orderItem.productId.toString(), currentOrderSubject.nonNullValue.id)

                if (existingItem != null) {
                    // Merged into the existing row. The new item's specificities are not saved
                    // because they equal the ones already stored.
                    existingItem.addCountAndSync(itemCount)
                } else {
                    // The specificities are saved before the item, whose total includes their price.
                    saveItemSpecificitiesInternal(orderItem.id, specifs).blockingAwait()

                    // The item gets its order id only here, just before its first write.
                    orderItem.orderId = order.id

                    // Assigns rather than adds, so itemCount replaces whatever count
                    // createOrderItem computed; a non-positive itemCount deletes the item instead
                    // of storing it.
                    orderItem.setItemCountAndSync(itemCount)
                }
            }
        }.subscribeOnIo()

    /**
     * Runs blocking queries and is called only from inside a fromCallable on the IO scheduler. It
     * loads each candidate's specificities in turn; blockingFirst(false) counts a query that emits
     * nothing as no match. The first candidate whose specificity key equals the requested one is
     * returned, or null.
     */
    private fun findMatchingItem(
        orderId: String,
        itemToFind: OrderItem,
        specifs: List<ItemSpecificity>
    ): OrderItem? =
        database.orderItemDao()
            .getFilteredOrderItems(
                orderId, itemToFind.guestCode, itemToFind.productId, virtualItemStatuses
            )
            .blockingFirst()
            .find { item ->
                val specifsForMatch =
                    database.itemSpecificityDao().getItemSpecificities(item.id).map { existSpecifs ->
                        specifsEqual(specifs, existSpecifs)
                    }.blockingFirst(false)

                return@find specifsForMatch
            }

    /**
     * Compares canonical keys, so the order of the lists and any inactive entries do not affect
     * the result.
     */
    private fun specifsEqual(
        specifs1: List<ItemSpecificity>,
        specifs2: List<ItemSpecificity>
    ): Boolean {
        val hash1 = getSpecifsHash(specifs1)

        val hash2 = getSpecifsHash(specifs2)

        return hash1 == hash2
    }

    /**
     * Canonical key: active entries only, sorted by itemId followed by specId, joined with
     * semicolons. Example: (a,2) and (a,1) both give "a1;a2" in either input order.
     */
    private fun getSpecifsHash(specifs: List<ItemSpecificity>) =
        specifs
            .asSequence()
            .filter(ItemSpecificity::isActive)
            .sortedBy { "${it.itemId}${it.specId}" }
            .joinToString(";") { "${it.itemId}${it.specId}" }

    /**
     * Delivery total, including the delivery fee; see totalsFor.
     */
    override fun getDeliveryOrderTotal() = totalsFor(deliveryOrderSubject)

    /**
     * Restaurant total, item sums only; see totalsFor.
     */
    override fun getRestaurantOrderTotal() = totalsFor(restaurantOrderSubject)

    /**
     * Emits the total of whichever order is current and recomputes when either total or the
     * current order changes.
     */
    override fun observeTotal(): Flowable<OrderTotal> =
        Flowable.combineLatest(getRestaurantOrderTotal(), getDeliveryOrderTotal(), observeCurrentOrder(),
            Function3 { rest: OrderTotal, deliv: OrderTotal, order: Order ->
                if (!isDeliveryOrder(order)) rest else deliv
            })

    /**
     * switchMap cancels the previous order's item query when the subject moves to another order.
     * Only active statuses count, so CANCELED items are excluded. Delivery orders take one
     * snapshot of the delivery price bands for each item-list emission; restaurant orders get no
     * fee.
     */
    private fun totalsFor(subject: BehaviorSubject<Order>): Flowable<OrderTotal> =
        subject
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOnNewThread()
            .switchMap { order ->
                database.orderItemDao().getOrderItemsByStatuses(
                    arrayOf(order.id),
                    activeItemStatuses
                ).flatMapSingle { orderItems ->
                    if (isDeliveryOrder(order)) {
                        // Price bands are stored as products with priceFrom and priceTo; an empty
                        // band list means no fee.
                        database.menuDao()
                            .getDeliveryPrices()
                            .first(emptyList())
                            .map { deliveryPrices ->
                                calcOrderTotal(orderItems, deliveryPrices)
                            }
                    } else {
                        // unsentItemsCount counts only VIRTUAL items, so items already sent add to
                        // the sum but not to the count.
                        Single.just(
                            OrderTotal(
                                sumItemTotals(orderItems),
                                unsentItemsCount = orderItems.count { it.status == OrderItemStatus.VIRTUAL }
                            )
                        )
                    }
                }
            }

    /**
     * The fee is zero for an empty cart; otherwise it is the price of the first matching band, or
     * zero when none matches. Example: bands [0,1000] at 200 and [1000,0] at 0 with items
     * totalling 800 give productsTotal 800 and deliveryTotal 200.
     */
    private fun calcOrderTotal(orderItems: List<OrderItem>, deliveryPrices: List<Product>): OrderTotal {
        val productsTotal = sumItemTotals(orderItems)

        val deliveryTotal = if (orderItems.isEmpty()) {
            BigDecimal.ZERO
        } else {
            findDeliveryPrice(deliveryPrices, productsTotal)?.price ?: BigDecimal.ZERO
        }

        // Cart count is the number of VIRTUAL rows, not the sum of their counts.
        val productsInCart = orderItems.count { it.status == OrderItemStatus.VIRTUAL }

        return OrderTotal(productsTotal, deliveryTotal, productsInCart)
    }

    /**
     * The first band in list order wins, so with inclusive ends a total equal to a shared boundary
     * falls into the earlier band.
     */
    private fun findDeliveryPrice(deliveryPrices: List<Product>, productsTotal: BigDecimal) =
        deliveryPrices.find { deliveryPrice ->
            productsTotal.isInRange(
                deliveryPrice.priceFrom,
                deliveryPrice.priceTo
            )
        }

    /**
     * Sums the stored totals, which already include specificity prices once updateItemTotal has
     * written the item.
     */
    private fun sumItemTotals(
        orderItems: List<OrderItem>
    ) = orderItems.fold(BigDecimal.ZERO, { acc, item -> acc + item.total })

    /**
     * Загрузка товарных позиций
     */
    override fun getActualOrderItems(): Flowable<List<OrderItem>> =
        Flowable.combineLatest(
            currentOrderSubject.toFlowable(BackpressureStrategy.LATEST),
            database.itemSpecificityDao().getItemSpecificityCount(),
            database.orderItemDao().getOrderItemCount(),
            Function3 { order: Order, _: Int, _: Int -> order.id }
        )
            .debounce(100, TimeUnit.MILLISECONDS)
            .flatMapSingle { orderId ->
                database.orderItemDao().getOrderItemsByStatuses(
                    arrayOf(orderId),
                    allItemStatuses
                )
                    .first(emptyList())
            }
            .subscribeOnNewThread()

    /**
     * Получение спецификаций позиций
     * @param itemIds идентификаторы позиций
     */
    override fun getItemSpecificities(vararg itemIds: String): Flowable<List<ItemSpecificity>> =
        database.itemSpecificityDao().getItemSpecificitiesByItemIds(*itemIds).subscribeOnNewThread()

    /**
     * Увеличение количества блюда в корзине
     *
     * @param itemId Id товарной позиции
     */
    override fun increaseItemCount(itemId: String): Completable =
        getItemWithProduct(itemId)
            .flatMap { (item, product) ->
                val delta = product.multiplicity
                // Checks stock for a single multiplicity step; when stock is short the count stays
                // the same and the Completable still completes.
                isRestEnough(item.productId, delta)
                    .doOnSuccess { isRestEnough ->
                        if (isRestEnough) {
                            item.addCountAndSync(delta)
                        }
                    }
            }.toCompletable()
            .subscribeOnIo()

    /**
     * True unless a stop-list entry for this product has rest below delta; first(true) allows the
     * change when the stream ends without emitting. The check compares only the step being added,
     * not the total already in the cart. Example: rest 2 and delta 3 give false.
     */
    private fun isRestEnough(productId: Long, delta: BigDecimal): Single<Boolean> =
        getStopList(productId)
            .map { stopLists ->
                stopLists.none { it.productId == productId && it.rest < delta }
            }
            .first(true)

    /**
     * Уменьшение количества блюда в корзине
     *
     * @param itemId Id товарной позиции
     */
    override fun decreaseItemCount(itemId: String): Completable =
        getItemWithProduct(itemId)
            .doOnSuccess { (item, product) ->
                item.addCountAndSync(product.multiplicity.negate())
            }.toCompletable()
            .subscribeOnIo()

    /**
     * Deletes the row whatever its status; isItemEditable is the shown check for whether an item
     * may still be changed.
     */
    override fun removeItem(itemId: String): Completable =
        Completable.fromCallable {
            database.orderItemDao().deleteOrderItems(itemId)
        }.subscribeOnIo()


    /**
     * Clamp-and-add, then persist, or delete when the count reached zero.
     */
    private inline fun OrderItem.addCountAndSync(delta: BigDecimal) {
        addCount(delta)
        syncItemCount()
    }

    /**
     * Assign, then persist, or delete when the count is not positive.
     */
    private inline fun OrderItem.setItemCountAndSync(newCount: BigDecimal) {
        assignCount(newCount)
        syncItemCount()
    }

    /**
     * A positive count is written with a total that includes specificity prices. Otherwise the
     * item and its specificities are deleted at once.
     */
    private inline fun OrderItem.syncItemCount() {
        val isCountPositive = count.isPositive()

        if (isCountPositive) {
            // The write runs on its own IO subscription, so the caller's chain completes without
            // waiting for it.
            updateItemTotal().subscribe()
        } else {
            // Deletion runs synchronously on the calling thread.
            deleteOrderItem(id)
        }
    }

    /**
     * Full line total: count times price plus count times the sum of specificity prices. Example:
     * price 300, count 2, specificities 50 and 20 give 600 + 140 = 740. The item is then written
     * to the database.
     */
    private fun OrderItem.updateItemTotal(): Completable =
        getItemSpecificitiesTotal(itemId = id)
            .map { specifsWeight ->
                total = calcItemTotal() + specifsWeight * count
                database.orderItemDao().insertOrderItem(this)
            }
            .subscribeOnIo()
            .toCompletable()


    /**
     * Sums the price of every specificity stored for the item, and gives zero when there are none.
     */
    private fun getItemSpecificitiesTotal(itemId: String): Single<BigDecimal> =
        database.itemSpecificityDao().getItemSpecificities(itemId)
            .first(emptyList())
            .map { specifs ->
                specifs.fold(BigDecimal.ZERO) { acc, spec -> acc + spec.price }
            }

    /**
     * Fails with NoSuchElementException when the item row is missing. Any error from the product
     * lookup, including an empty result, becomes emptyProduct and then a NoSuchElementException
     * that names the product id.
     */
    private fun getItemWithProduct(itemId: String): Single<Pair<OrderItem, Product>> =
        getOrderItem(itemId)
            .map { it.firstOrNull() ?: throw NoSuchElementException(
                context.getString(R.string.error_order_item_not_found)
            ) }
            .flatMap { orderItem ->
                database.menuDao().getProduct(orderItem.productId).toSingle()
                    .map { product -> orderItem to product }
                    .onErrorReturnItem(orderItem to emptyProduct)
            }
            .doOnSuccess { (orderItem, product) ->
                if (product == emptyProduct) {
                    // The sentinel check turns the swallowed lookup error back into a failure with
                    // a readable message.
                    throw NoSuchElementException(context.getString(R.string.error_product_not_found, orderItem.productId))
                }
            }

    /**
     * A missing row maps to defaultItem, so subscribers always get an item and keep receiving
     * later updates.
     */
    override fun getOrderItem(itemId: String, defaultItem: OrderItem): Flowable<OrderItem> =
        database.orderItemDao().getOrderItem(itemId)
            .map { it.firstOrNull() ?: defaultItem }
            .subscribeOnNewThread()

    /**
     * Замена спецификаций блюда
     * @param itemId идентификатор позиции
     * @param specifs спецификации позиции
     */
    override fun updateItemSpecificities(itemId: String, specifs: List<ItemSpecificity>): Completable =
        saveItemSpecificitiesInternal(itemId, specifs)
            .andThen(
                getOrderItem(itemId).flatMapCompletable {
                    // Recomputes the total only when the item still exists. It runs after the new
                    // specificities are saved, so their prices are included.
                    it.firstOrNull()?.updateItemTotal() ?: Completable.complete()
                }
            )

    /**
     * Replaces the whole set: it deletes the stored specificities, then stamps each given one with
     * this itemId and isActive true, mutating the caller's objects, and inserts them.
     */
    private fun saveItemSpecificitiesInternal(itemId: String, specifs: List<ItemSpecificity>): Completable =
        Completable.fromCallable {
            removeItemSpecificities(itemId)
            specifs.forEach {
                it.itemId = itemId
                it.isActive = true
            }
            database.itemSpecificityDao().insert(specifs)
        }.subscribeOnIo()

    /**
     * One snapshot; an empty list stands for a missing item.
     */
    private fun getOrderItem(itemId: String): Single<List<OrderItem>> =
        database.orderItemDao().getOrderItem(itemId).first(emptyList())

    /**
     * Включение режима соединения
     * @param rawData данные для соединения
     * @return completable
     */
    override fun connectOrder(rawData: String): Completable =
        if (TextUtils.isDigitsOnly(rawData)) {
            // Input made only of digits is treated as a table's unique id and resolved locally,
            // with no network call.
            connectTable(rawData)
        } else {
            // Any other input is parsed as connection data and given this device's id and the
            // restaurant key before the remote call.
            ConnectOrderData.parse(rawData).apply {
                deviceId = prefs.device.deviceId()
                restaurantKey = prefs.connection.restaurantKey
            }.let { data ->
                connectOrderRemote(data)
            }
        }

    /**
     * Fails with ConnectOrderException when no table matches. Otherwise the current order is bound
     * to the first table's id and written, which makes isAtTable true for it.
     */
    private fun connectTable(rawData: String): Completable =
        database.tableDao()
            .getTableByUniqueId(rawData)
            .subscribeOnIo()
            .map { tables ->
                if (tables.isEmpty()) {
                    throw ConnectOrderException(context.getString(R.string.error_table_not_found))
                }

                tables.first()
            }
            .map { table ->
                currentOrderSubject.value!!
                    .also { order -> order.uniqueTableId = table.id }
                    .let { order -> database.orderDao().insertOrder(order) }

            }
            .toCompletable()

    /**
     * A failed response throws ConnectOrderException. On success the current order takes the
     * server's id, and a NEW status becomes UNPAYED. The order is stored under the new id, the row
     * under the old id is deleted, and its items are moved to the new id.
     */
    private fun connectOrderRemote(connectionData: ConnectOrderData): Completable =
        talnotecApi.guestApi.connectOrder(connectionData)
            .subscribeOnIo()
            .flatMap { response ->
                if (response.isFail()) {
                    throw ConnectOrderException(response.resultInfo)
                }

                val currentOrder = currentOrderSubject.value!!

                val oldOrderKey = currentOrder.id
                val newOrderKey = response.orderId

                // Only NEW is promoted; any later status is kept as it is.
                if (currentOrder.status == OrderStatus.NEW) {
                    currentOrder.status = OrderStatus.UNPAYED
                }
                currentOrder.id = response.orderId

                val orderCode = connectionData.orderId
                // "0" marks an order not connected by code. isConnectingRequired and isConnected test for
                // it.
                currentOrder.code = if (orderCode.isNullOrEmpty()) Order.DEFAULT_CODE else orderCode

                // The new row is written before the old one is deleted; observeActualOrders then
                // sees the order under its server id.
                database.orderDao().insertOrder(currentOrder)

                database.orderDao().deleteOrder(oldOrderKey)

                // Specificities are keyed by item id, not order id, so only the items need their
                // order id changed.
                moveOrderItems(oldOrderKey, newOrderKey)
            }
            .toCompletable()

    /**
     * Takes one snapshot of the old order's items, sets the new order id on each, and writes them
     * back; the emitted list holds the moved items.
     */
    private fun moveOrderItems(fromOrderId: String, toOrderId: String): Single<List<OrderItem>> =
        database.orderItemDao().getOrderItems(fromOrderId)
            .first(emptyList())
            .map { orderItems ->
                orderItems.onEach { orderItem ->
                    orderItem.orderId = toOrderId
                }
            }
            .doOnSuccess {
                database.orderItemDao().insert(it)
            }

    /**
     * Включает режим оплаты
     */
    override fun sendOrderItems(): Single<PaymentProcess> =
        Single.fromCallable { restaurantOrderSubject.nonNullValue }
            .flatMap { currentOrder ->
                database.orderItemDao().getOrderItemsByStatuses(arrayOf(currentOrder.id), deliveryItemStatuses)
                    .first(emptyList())
                    .map { orderItems ->
                        currentOrder to orderItems
                    }
            }
            .flatMap { (order, orderItems) ->
                if (order.isAtTable()) {
                    // A table-bound order with no unsent items fails, and doOnError below then
                    // detaches it from the table.
                    if (orderItems.isEmpty()) {
                        throw SendOrderItemsException(context.getString(R.string.error_no_order_items))
                    } else {
                        // Table orders go through addForPayment and need a payment form URL.
                        sendWithPayment(order, orderItems)
                    }
                } else {
                    if (orderItems.isEmpty()) {
                        // Without a table and with nothing to send, a default PaymentProcess is
                        // returned and no request is made.
                        Single.just(PaymentProcess())
                    } else {
                        // Without a table, items are sent directly, and a default PaymentProcess
                        // is returned after success.
                        sendItemsInternal(order.id, orderItems).map { PaymentProcess() }
                    }
                }
            }
            .doOnError { exception ->
                if (exception is SendOrderItemsException) {
                    // Only SendOrderItemsException triggers detaching; other errors leave the
                    // table binding in place. The order is read again from the subject rather than
                    // reused from the chain.
                    val currentOrder = restaurantOrderSubject.nonNullValue

                    if (currentOrder.isAtTable()) {
                        currentOrder.detachOrderFromTable()
                    }
                }
            }

    /**
     * Clearing the table id makes isAtTable false; the change is persisted at once.
     */
    private fun Order.detachOrderFromTable() {
        uniqueTableId = 0

        database.orderDao().insertOrder(this)
    }

    /**
     * Table id 0 means the order is not bound to a table.
     */
    private fun Order.isAtTable() = uniqueTableId != 0L

    /**
     * Sends the given items with their stored specificities. A failed response throws before any
     * local change, so the items stay VIRTUAL. On success they are marked POSTED and written back.
     */
    private fun sendItemsInternal(orderId: String, orderItems: List<OrderItem>) =
        database.itemSpecificityDao().getItemSpecificitiesByItemIds(*orderItems.map(OrderItem::id).toTypedArray())
            .firstOrError()
            .flatMap { specifs ->
                val addItemsData = AddItemsData(
                    prefs.device.deviceId(),
                    prefs.connection.restaurantKey,
                    orderId,
                    orderItems,
                    specifs
                )

                // Pairs the response with its request so that the same item objects that were sent
                // are the ones marked POSTED.
                talnotecApi.guestApi.addItems(addItemsData).map { it to addItemsData }
            }
            .doOnSuccess { (response, itemsWithSpecifs) ->
                if (response.isFail()) {
                    throw SendOrderItemsException(response.resultInfo)
                }

                itemsWithSpecifs.items.forEach { it.status = OrderItemStatus.POSTED }

                database.orderItemDao().insert(itemsWithSpecifs.items)
            }

    /**
     * Builds OrderData and posts it with the order's table id. It requires a success response and
     * a non-blank form URL, then tracks the order and returns a PaymentProcess with that URL. Item
     * statuses are not changed here; markOrderPrepaid is the shown method that posts them for a
     * table order.
     */
    private fun sendWithPayment(order: Order, orderItems: List<OrderItem>): Single<PaymentProcess> = database.itemSpecificityDao()
        .getItemSpecificitiesByItemIds(*orderItems.map(OrderItem::id).toTypedArray())
        .firstOrError()
        .map { specifs ->
            OrderData(order.id, orderItems, specifs)
        }
        .flatMap { orderData ->
            val addForPaymentData = AddForPaymentData(
                prefs.connection.restaurantKey,
                prefs.device.deviceId(),
                order.uniqueTableId,
                orderData
            )

            talnotecApi.guestApi.addForPayment(addForPaymentData).map { it to orderData }
        }
        .map { (response, orderData) ->
            if (response.isFail()) {
                throw SendOrderItemsException(response.resultInfo)
            }

            val formUrl = response.formUrl

            if (formUrl.isNullOrBlank()) {
                throw SendOrderItemsException(context.getString(R.string.error_no_payment_url))
            }

            // The tracked value is the sum of price times count, without specificity prices.
            // Example: 2 x 150 and 1 x 100 give 400 over 2 items.
            dispatcher.trackOrder(true, orderData.items.fold(BigDecimal.ZERO
            ) { acc: BigDecimal, orderItem: OrderItem -> acc + orderItem.price * orderItem.count }, orderData.items.size, orderData.id)

            PaymentProcess(true, formUrl)
        }

    override fun sendDeliveryOrder(
        deliveryData: DeliveryData,
        merchantPayment: Boolean
    ): Single<PaymentProcess> {

        // The delivery order is captured when the method is called, so later changes to the
        // subject do not affect this request.
        val currentOrder = deliveryOrderSubject.nonNullValue
        val currentOrderId = currentOrder.id

        return database.orderItemDao()
            .getOrderItemsByStatuses(arrayOf(currentOrderId), deliveryItemStatuses)
            .firstOrError()
            .flatMap { virtualOrderItems ->
                if (virtualOrderItems.isEmpty()) {
                    // An empty delivery cart fails before the price bands are read.
                    throw SendOrderItemsException(context.getString(R.string.error_sending_no_items))
                }
                database.menuDao().getDeliveryPrices()
                    .first(emptyList())
                    .map { virtualOrderItems to it }
            }
            .flatMap { (orderItems, deliveryPrices) ->

                val deliv = findDeliveryPrice(deliveryPrices, sumItemTotals(orderItems))

                // When a band matches, its product is sent as one extra item with count 1 on this
                // order; it is not written locally. Example: items totalling 800 with band
                // [0,1000] priced 200 add an item at 200. Specificities are looked up for the cart
                // items only.
                val items =
                    if (deliv != null) {
                        orderItems + createOrderItem(deliv, BigDecimal.ONE).apply { orderId = currentOrderId }
                    } else {
                        orderItems
                    }

                database.itemSpecificityDao()
                    .getItemSpecificitiesByItemIds(*orderItems.map(OrderItem::id).toTypedArray())
                    .firstOrError()
                    .map { OrderData(currentOrderId, items, it) }
            }
            .flatMap { orderData ->
                val addDeliveryData = AddDeliveryData(
                    prefs.connection.restaurantKey,
                    prefs.device.deviceId(),
                    orderData,
                    deliveryData,
                    merchantPayment
                )
                // A failed response throws SendOrderItemsException; the tracked figures include
                // the delivery item if one was added.
                talnotecApi.guestApi.addDelivery(addDeliveryData).flatMap { response ->
                    if (response.isFail()) {
                        throw SendOrderItemsException(response.resultInfo)
                    }

                    dispatcher.trackOrder(true, orderData.items.fold(BigDecimal.ZERO
                    ) { acc: BigDecimal, orderItem: OrderItem -> acc + orderItem.price * orderItem.count }, orderData.items.size, currentOrder.id)

                    val formUrl = response.formUrl

                    // Payment is needed only when a non-blank form URL came back; otherwise the
                    // flag is false and the URL empty.
                    val paymentProcess = PaymentProcess(!formUrl.isNullOrBlank(), formUrl ?: "")

                    // The server already holds this order. Its copy replaces the local items,
                    // order and specificities, and then the warning exception ends the chain with
                    // an error, so the map to paymentProcess is never reached.
                    if (response.alreadyExists) {
                        talnotecApi.guestApi.getOrderInfo(
                            prefs.connection.restaurantKey,
                            prefs.device.deviceId(),
                            currentOrderId
                        )
                            .doOnSuccess { orderInfo ->
                                removeOrderItemsOf(currentOrderId)
                                // The server's order, items and specificities are written after
                                // the local items are cleared.
                                database.orderDao().insertOrder(orderInfo.order)
                                database.orderItemDao().insert(orderInfo.orderItems)
                                database.itemSpecificityDao()
                                    .insert(orderInfo.orderSpecificities)

                                // Thrown after the writes, so the local data is already replaced
                                // when the caller gets the warning.
                                throw SendOrderItemsException(context.getString(R.string.actual_order_warning))
                            }
                            .map { paymentProcess }
                    } else {
                        // With merchant payment the items stay VIRTUAL until
                        // postDeliveryOrderItems is called; otherwise they are posted now.
                        if (merchantPayment) {
                            Single.just(paymentProcess)
                        } else {
                            postDeliveryOrderItems().map { paymentProcess }
                        }
                    }
                }
            }
    }

    /**
     * Marks every VIRTUAL item of the delivery order POSTED, and sets the order to UNPAYED with
     * delivery status POSTED. Since observeActualOrders queries only NEW_DELIVERY and
     * IN_RESTAURANT, the order then leaves its query, and a fresh delivery order takes its place.
     */
    override fun postDeliveryOrderItems(): Single<List<OrderItem>> {
        val currentOrder = deliveryOrderSubject.nonNullValue

        return database.orderItemDao()
            .getOrderItemsByStatuses(arrayOf(currentOrder.id), deliveryItemStatuses)
            .first(emptyList())
            .doOnSuccess { items ->
                items.forEach { it.status = OrderItemStatus.POSTED }

                database.orderItemDao().insert(items)

                currentOrder.status = OrderStatus.UNPAYED
                currentOrder.deliveryStatus = DeliveryStatus.POSTED

                database.orderDao().insertOrder(currentOrder)
            }
    }

    /**
     * Отмечает заказ ресторана предоплаченным
     */
    override fun markOrderPrepaid(): Completable =
        Single.fromCallable {
            // A table-bound order becomes PAYED; every order gets isPrepaid, and the order is
            // written before its items are updated.
            restaurantOrderSubject.nonNullValue
                .apply {
                    if (isAtTable()) status =
                        OrderStatus.PAYED
                }.apply { isPrepaid = true }.also(database.orderDao()::insertOrder)
        }.flatMapCompletable { currentItem ->
            if (currentItem.isAtTable()) {
                // take(1) uses one snapshot of the unsent items, marks them POSTED and writes
                // them, so the live query ends after one emission.
                database.orderItemDao()
                    .getOrderItemsByStatuses(arrayOf(currentItem.id), deliveryItemStatuses)
                    .take(1)
                    .map { virtualItems ->
                        virtualItems.forEach { it.status = OrderItemStatus.POSTED }

                        database.orderItemDao().insert(virtualItems)
                    }
                    .ignoreElements()
            } else {
                Completable.complete()
            }
        }
            .subscribeOnIo()

    /**
     * Detaches the restaurant order from its table when it has one; an order without a table is
     * left unchanged.
     */
    override fun unbindOrderFromTable(): Completable =
        Completable.fromCallable {
            restaurantOrderSubject.nonNullValue
                .also { currentOrder ->
                    if (currentOrder.isAtTable()) {
                        currentOrder.detachOrderFromTable()

                        database.orderDao().insertOrder(currentOrder)
                    }
                }
        }.subscribeOnIo()


    /**
     * The current order id is read when this method is called, not when the Single is subscribed.
     */
    override fun getOrderPaymentUrl(): Single<String> =
        talnotecApi
            .guestApi
            .paymentRequest(
                PaymentRequestData(
                    prefs.device.deviceId(),
                    prefs.connection.restaurantKey,
                    currentOrderSubject.nonNullValue.id
                )
            )
            .subscribeOnIo()
            .map { response -> response.formUrl }

    /**
     * Only VIRTUAL items, which have not been sent yet, can be edited.
     */
    override fun isItemEditable(orderItem: OrderItem) =
        orderItem.status == OrderItemStatus.VIRTUAL


    /**
     * Prompts for connecting only a restaurant order that still has the default code, has no table
     * and passes isTotalValid.
     */
    override fun isConnectingRequired(order: Order, orderTotal: OrderTotal) =
        !isDeliveryOrder(order) && order.code == Order.DEFAULT_CODE && !order.isAtTable() && orderTotal.isTotalValid()

    /**
     * With the hide flag off, any total is valid; with it on, only a positive products total.
     */
    private fun OrderTotal.isTotalValid() = !prefs.session.isHideQrButtonInEmptyOrder || productsTotal.isPositive()


    /**
     * Each access builds a new query covering unpaid, paid and pre-check orders in sent or
     * restaurant delivery states; NEW orders and NEW_DELIVERY orders are excluded.
     */
    override val orderHistory: Flowable<List<Order>>
        get() {
            val orderStatuses = arrayOf(OrderStatus.UNPAYED, OrderStatus.PAYED, OrderStatus.PRE_CHECK)

            val deliveryStatuses = arrayOf(
                DeliveryStatus.IN_RESTAURANT, DeliveryStatus.POSTED, DeliveryStatus.COOKING, DeliveryStatus.READY,
                DeliveryStatus.SENT, DeliveryStatus.REJECT_REQUESTED, DeliveryStatus.REJECT_CONFIRMED,
                DeliveryStatus.DELIVERED
            )

            return database.orderDao().getOrdersByStatuses(orderStatuses, deliveryStatuses)
        }

    /**
     * Items already sent to the restaurant, excluding VIRTUAL and CANCELED.
     */
    override fun getSentItemsOfOrders(orderIds: Array<String>): Flowable<List<OrderItem>> {

        val itemStatuses = arrayOf(
            OrderItemStatus.POSTED, OrderItemStatus.TRAKTIR, OrderItemStatus.IN_PROGRESS,
            OrderItemStatus.MARK_PRINTED, OrderItemStatus.COOKED, OrderItemStatus.GIVEN
        )

        return database.orderItemDao().getOrderItemsByStatuses(orderIds, itemStatuses)
    }

    /**
     * Uses the current order id at call time; a failed response becomes an IllegalStateException
     * with the server message.
     */
    override fun requestService(requestId: Long): Completable =
        talnotecApi.guestApi.sendServiceRequest(
            ServiceRequestData(
                prefs.device.deviceId(),
                prefs.connection.restaurantKey,
                currentOrderSubject.nonNullValue.id,
                requestId
            )
        )
            .subscribeOnIo()
            .doOnSuccess { response ->
                if (response.isFail()) {
                    throw IllegalStateException(response.resultInfo)
                }
            }
            .toCompletable()

    /**
     * Request types are offered only while the current order is connected; otherwise the list is
     * empty.
     */
    override fun getRequestTypes(): Flowable<List<RequestType>> =
        Flowable.combineLatest(
            observeCurrentOrder(),
            database.requestTypeDao().getRequestTypes(true),
            BiFunction { order: Order, types: List<RequestType> ->
                if (!order.isConnected) emptyList() else types
            }
        )

    /**
     * A review with no order id takes the current order's id, but only if that order is connected.
     * Attachments go as multipart parts named "file[]", read through the content resolver.
     */
    override fun sendReview(orderReview: OrderReview, attachedFiles: List<Uri>): Completable =
        ReviewData(
            deviceId = prefs.device.deviceId(),
            restaurantKey = prefs.connection.restaurantKey,
            review = orderReview
        ).apply {
            if (orderReview.orderId.isEmpty()) {
                currentOrderSubject.nonNullValue.let { currentOrder ->
                    if (currentOrder.isConnected) {
                        orderId = currentOrder.id
                    }
                }
            }
        }.let { reviewData ->
            talnotecApi.guestApi.sendOrderReview(
                reviewData,
                attachedFiles.map { prepareFilePart(context.contentResolver, "file[]", it) }
            )
                .subscribeOnIo()
                .doOnSuccess { response ->
                    if (response.isFail()) {
                        throw IllegalStateException(response.resultInfo)
                    }
                }
                .toCompletable()
        }

    /**
     * Connected means a restaurant order that has a non-default code or is bound to a table;
     * delivery orders never count.
     */
    private val Order.isConnected get() = !isDeliveryOrder(this) && (code != Order.DEFAULT_CODE || uniqueTableId != 0L)

    /**
     * Also re-emits when the current order's VIRTUAL items change, though the items are ignored;
     * distinctUntilChanged then drops stop lists equal to the previous one. switchMap follows the
     * current order.
     */
    override fun getStopList(vararg productIds: Long): Flowable<List<StopList>> =
        currentOrderSubject.toFlowable(BackpressureStrategy.LATEST)
            .switchMap { order ->
                Flowable.combineLatest(
                    database.orderItemDao().getOrderItemsByStatuses(arrayOf(order.id), virtualItemStatuses),
                    database.stopListDao().getStopList(*productIds),
                    BiFunction { _: List<OrderItem>, stopLists: List<StopList> ->
                        stopLists
                    }
                )
            }
            .distinctUntilChanged()

    /**
     * The restaurant order id is read when this method is called, so the stream keeps following
     * that id even after the subject moves to a new order.
     */
    override fun hasRestaurantOrderItems(): Flowable<Boolean> =
        database.orderItemDao()
            .getOrderItemsByStatuses(arrayOf(restaurantOrderSubject.nonNullValue.id), activeItemStatuses)
            .map(List<OrderItem>::isNotEmpty)

    /**
     * Same as hasRestaurantOrderItems, for the delivery order id captured at call time.
     */
    override fun hasDeliveryOrderItems(): Flowable<Boolean> =
        database.orderItemDao()
            .getOrderItemsByStatuses(arrayOf(deliveryOrderSubject.nonNullValue.id), activeItemStatuses)
            .map(List<OrderItem>::isNotEmpty)

    /**
     * Fails with NoSuchElementException for a missing item.
     */
    override fun setItemComment(itemId: String, comment: String): Completable =
        getOrderItem(itemId)
            .map {
                it.firstOrNull()
                    ?: throw NoSuchElementException(context.getString(R.string.error_order_item_not_found))
            }
            .doOnSuccess { orderItem ->
                orderItem.comment = comment
                // Writing goes through syncItemCount, which also recomputes the total; an item
                // whose count is not positive is deleted instead.
                orderItem.syncItemCount()
            }
            .toCompletable()

    /**
     * Items and their specificities go first, then the order row.
     */
    private fun deleteOrderWithItems(orderId: String) {
        removeOrderItemsOf(orderId)

        database.orderDao().deleteOrder(orderId)
    }

    /**
     * Blocks on the first item list, deletes each item's specificities, then deletes all items of
     * the order.
     */
    private fun removeOrderItemsOf(orderId: String) {
        database.orderItemDao().getOrderItems(orderId)
            .blockingFirst()
            .forEach { item ->
                removeItemSpecificities(item.id)
            }

        database.orderItemDao().deleteOrderItemsOfOrder(orderId)
    }

    /**
     * Specificities first, then the item row.
     */
    private fun deleteOrderItem(itemId: String) {
        removeItemSpecificities(itemId)

        database.orderItemDao().deleteOrderItems(itemId)
    }

    private fun removeItemSpecificities(itemId: String) =
        database.itemSpecificityDao().deleteItemSpecificities(itemId)

    /**
     * False when the subject has no value or the current order is a delivery order.
     */
    override fun isOrderAtTable(): Boolean =
        currentOrderSubject.value?.let { order ->
            !isDeliveryOrder(order) && order.isAtTable()
        } ?: false

    override fun isTablesQrCameraEnabled() = !prefs.session.isTablesQrCameraDisabled

    override fun isNonDeliveryMerchantAvailable() = prefs.session.isNonDeliveryMerchantAvailable

    companion object {
        /**
         * Statuses counted in totals and presence checks; CANCELED is left out.
         */
        val activeItemStatuses = arrayOf(
            OrderItemStatus.VIRTUAL, OrderItemStatus.TRAKTIR, OrderItemStatus.POSTED, OrderItemStatus.IN_PROGRESS,
            OrderItemStatus.MARK_PRINTED, OrderItemStatus.COOKED, OrderItemStatus.GIVEN
        )

        /**
         * Same set as activeItemStatuses plus CANCELED; used for the displayed item list.
         */
        val allItemStatuses = arrayOf(
            OrderItemStatus.VIRTUAL, OrderItemStatus.TRAKTIR, OrderItemStatus.POSTED, OrderItemStatus.IN_PROGRESS,
            OrderItemStatus.MARK_PRINTED, OrderItemStatus.COOKED, OrderItemStatus.GIVEN, OrderItemStatus.CANCELED
        )

        /**
         * Items still in the cart and not yet sent.
         */
        val virtualItemStatuses = arrayOf(OrderItemStatus.VIRTUAL)

        /**
         * Holds the same single status as virtualItemStatuses; used when selecting items to send
         * or post.
         */
        val deliveryItemStatuses = arrayOf(OrderItemStatus.VIRTUAL)
    }
}
