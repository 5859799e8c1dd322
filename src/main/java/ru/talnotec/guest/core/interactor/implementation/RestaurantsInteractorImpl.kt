/*
 * Serves a guest app's restaurant data: it fetches restaurant lists and per-restaurant common data
 * from the server API, writes them into the local database and preference stores, and exposes
 * database and preference changes as Rx streams. loadRestaurant picks a restaurant, registers the
 * device and fetches common data in parallel, then hands the result to loadCommonData, which
 * spreads it across tables and session preferences. After that, socket messages of type
 * DATA_UPDATED or CONNECT trigger updateRestaurant, which fetches changes since lastSyncTime and
 * runs them through the same loadCommonData. The restaurantKey and serverUrl kept in
 * prefs.connection act as a guard, so a response for a restaurant that is no longer current is
 * dropped. A five-minute in-memory brand cache and a subject for closed orders are the only state
 * kept outside the database and preferences.
 */
package ru.talnotec.guest.core.interactor.implementation

import android.content.Context

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.exception.BookingException
import ru.talnotec.guest.core.exception.RegisterDeviceException
import ru.talnotec.guest.core.exception.RequestCommonDataException
import ru.talnotec.guest.core.exception.RestaurantNotFoundException
import ru.talnotec.guest.core.exception.SaveClientException
import ru.talnotec.guest.core.exception.SendReviewException
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.api.AppFlaw
import ru.talnotec.guest.core.model.talnotec.api.AppReviewData
import ru.talnotec.guest.core.model.talnotec.api.BaseResponse
import ru.talnotec.guest.core.model.talnotec.api.BookingData
import ru.talnotec.guest.core.model.talnotec.api.ClientInfo
import ru.talnotec.guest.core.model.talnotec.api.CommonDataResponse
import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi
import ru.talnotec.guest.core.model.talnotec.api.RecoveryClientData
import ru.talnotec.guest.core.model.talnotec.api.RegDeviceResponse
import ru.talnotec.guest.core.model.talnotec.api.RegisterData
import ru.talnotec.guest.core.model.talnotec.api.SaveClientData
import ru.talnotec.guest.core.model.talnotec.api.isFail
import ru.talnotec.guest.core.model.talnotec.api.isSuccess
import ru.talnotec.guest.core.model.talnotec.api.model.ClientData
import ru.talnotec.guest.core.model.talnotec.crypto.Crypto
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.core.model.talnotec.entity.BrandInfo
import ru.talnotec.guest.core.model.talnotec.entity.Client
import ru.talnotec.guest.core.model.talnotec.entity.CommonData
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryStatus
import ru.talnotec.guest.core.model.talnotec.entity.GuestId
import ru.talnotec.guest.core.model.talnotec.entity.News
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.OrderStatus
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo
import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget
import ru.talnotec.guest.core.model.talnotec.socket.MessageType
import ru.talnotec.guest.core.model.talnotec.socket.Messaging
import ru.talnotec.guest.core.model.talnotec.socket.ServerConnector
import ru.talnotec.guest.core.storage.GuestDatabase
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.util.currentMillis
import ru.talnotec.util.currentEpochSeconds
import ru.talnotec.util.subscribeOnIo
import ru.talnotec.util.subscribeOnNewThread

/**
 * The serverConnector is not stored as a field; it is only subscribed to once in init.
 */
class RestaurantsInteractorImpl(
    private val dispatcher: Dispatcher,
    private val prefs: PrefsContract,
    serverConnector: ServerConnector,
    private val crypto: Crypto,
    private val messaging: Messaging,
    private val talnotecApi: TalnotecApi,
    private val database: GuestDatabase,
    private val context: Context,
) : RestaurantsInteractor {

  /**
   * Being a BehaviorSubject, it replays the last closed order to each new subscriber, so a screen
   * that subscribes late still sees it.
   */
  private val closedOrderSubject = BehaviorSubject.create<Order>()
  override val developerEmail = "develop@guestapp.example"

  /**
   * Keyed by "restaurantKey_host" (see cacheKey). Each value pairs the time it was stored, in
   * milliseconds, with the server response.
   */
  private val brandCache = mutableMapOf<String, Pair<Long, CommonDataResponse>>()


  /**
   * concatMapCompletable runs one update at a time, so two quick DATA_UPDATED messages never write
   * the database at once. A failed update is reported and completed instead of erroring, so the
   * stream keeps listening.
   */
  init {
    serverConnector
        .messages
        .filter { it.type == MessageType.DATA_UPDATED || it.type == MessageType.CONNECT }
        .concatMapCompletable { updateRestaurant()
            .onErrorComplete {
              dispatcher.reportError(it)
              true
            } }
        .subscribe({}, dispatcher::reportError)
  }

  override fun getStoreUrl(): String = "market://details?id=$appId"

  override val appId: String get() {
    // Dropping ".debug" makes debug builds report the same id as release builds. getStoreUrl builds
    // its market link from this id.
    return prefs.device.appId.replace(".debug", "")
  }

  /**
   * LATEST keeps only the newest closed order when a subscriber falls behind.
   */
  override fun observeClosedOrder(): Flowable<Order> {
    return closedOrderSubject.toFlowable(BackpressureStrategy.LATEST)
  }

  /**
   * The stored restaurantKey is read again on each emission, so after switching restaurants the
   * next database change emits the new one.
   */
  override fun getRestaurant(): Flowable<Restaurant> =
      database.restaurantDao()
          .getRestaurants()
          .subscribeOnNewThread()
          .flatMapIterable { it }
          .filter { it.restaurantKey == prefs.connection.restaurantKey }

  /**
   * Emits whatever the database holds, then the API result once it arrives; the database stream
   * also re-emits after getRestaurantsFromApi rewrites the tables.
   */
  override fun getBrandsAndRestaurants(): Flowable<BrandsAndRestaurantsData> {
    val db = Flowable.combineLatest(
        database.brandInfoDao().getBrandInfos(),
        database.restaurantInfoDao().getRestaurantInfos(),
    ) { brands, restaurants -> BrandsAndRestaurantsData(brands, restaurants) }

    // An API failure becomes a value carrying empty lists and the error, so the merged stream goes
    // on emitting database updates.
    val appi = getRestaurantsFromApi().toFlowable()
        .map { (brands, restaurants) -> BrandsAndRestaurantsData(brands, restaurants) }
        .onErrorReturn { err -> BrandsAndRestaurantsData(emptyList(), emptyList(), err) }

    // Consecutive equal values are dropped, so the API result and the database re-emission it
    // causes do not both reach the UI when they are equal.
    return Flowable.merge(db, appi)
        .subscribeOnNewThread()
        .distinctUntilChanged()
  }



  /**
   * Authenticates with the appClientId, guestId and device token from preferences, and talks to
   * the base URL, not a restaurant host.
   */
  override fun getRestaurantsFromApi(): Single<Pair<List<BrandInfo>, List<RestaurantInfo>>> {
    val guestApi = talnotecApi.getGuestApi(prefs.connection.baseUrl)
    val request = ClientData(prefs.connection.appClientId, prefs.connection.guestId, prefs.device.token)
    return guestApi.getRestaurants(request)
        .subscribeOnIo()
        .doOnSuccess {
          // Each table is cleared and refilled in one transaction, replacing the previous list;
          // a restaurant opened meanwhile is still found.
          database.runInTransaction {
            database.restaurantInfoDao().deleteAllRestaurantInfos()
            database.restaurantInfoDao().insertRestaurantInfos(it.restaurants)
            database.brandInfoDao().deleteAllBrandInfos()
            database.brandInfoDao().insertBrandInfos(it.brands)
          }
        }
        .map { Pair(it.brands, it.restaurants) }
  }

  override fun getRestaurantInfos() = database.restaurantInfoDao().getRestaurantInfos()

  override fun loadRestaurant(restaurantKey: Long, host: String, clientId: Int?,
                              restsInBrandKeys: List<Long>): Single<Boolean> {
    // These are written before any request starts. The check after the response compares against
    // them, so if another loadRestaurant call runs meanwhile and overwrites them, this call
    // returns false and applies nothing.
    prefs.connection.serverUrl = host
    prefs.connection.restaurantKey = restaurantKey
    return database.restaurantInfoDao()
        .getRestaurantInfo(restaurantKey, host)
        .firstOrError()
        .subscribeOnIo()
        .flatMap {
          // Throwing inside flatMap turns into an error of the returned Single.
          if (it.isEmpty()) throw RestaurantNotFoundException("Restaurant with key $restaurantKey not found at $host")
          val restaurant = it[0]
          // Brand data and device registration run in parallel. Either failed response aborts the
          // whole load before anything is stored, and the guestId is saved only when both succeed.
          Single.zip(loadInitialBrandData(restaurant).subscribeOnIo(),
              registerDevice(restaurant).subscribeOnIo(),
              BiFunction { brand: CommonDataResponse, reg: RegDeviceResponse ->
                if (brand.isFail()) throw RequestCommonDataException(brand.resultInfo)
                if (reg.isFail()) throw RegisterDeviceException(reg.resultInfo)
                prefs.connection.guestId = reg.id
                // A null clientId leaves the stored clientId unchanged.
                clientId?.let { prefs.connection.clientId = clientId.toLong() }
                brand
              })
              .map { brand -> Pair(restaurant, brand.data) }
        }
        .flatMap { (rest, commonData) ->
          if (restaurantKey == prefs.connection.restaurantKey &&
              host == prefs.connection.serverUrl) {
            // Reached only when this restaurant is still the one selected. It stores the data and
            // topic subscriptions, and replaces host, key and socket settings with the values from
            // the server's restaurant entry.
            loadCommonData(commonData)
            restsInBrandKeys.forEach(messaging::updateTopicSubscriptions)
            prefs.session.lastSyncTime = commonData.date
            prefs.connection.serverUrl = rest.host
            prefs.connection.restaurantKey = rest.restaurantKey
            prefs.connection.socketServerUrl = rest.socketHost
            prefs.connection.socketServerPort = rest.socketPort
            Single.just(true)
          } else {
            Single.just(false)
          }
        }
  }

  /**
   * Writes are synchronized because loadRestaurant may run on several IO threads.
   */
  private fun putBrandCache(restaurant: RestaurantInfo, brand: CommonDataResponse) {
    synchronized(brandCache) {
      // mutableMapOf keeps insertion order, so the first key is the oldest inserted one. The check
      // runs before the insert, so the map can reach 13 entries: 13 > 12 removes one, leaving 12,
      // and the new key makes 13 again.
      if (brandCache.size > 12)
        brandCache.remove(brandCache.keys.first())
      brandCache[restaurant.cacheKey()] = Pair(currentMillis(), brand)
    }
  }

  /**
   * Returns the cached response only while it is younger than five minutes. For example, stored at
   * 1,000,000 ms and read at 1,200,000 ms gives 200,000 < 300,000, so it is a hit.
   */
  private fun getCachedBrand(restaurant: RestaurantInfo): CommonDataResponse? {
    val found = synchronized(brandCache) { brandCache[restaurant.cacheKey()] }
    // With no entry, the stored time counts as 0, so the age is the full current time and the
    // result is null.
    return if ((currentMillis() - (found?.first ?: 0L)) < 5 * 60_000)
      found?.second
    else null
  }

  /**
   * Includes the host, so the same key on two servers gets separate cache entries.
   */
  private fun RestaurantInfo.cacheKey() = "${restaurantKey}_${host}"

  companion object

  /**
   * On a cache hit no request is made. A miss asks for common data with sync time 0, which
   * requests everything from that restaurant's host.
   */
  private fun loadInitialBrandData(restaurant: RestaurantInfo): Single<CommonDataResponse> {
    return getCachedBrand(restaurant)?.let { Single.fromCallable { it } }
        ?: talnotecApi.getGuestApi(restaurant.host).getCommonData(restaurant.restaurantKey, 0, prefs.device.locale.isO3Language,
        prefs.device.token)
        .doOnSuccess {
          // Only successful responses are cached, so a failure is retried on the next load.
          if (it.isSuccess()) {
            putBrandCache(restaurant, it)
          }
        }
  }

  /**
   * Fetches only changes since lastSyncTime, from the default guest API, for the restaurant
   * selected when the call starts.
   */
  private fun updateRestaurant(): Completable {
    // Captured now, so the check in doOnSuccess can tell whether the user switched restaurants
    // while the request was in flight.
    val restaurantKey = prefs.connection.restaurantKey
    return talnotecApi.guestApi.getCommonData(restaurantKey,
        prefs.session.lastSyncTime,
        prefs.device.locale.isO3Language,
        prefs.device.token)
        .subscribeOnIo()
        .map {
          if (it.isFail()) throw RequestCommonDataException(it.resultInfo)
          it.data
        }
        .doOnSuccess {
          // A response for a restaurant that is no longer selected is dropped, and lastSyncTime
          // does not move.
          if (restaurantKey == prefs.connection.restaurantKey) {
            loadCommonData(it)
            prefs.session.lastSyncTime = it.date
          }
        }
        .toCompletable()
  }

  /**
   * The registration is sent to the restaurant's own host, with the device fields from preferences
   * plus the restaurant key.
   */
  private fun registerDevice(restaurant: RestaurantInfo): Single<RegDeviceResponse> {
    val data = RegisterData(prefs.device.token,
        prefs.device.messagingToken,
        prefs.device.platform,
        prefs.device.deviceModel,
        prefs.device.osVersion,
        prefs.device.deviceType,
        restaurant.restaurantKey)

    return talnotecApi.getGuestApi(restaurant.host)
        .registerDevice(data)
  }

  /**
   * Called from the IO thread of the calling Single, so the blocking database reads below are
   * allowed here.
   */
  private fun loadCommonData(data: CommonData): Boolean {
    // A full snapshot first empties every table it refills, so items missing from the snapshot do
    // not survive. A partial update only inserts on top of what is stored.
    if (data.full) {
      database.runInTransaction {
        database.menuDao().deleteAllProducts()
        database.menuReviewDao().deleteAllMenuReviews()
        database.menuTypeDao().deleteAllMenuTypes()
        database.recommendationDao().deleteRecommendations()
        database.requestTypeDao().deleteRequestTypes()
        database.restaurantDao().deleteRestaurants()
        database.specificityDao().deleteAllSpecificities()
        database.stopListDao().deleteAllStopList()
        database.supportLangDao().deleteAllSupportLangs()
        database.tagDao().deleteAllProductTags()
        database.tableDao().deleteTables()
      }
    }
    // A client in the data replaces the stored row with the same id. Without one, only the local
    // profile with id 0 is removed.
    data.client?.let {
      database.runInTransaction {
        database.clientDao().deleteClient(it.id)
        database.clientDao().insertClient(it)
        updateClientAddresses(it)
        // The profile saved before the server gave it an id (id 0) gives way to the server's one.
        if (it.id != 0L) database.clientDao().deleteClient(0L)
      }
    } ?: database.clientDao().deleteClient(0L)
    // Refills all tables in one transaction, so observers see the whole batch at once.
    database.runInTransaction {
      database.menuDao().insertProducts(data.menu)
      database.menuReviewDao().insertMenuReviews(data.menuReviews)
      database.menuTypeDao().insertMenuTypes(data.menuTypes)
      database.recommendationDao().insertRecommendations(data.recommendations)
      database.requestTypeDao().insertRequestTypes(data.requestTypes)
      database.specificityDao().insertSpecificities(data.specificities)
      database.stopListDao().insertStopList(data.stopList)
      database.supportLangDao().insertSupportLangs(data.supportLangs)
      database.tagDao().insertProductTags(data.tags)
      database.tableDao().insertTables(data.tables)
    }
    // News goes under the restaurant key now in preferences, not a key taken from the data.
    saveNews(data.news, prefs.connection.restaurantKey)
    // Runs before the order items are inserted, and compares the server's orders against stored
    // statuses before overwriting them.
    loadOrders(data.orders)
    database.runInTransaction {
      database.itemSpecificityDao().insert(data.itemSpecifs)
      database.orderItemDao().insert(data.orderItems)
    }
    // The restaurant row is always replaced, even in a partial update, when the server sends one.
    if (data.restaurant != null) {
      database.runInTransaction {
        database.restaurantDao().deleteRestaurants()
        database.restaurantDao().insertRestaurant(data.restaurant!!)
      }
      // Keeps the order mode allowed by the restaurant's sale target: a restaurant-only target
      // forces RESTAURANT and a delivery-only one forces DELIVERY. Other targets leave the mode as
      // it is.
      if (data.restaurant!!.saleTarget == SaleTarget.RESTAURANT &&
          prefs.session.orderMode == OrderMode.DELIVERY) {
        prefs.session.orderMode = OrderMode.RESTAURANT
      }
      if (data.restaurant!!.saleTarget == SaleTarget.DELIVERY &&
          prefs.session.orderMode == OrderMode.RESTAURANT) {
        prefs.session.orderMode = OrderMode.DELIVERY
      }
    }
    // Missing share parameters are stored as empty strings, never null.
    prefs.session.isMerchantAvailable = data.merchantAvailable
    prefs.session.isNonDeliveryMerchantAvailable = data.nonDeliveryMerchantAvailable
    prefs.session.isEmailRecoveryAvailable = data.emailRecoveryAvailable
    prefs.session.isUserDataRequired = data.userDataRequired
    prefs.session.shareDescription = data.shareParams?.description ?: ""
    prefs.session.shareImageUrl = data.shareParams?.imageUrl ?: ""
    prefs.session.shareLandingUrl = data.shareParams?.landingUrl ?: ""
    prefs.session.isBookingSupported = data.isBookingSupported
    // Seconds by which the server clock leads the device. For example, a server time of 1000 and a
    // device time of 990 give 10, which encodeGuestId adds to its timestamp.
    prefs.session.serverTimeOffsetSeconds = data.serverDate - currentEpochSeconds()
    prefs.session.isHideQrButtonInEmptyOrder = data.hideQRButtonInEmptyOrder
    prefs.session.isTablesQrCameraDisabled = data.tablesQRDisableCam
    prefs.session.deliveryTypes = data.deliveryTypes
    prefs.session.paymentTypes = data.deliveryPayTypes
    // The download runs asynchronously and does not block this method.
    if (prefs.session.shareImageUrl.isNotBlank())
      downloadFile(prefs.session.shareImageUrl, "talnotec_guest.jpg")
    return true
  }

  /**
   * Saves the body under the app's cache directory with the given name, replacing any earlier
   * file. Errors are only printed.
   */
  private fun downloadFile(url: String, fileName: String) {
    val client = OkHttpClient()
    val request = Request.Builder().url(url).build()

    client.newCall(request).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
      }

      override fun onResponse(call: Call, response: Response) {
        // use closes the response, and its body, on both branches.
        response.use {
          if (!response.isSuccessful) {
            IOException("Failed to download file: $response").printStackTrace()
          } else {
            FileOutputStream(File(context.cacheDir, fileName)).use { outputStream ->
              outputStream.write(response.body()?.bytes())
            }
          }
        }
      }
    })
  }

  /**
   * Keeps the shown flag of news already stored under the same id for this restaurant, so re-sent
   * news does not reappear as unread.
   */
  private fun saveNews(news: List<News>, restKey: Long) {
    if (news.isNotEmpty()) {
      val loadedNews = database.newsDao().getNewsByFilter(true, restKey).blockingFirst()
      news.forEach {
        // Matching uses both restaurant key and id, so equal ids from another restaurant do not
        // share a flag.
        val shown = loadedNews.find { old -> old.restaurantKey == restKey && old.id == it.id }
        if (shown != null) {
          it.shown = shown.shown
        }
        it.restaurantKey = restKey
      }
      database.newsDao().insertNews(news)
    }
  }

  /**
   * Detects an order the server now reports as PAYED while the local copy was still open in the
   * restaurant (UNPAYED or PRE_CHECK with status IN_RESTAURANT), and emits it once as closed.
   */
  private fun loadOrders(orders: List<Order>) {
    if (orders.isNotEmpty()) {
      val closedOrders = orders.filter {
        it.status == OrderStatus.PAYED
      }.map { it.id }.toTypedArray()
      // blockingFirst with a default yields an empty list if the query completes without emitting.
      val notClosedOnRestOrders = database.orderDao().getOrdersByIds(closedOrders,
          arrayOf(OrderStatus.UNPAYED, OrderStatus.PRE_CHECK),
          arrayOf(DeliveryStatus.IN_RESTAURANT))
          .blockingFirst(emptyList())
      // Only the first match is emitted, even if several orders closed in the same update.
      notClosedOnRestOrders.firstOrNull()?.let { emitClosedOrder(it) }
      // The insert must come after the lookup, or the stored statuses would already be PAYED and
      // nothing would match.
      database.orderDao().insertOrders(orders)
    }
  }

  private fun emitClosedOrder(order: Order) {
    closedOrderSubject.onNext(order)
  }

  override fun setOrderMode(orderMode: OrderMode) {
    prefs.session.orderMode = orderMode
  }

  /**
   * Emits the current mode at once, then on each change of the ORDER_MODE key, with repeats
   * dropped.
   */
  override fun getOrderMode(): Flowable<OrderMode> {
    return prefs.session
        .changes("ORDER_MODE")
        .map { prefs.session.orderMode }
        .distinctUntilChanged()
        .startWith(prefs.session.orderMode)
        .subscribeOnNewThread()
  }

  override fun getClient(): Flowable<Client> {
    return clientFlowable
  }

  /**
   * Emits a Client with id 0 when the table is empty. replay(1).autoConnect() shares one database
   * subscription, opened by the first subscriber, and gives later subscribers the last client at
   * once.
   */
  private val clientFlowable: Flowable<Client> = database.clientDao()
      .getClients()
      .subscribeOnNewThread()
      .map { it.firstOrNull() ?: Client(id = 0) }
      .replay(1)
      .autoConnect()

  /**
   * The server must accept the profile before anything is stored locally, so a failed response
   * leaves the database unchanged.
   */
  override fun saveClient(client: Client): Completable {
    return Single.fromCallable {
      SaveClientData(prefs.device.token,
          prefs.connection.restaurantKey,
          ClientInfo(client.name,
              client.email,
              client.phone,
              client.birthday))
    }.subscribeOnIo()
        .flatMap { talnotecApi.guestApi.saveClient(it) }
        .doOnSuccess {
          if (it.isFail()) {
            throw SaveClientException(it.resultInfo)
          }
          database.clientDao().saveClient(client)
          updateClientAddresses(client)
        }.toCompletable()
  }

  /**
   * First gives addresses saved under client id 0 to this client, then adds the server's addresses
   * that are not stored yet.
   */
  private fun updateClientAddresses(client: Client) {
    val existAddrs = database.addressDao().findAddresses(client.id)
    // Addresses saved before the client had an id carry clientId 0.
    val new = existAddrs.filter { it.clientId == 0L }
    if (new.isNotEmpty()) {
      new.forEach { it.clientId = client.id }
      database.addressDao().insertAddresses(new)
    }
    client.addresses?.let { address ->
      val addrs = address.distinct().map { Address(client.id, it) }
      // Duplicates in the server list are removed first, and addresses already stored are matched
      // case-insensitively by their text. For example, a stored "Main St 1" blocks an incoming
      // "main st 1".
      if (addrs.isNotEmpty()) {
        database.addressDao().insertAddresses(if (existAddrs.isNotEmpty()) {
          addrs.filter { new ->
            existAddrs.none { old -> old.toAddressString().equals(new.toAddressString(), true) }
          }
        } else {
          addrs
        })
      }
    }

  }

  override fun saveAddress(address: Address): Single<Long> {
    return Single.fromCallable { database.addressDao().insertAddress(address) }.subscribeOnIo()
  }

  override fun deleteAddress(address: Address): Completable {
    return Completable.fromCallable {
      database.addressDao().deleteAddress(address)
    }.subscribeOnIo()
  }

  override fun getAddresses(clientId: Long): Flowable<List<Address>> =
      database.addressDao().getAddresses(clientId)

  override fun getLatestAddress(clientId: Long) = database.addressDao().getLatestAddress(clientId)

  override fun sendRecoveryEmail(email: String): Single<BaseResponse> {
    return talnotecApi.guestApi
        .recoveryClient(RecoveryClientData(prefs.device.token, prefs.connection.restaurantKey, email))
        .subscribeOnIo()
  }

  override fun getNews(): Flowable<List<News>> {
    return database.newsDao().getNewsByFilter(true, prefs.connection.restaurantKey)
  }

  override fun getAllNews(): Flowable<List<News>> {
    return database.newsDao().getNews().map { it.filter { news -> news.isActive } }
  }

  /**
   * Takes the current news list once, marks every item shown, and writes the list back.
   */
  override fun markNewsShown(): Completable {
    return database.newsDao()
        .getNewsByFilter(true, prefs.connection.restaurantKey)
        .firstOrError()
        .flatMapCompletable { Completable.fromCallable { database.newsDao().insertNews(it.map { it.apply { shown = true } }) } }
  }

  /**
   * Emits the current guestId at once and again on each GUEST_ID change, each paired with a
   * freshly encoded token.
   */
  override fun getGuestId(): Flowable<GuestId> {
    return prefs.connection.changes("GUEST_ID")
        .map { prefs.connection.guestId }
        .startWith(prefs.connection.guestId)
        .map { GuestId(it.toString(), encodeGuestId(it)) }
  }

  /**
   * Polls every 250 ms instead of waiting for changes, so the encoded token is rebuilt with a new
   * timestamp even when the id stays the same.
   */
  override fun observeGuestId(): Flowable<GuestId> {
    return Flowable.interval(250, TimeUnit.MILLISECONDS)
        .startWith(0L)
        .map { val guestId = prefs.connection.guestId
          GuestId(guestId.toString(), encodeGuestId(guestId)) }
  }

  /**
   * An id of 0, meaning the device is not registered yet, yields an empty string. Otherwise the id
   * and the time are encrypted and a fixed marker is prefixed.
   */
  private fun encodeGuestId(guestId: Long): String = when {
    guestId == 0L -> ""
    else -> {
      // Uses server time, corrected by the offset saved in loadCommonData, not the device clock.
      val timestamp = currentEpochSeconds() + prefs.session.serverTimeOffsetSeconds
      "~#\u00a7${crypto.encrypt("guest##$timestamp##$guestId")}"
    }
  }


  /**
   * Id 0 marks a profile the server has not yet assigned an id to, as with the placeholder Client
   * that clientFlowable emits.
   */
  override fun isNewClient(client: Client): Boolean = client.id == 0L

  /**
   * Built on each call, so it uses the clientId stored at that moment.
   */
  override fun getGuestPolicyUrl() =
      "https://app.example/mcrest/guestPolicy?clientId=${prefs.connection.clientId}"

  override fun observeAccountFilled(): Flowable<Boolean> {
    return completeClientFlowable
  }

  /**
   * True only when name, email and phone are all non-empty. It shares one upstream through
   * clientFlowable.
   */
  private val completeClientFlowable: Flowable<Boolean> = clientFlowable
      .map { it.name.isNotEmpty() && it.email.isNotEmpty() && it.phone.isNotEmpty() }
      .replay(1)
      .autoConnect()


  override fun sendAppReview(rating: BigDecimal,
                             reviews: List<AppFlaw>,
                             comment: String): Completable {
    // The review id joins deviceId, clientId and deviceModel with underscores.
    val reviewData = AppReviewData(prefs.device.deviceId + "_" + prefs.connection.clientId + "_" + prefs.device.deviceModel,
        prefs.device.token,
        prefs.device.platform,
        prefs.device.osVersion,
        prefs.device.deviceType,
        prefs.device.deviceModel,
        rating,
        reviews,
        comment)

    return talnotecApi.getGuestApi(prefs.connection.baseUrl)
        .sendAppReview(reviewData)
        .subscribeOnIo()
        .doOnSuccess { if (it.isFail()) throw SendReviewException(it.resultInfo) }
        .toCompletable()
  }

  /**
   * The local date-time is read as if it were UTC, so no device time-zone shift goes into the
   * epoch seconds sent.
   */
  override fun book(bookingDate: LocalDateTime, guestsCount: Int,
                    phoneNumber: String): Completable {
    return talnotecApi.guestApi
        .book(BookingData(prefs.device.token, prefs.connection.restaurantKey,
            bookingDate.toEpochSecond(ZoneOffset.UTC), guestsCount,
            phoneNumber))
        .subscribeOnIo()
        .doOnSuccess { if (it.isFail()) throw BookingException(it.resultInfo) }
        .toCompletable()
  }

  /**
   * Unlike getOrderMode, repeated values are not dropped here.
   */
  override fun observeBookingSupported(): Flowable<Boolean> {
    return prefs.session
        .changes("IS_BOOKING_SUPPORTED")
        .map { prefs.session.isBookingSupported }
        .startWith(prefs.session.isBookingSupported)
  }

}
