/*
 * Loads brands, restaurants and news, turns them into list items and decides whether the view
 * shows a brand list or a restaurant list. Items are rebuilt inside one combined stream and kept
 * in fields. The render methods then read those fields, along with the selected brand, the current
 * location and the saved location mode. Opening a restaurant always goes through loadRestaurant,
 * which shows progress and tracks one running load in its own disposable. That load is started by
 * a tap, by a brand with a single restaurant, or by an in-app message.
 */
package ru.talnotec.guest.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.NetworkInfo

import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.interactor.implementation.BrandsAndRestaurantsData
import ru.talnotec.guest.core.model.talnotec.entity.BrandInfo
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.LocationMode
import ru.talnotec.guest.core.model.talnotec.entity.MessageType
import ru.talnotec.guest.core.model.talnotec.entity.News
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.guest.presentation.messaging.MessageReceiver
import ru.talnotec.guest.presentation.model.BrandItem
import ru.talnotec.guest.presentation.model.RestaurantItem
import ru.talnotec.guest.presentation.view.RestaurantsView
import ru.talnotec.util.addTo
import ru.talnotec.util.getMostAccurateLastLocation
import ru.talnotec.util.uncheckedCast

class RestaurantsPresenter(
        context: Context,
        dispatcher: Dispatcher,
        private val messageMonitor: MessageMonitor,
        private val restsInteractor: RestaurantsInteractor,
        private val prefs: PrefsContract
) : BasePresenter<RestaurantsView>(context, dispatcher), MessageReceiver {

  /**
   * Each subscription starts out disposed, so the isDisposed checks below treat it as not running
   * and allow the first start.
   */
  private var restsDisposable: Disposable = Disposables.disposed()
  private var restsWebUpdateDisposable: Disposable = Disposables.disposed()
  private var loadRestaurantDisposable: Disposable = Disposables.disposed()
  private var connectivityDisposable: Disposable = Disposables.disposed()

  /**
   * These caches are replaced only by the combiner in buildBrandsAndRestaurantsFlow, and only when
   * restaurants are non-empty.
   */
  private var brandItems = listOf<BrandItem>()
  private var restaurantItems = listOf<RestaurantItem>()
  private var news = listOf<News>()

  /**
   * Stays UNDEFINED until the first render picks a mode; after that, updateView keeps whichever
   * mode was last shown.
   */
  private var viewMode = ViewMode.UNDEFINED

  // Выбранный бренд
  private var selectedBrand: BrandItem? = null

  init {
    subscribeToConnectivity()
  }

  /**
   * Queried again on each access; null when no last location is known, and then the distance
   * filters keep everything.
   */
  private val currentLocation: Location?
    get() {
      val locManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE).uncheckedCast()
      return locManager.getMostAccurateLastLocation(context)
    }

  /**
   * Returns the brand name only when the selected brand has more than one restaurant. A brand with
   * one restaurant, or no selection, gives "".
   */
  fun getBrandTitle(): String {
    val selectedBrand = selectedBrand

    val brandRestItems = restaurantItems.filter { selectedBrand != null && it.brandId == selectedBrand.id }

    val shouldDisplayBrandName = brandRestItems.size > 1

    return if (shouldDisplayBrandName) selectedBrand?.name.orEmpty() else ""
  }

  @SuppressLint("MissingPermission")
  private fun subscribeToConnectivity() {
    // Only CONNECTED states pass the filter, so the data load restarts after connectivity returns,
    // but only if nothing has been loaded yet.
    connectivityDisposable = ReactiveNetwork.observeNetworkConnectivity(context)
            .subscribeOn(Schedulers.io())
            .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              if (restaurantItems.isEmpty()) {
                // The old flow is disposed before replacing it, so two flows never both write the
                // shared lists.
                if(!restsDisposable.isDisposed) restsDisposable.dispose()
                val disposable = buildBrandsAndRestaurantsFlow()
                        .subscribe(
                                { updateView() },
                                { handleError(it) }
                        )
                restsDisposable = disposable.addTo(disposables)
              }
            }, { handleError(it) })
            .addTo(disposables)
  }

  override fun onViewAttached(view: RestaurantsView) {
    messageMonitor.addReceiver(this)
    if (connectivityDisposable.isDisposed) subscribeToConnectivity()
    // A flow still alive from an earlier attachment is reused, and the cached items are rendered
    // at once.
    if (restsDisposable.isDisposed) {
      val disposable = buildBrandsAndRestaurantsFlow()
              .subscribe({ updateView() }, { handleError(it) })
      restsDisposable = disposable.addTo(disposables)
    } else {
      updateView()
    }
  }

  override fun onUnbindView(view: RestaurantsView) {
    messageMonitor.removeReceiver(this)
    super.onUnbindView(view)
  }

  private fun buildBrandsAndRestaurantsFlow(): Flowable<BrandsAndRestaurantsData> {
    // combineLatest emits once both sources have emitted, then again on each new value from
    // either. The combiner runs before observeOn, on the emitting source's thread.
    return Flowable.combineLatest(
            restsInteractor.getBrandsAndRestaurants(),
            restsInteractor.getAllNews(),
            BiFunction { brandsAndRestaurants, list ->
              news = list
              // An empty restaurant list leaves the previous items in place, while news is always
              // replaced.
              if (brandsAndRestaurants.restaurants.isNotEmpty()) {
                // brandItems must be built first, because buildRestaurantItems looks up each
                // brand's image in it.
                brandItems = buildBrandItems(brandsAndRestaurants.brands, brandsAndRestaurants.restaurants)
                restaurantItems = buildRestaurantItems(brandsAndRestaurants.restaurants)
              }
              brandsAndRestaurants
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { brandsAndRestaurants -> brandsAndRestaurants.error?.let { handleError(it) } }
  }

  /**
   * For each brand, bonuses are summed over its restaurants. Unread news ids are each restaurant's
   * ids minus those already shown for it; e.g. ids [1,2,3] with news 2 shown gives [1,3]. The ids
   * from all the brand's restaurants are concatenated.
   */
  private fun buildBrandItems(brands: List<BrandInfo>, restaurants: List<RestaurantInfo>): List<BrandItem> {
    return brands.map { brand ->
      val restaurants = restaurants.filter { it.brandId == brand.id }
      val bonuses = restaurants.sumOf { it.bonuses }
      val newsIds = restaurants.flatMap { r ->
        val shown = news.filter { r.restaurantKey == it.restaurantKey && it.shown }
                .map { it.id.toInt() }

        r.newsIds.minus(shown)
      }
      BrandItem(brand.id, brand.name, brand.image, brand.restCount, bonuses, newsIds, false)
    }
  }

  /**
   * Does nothing without a view. In UNDEFINED mode it shows brands only when there is more than
   * one brand.
   */
  private fun updateView() {
    val view = view ?: return

    when (viewMode) {
      ViewMode.UNDEFINED -> {
        if (brandItems.size > 1) {
          showBrands()
        } else {
          showRestaurants()
        }
      }
      ViewMode.BRANDS -> showBrands()
      ViewMode.RESTAURANTS -> showRestaurants()
    }

    // The pending permission request fires once, and only when there is more than one restaurant.
    if (locationRequestPending && restaurantItems.size > 1) {
      locationRequestPending = false
      view.requestFineLocationPermission()
    }
  }

  private fun showBrands() {
    viewMode = ViewMode.BRANDS

    view?.let { v ->
      val brandItems = getNearbyBrands().ifEmpty { brandItems }
      val nearbyRestaurants = getNearbyRestaurants()
      // Falls back to the selected brand's full list when none of its restaurants is within range.
      val restaurants = if (nearbyRestaurants.isEmpty()) {
        getRestaurantsOfSelectedBrand()
      } else {
        nearbyRestaurants
      }
      v.showBrands(brandItems, restaurants, currentLocation != null)
    }
  }

  private fun showRestaurants() {
    viewMode = ViewMode.RESTAURANTS

    view?.let { v ->
      val nearbyRestaurants = getNearbyRestaurants()
      val restaurants = if (nearbyRestaurants.isEmpty()) {
        getRestaurantsOfSelectedBrand()
      } else {
        nearbyRestaurants
      }
      // The second argument is true when there is at most one brand.
      v.showRestaurantList(restaurants, brandItems.size <= 1, currentLocation != null)
      v.setLocationModeMenuVisible(getNearbyRestaurants().isNotEmpty() && currentLocation != null)
    }

    // With exactly one restaurant overall, it is opened straight away.
    if (restaurantItems.size == 1) {
      onRestaurantSelected(restaurantItems.first())
    }
  }

  /**
   * Coordinates that fail to parse become null.
   */
  private fun buildRestaurantItems(restInfos: List<RestaurantInfo>): List<RestaurantItem> {
    return restInfos.map { info ->
      val shown = news.filter { info.restaurantKey == it.restaurantKey && it.shown }
              .map { it.id.toInt() }
      val brandImage = brandItems.firstOrNull { info.brandId == it.id }?.image.orEmpty()
      RestaurantItem(
              info.restaurantKey,
              info.host,
              info.name,
              info.address,
              info.imageUrl,
              info.id,
              info.brandId,
              info.bonuses,
              info.latitude.toDoubleOrNull(),
              info.longitude.toDoubleOrNull(),
              info.newsIds.minus(shown),
              false,
              info.clientId,
              brandImage
      )
    }
  }


  fun onRestaurantSelected(item: RestaurantItem) {
    // Ignored while a load is running. openRestaurant's flag is true only when there are fewer
    // than two brands and fewer than two restaurants.
    if (loadRestaurantDisposable.isDisposed) {
      showProgress(formatString(R.string.progress_load_restaurant_data, item.name))
      loadRestaurant(item.key, item.host, item.clientId) {
        (view as? RestaurantsView)?.openRestaurant(
                item.key,
          brandItems.size < 2 && restaurantItems.size < 2
        )
      }
    }
  }

  private fun loadRestaurant(restaurantKey: Long, host: String, clientId: Int?, onLoadRestaurant: () -> Unit) {

    // Collects the keys of every restaurant that shares a brand with the matching key and host.
    // E.g. if restaurant 5 is in a brand with 5 and 7, the result is [5, 7]. With no match, the
    // list is empty.
    val restsToLoad = restaurantItems
            .filter { it.key == restaurantKey && it.host == host }
            .flatMap { rest -> restaurantItems.filter { it.brandId == rest.brandId }.map { it.key } }

    val single = restsInteractor
            .loadRestaurant(restaurantKey, host, clientId, restsToLoad)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
              hideProgress()
              loadRestaurantDisposable.dispose()
            }

    val disposable = single
            .subscribe(
                    { relevantDataLoaded -> if (relevantDataLoaded) onLoadRestaurant.invoke() },
                    { handleError(it) }
            )
    loadRestaurantDisposable = disposable.addTo(disposables)
  }

  override fun handle(message: InAppMessage): Boolean {
    // The running load is cancelled first. Its doFinally calls hideProgress, so it must run before
    // showProgress below, or it would wipe the new text.
    loadRestaurantDisposable.dispose()

    // The progress text depends on the message type.
    showProgress(when (message.type) {
      MessageType.NEWS -> formatString(R.string.progress_loading_news, message.title)
      MessageType.PENDING_ORDER -> getString(R.string.progress_loading_order)
      else -> getString(R.string.progress_loading_restaurant)
    })

    // Messages carry no client id, so null is passed.
    loadRestaurant(message.restaurantKey, message.host, null) {
      (view as? RestaurantsView)?.openRestaurantWithMessage(message)
    }

    // Returns true, so this receiver always claims the message.
    return true
  }

  fun selectBrand(brandId: Long) {
    // An unknown id leaves selectedBrand null, and then all restaurants are shown.
    if (view == null) return
    selectedBrand = brandItems.firstOrNull { it.id == brandId }
    val restItems = getRestaurantsOfSelectedBrand()
    // A brand with a single restaurant opens it directly. The selection is cleared so later
    // renders are not left filtered to that brand.
    if (restItems.size == 1) {
      onRestaurantSelected(restItems.first())
      selectedBrand = null
      return
    }
    showRestaurants()
  }

  private fun getRestaurantsOfSelectedBrand(): List<RestaurantItem> {
    val selectedBrand = selectedBrand ?: return restaurantItems

    return restaurantItems.filter { it.brandId == selectedBrand.id }
  }

  /**
   * distanceTo returns meters, so "nearby" means under 50 km. A restaurant is also kept in
   * WORLD_WIDE mode, when the location is unknown, or when it has no coordinates.
   */
  private fun getNearbyRestaurants(): List<RestaurantItem> {
    val currentLoc = currentLocation
    return getRestaurantsOfSelectedBrand().filter { rest ->
      val restLocation = Location(LocationManager.PASSIVE_PROVIDER).apply {
        latitude = rest.latitude ?: 0.0
        longitude = rest.longitude ?: 0.0
      }
      (prefs.ui.locationMode == LocationMode.WORLD_WIDE || currentLoc == null || !rest.hasCoordinates || currentLoc.distanceTo(restLocation) < 50000)
    }
  }

  /**
   * A brand with no restaurants is dropped unless the mode is WORLD_WIDE or the location is
   * unknown, because any on an empty list is false.
   */
  private fun getNearbyBrands(): List<BrandItem> {
    val currentLoc = currentLocation
    return brandItems.filter { brand ->
      // бренд остаётся в списке, если хотя бы один его ресторан недалеко
      (prefs.ui.locationMode == LocationMode.WORLD_WIDE || currentLoc == null || restaurantItems.filter { brand.id == it.brandId }
              .any { rest ->
                val restLocation = Location(LocationManager.PASSIVE_PROVIDER).apply {
                  latitude = rest.latitude ?: 0.0
                  longitude = rest.longitude ?: 0.0
                }
                !rest.hasCoordinates || currentLoc.distanceTo(restLocation) < 50000
              })
    }
  }

  /**
   * Set by markLocationRequestPending and consumed by the next updateView that has more than one
   * restaurant.
   */
  private var locationRequestPending = false
  fun markLocationRequestPending() { locationRequestPending = true }
  /**
   * Going back is possible only from the restaurant list when more than one brand exists.
   */
  fun canGoBack(): Boolean =
          viewMode == ViewMode.RESTAURANTS && brandItems.size > 1

  /**
   * Returns true whether or not a view is attached.
   */
  fun backToBrands(): Boolean {
    if (view != null) {
      viewMode = ViewMode.BRANDS
      selectedBrand = null
      showBrands()
    }
    return true
  }

  fun refreshRestaurants() {
    // Only one API refresh runs at a time. The success value is discarded here, and only errors
    // are reported.
    if (restsWebUpdateDisposable.isDisposed) {
      val disposable = restsInteractor.getRestaurantsFromApi()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                      {},
                      { handleError(it) }
              )
      restsWebUpdateDisposable = disposable.addTo(disposables)
    }
  }

  fun refreshViewIfLoaded() {
    // Skipped before the first load, so the mode is not fixed on empty lists.
    if (restaurantItems.isNotEmpty()) {
      updateView()
    }
  }

  fun refreshLocationState() {
    // updateView sets the menu visibility again when in RESTAURANTS mode.
    view?.setLocationModeMenuVisible(getNearbyRestaurants().isNotEmpty() && currentLocation != null)
    updateView()
  }

  fun setLocationMode(mode: LocationMode) {
    // Saved in prefs, where the nearby filters read it on the next render.
    prefs.ui.locationMode = mode
    updateView()
  }

  fun updateNearbyFlag() {
    view?.setLocationModeMenuVisible(getNearbyRestaurants().isNotEmpty() && currentLocation != null)
  }

  enum class ViewMode { UNDEFINED, BRANDS, RESTAURANTS }

  companion object
}
