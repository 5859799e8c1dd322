/*
 * Drives the product menu screen, which shows one of three things chosen by viewMode: a tree of
 * product groups, text-and-tag search results, or favorites. On first attach it subscribes Rx
 * streams for news, the current group's products and title, favorites, search results and whether
 * the order can be edited. Each result is stored in a field on the main thread and pushed to the
 * view through refreshAll or showProducts, which pick what to show from viewMode. The group being
 * browsed comes from groupIdSubject: group clicks and back presses push ids, and order-mode
 * changes reset it to the top level. Before display, products are enriched with stop-list
 * availability and already-ordered quantities, and later attaches only replay the cached state to
 * the view.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.OrderStatus
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.StopList
import ru.talnotec.guest.presentation.model.NewsItem
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.presentation.model.ProductTag
import ru.talnotec.guest.presentation.model.SearchParams
import ru.talnotec.guest.presentation.view.ProductsView
import ru.talnotec.util.addTo
import ru.talnotec.util.containsAny
import ru.talnotec.util.isPositive
import ru.talnotec.util.nonNullValue

class ProductsPresenter(
	context: Context,
	dispatcher: Dispatcher,
	private val productsInteractor: ProductsInteractor,
	private val ordersInteractor: OrdersInteractor,
	private val restaurantsInteractor: RestaurantsInteractor
) : BasePresenter<ProductsView>(context, dispatcher) {

	/**
	 * Holds the group id, title and sorted items of the menu level loaded last; resetCache
	 * replaces it as a whole.
	 */
	private var productsCache: ProductsCache = ProductsCache()
	private var news: List<NewsItem> = emptyList()
	private var tags: List<ProductTag> = emptyList()
	private var searchResults: List<ProductItem> = emptyList()
	private var favorites: List<ProductItem> = emptyList()
	private var viewMode = ViewMode.MENU
	/**
	 * Filled asynchronously from the restaurant in init, so products mapped before it arrives
	 * carry an empty currency.
	 */
	private var currency = ""
	private var orderEditable = true

	/**
	 * Holds the group being browsed, with -1 for the top level; showProducts reads its latest
	 * value to decide whether news is shown.
	 */
	private val groupIdSubject = BehaviorSubject.create<Long>()
	private val groupIdFlowable = groupIdSubject.toFlowable(BackpressureStrategy.BUFFER)

	/**
	 * Seeded with an empty value so the search combineLatest below can emit before the user types
	 * anything.
	 */
	private val searchByTitleSubject = BehaviorSubject.create<String>().apply { onNext("") }
	private val searchByTagsSubject = BehaviorSubject.create<Set<Long>>().apply { onNext(emptySet()) }

	/**
	 * Boolean sorts false first, so plain products come before groups, then by sort value, then by
	 * name.
	 */
	private val productsComparator = compareBy<ProductItem>({ it.isGroup }, { it.sort }, { it.name })

	init {
		restaurantsInteractor.getRestaurant().subscribe(
			{ currency = it.currency },
			{ handleError(it) })
	}

	override fun onViewAttached(view: ProductsView) {
		if (isFirstAttach) {
			restaurantsInteractor.getNews()
				.map { it.filter { it.imageUrl.isNotBlank() }.map { NewsItem(it.id, it.title, it.description, it.url, it.imageUrl, it.date) }.sortedByDescending { it.date } }
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					news = it
					showNews()
				}, {
					handleError(it)
				})
				.addTo(disposables)

			// Each distinct order mode, including the first one, returns the screen to the menu
			// top level and discards the group being browsed.
			restaurantsInteractor.getOrderMode()
				.distinctUntilChanged()
				.subscribe({
					viewMode = ViewMode.MENU
					groupIdSubject.onNext(-1)
				}, {
					handleError(it)
				})
				.addTo(disposables)

			// switchMap drops the previous group's streams when a new id arrives; combineLatest
			// waits for both products and title, and the 100 ms debounce collapses bursts into one
			// update.
			groupIdFlowable
				.switchMap { groupId ->
					// -1 stands for the top level of the menu (no group)
					val groupIdn = if (groupId == -1L) null else groupId
					Flowable.combineLatest(observeProducts(groupIdn), observeTitle(groupIdn), { products, title -> Triple(groupIdn, title, products) })
				}
				.debounce(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					val (groupIdn, title, products) = it

					// Rebuilding the cache first keeps no field from the previous group.
					resetCache()

					productsCache.groupId = groupIdn
					productsCache.title = title
					productsCache.items = products
						.sortedWith(productsComparator)

					// In other modes only the cache is updated; it reaches the view when
					// refreshAll runs again in MENU mode.
					if (viewMode == ViewMode.MENU) refreshAll()
				}, {
					handleError(it)
				})
				.addTo(disposables)

			productsInteractor.favoriteProducts
				.switchMap {
					// Wraps the list in a Flowable so favorites go through the same active-filter
					// and enrichment as menu products.
					addStopListToProducts(Observable.fromArray(it).toFlowable(BackpressureStrategy.BUFFER))
				}
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					favorites = it.sortedWith(productsComparator)

					if (viewMode == ViewMode.FAVORITES) showProducts()
				}, {
					handleError(it)
				})
				.addTo(disposables)

			// Reruns the search whenever the query, selected tags, catalog or tag list changes;
			// the tags branch also refreshes the tags field, and the combiner ignores its value.
			Flowable.combineLatest(
				searchByTitleSubject
					.toFlowable(BackpressureStrategy.LATEST)
					.distinctUntilChanged()
					.debounce(600, TimeUnit.MILLISECONDS),
				searchByTagsSubject
					.toFlowable(BackpressureStrategy.LATEST)
					.debounce(600, TimeUnit.MILLISECONDS),
				productsInteractor.products,
				productsInteractor.tags.map {
					tags = it.filter { it.isActive }.map { ProductTag(it.id, it.icon, it.name) }

					tags.map { it.id }
				},
				{ t1, t2, t3, _ ->
					searchProducts(t1, t2, t3)
				}
			)
				.filter { viewMode == ViewMode.SEARCH }
				.switchMap {
					// Results reach this point only while viewMode is SEARCH, because the filter
					// is checked when the debounced emission arrives.
					addStopListToProducts(Flowable.just(it))
				}
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					searchResults = it.sortedWith(productsComparator)

					refreshAll()
				}, {
					handleError(it)
				})
				.addTo(disposables)

			ordersInteractor.observeCurrentOrder()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					// Only NEW or UNPAYED orders may be edited. The flag is checked in
					// onProductAddClick.
					orderEditable = it.status == OrderStatus.NEW || it.status == OrderStatus.UNPAYED
				}, {
					handleError(it)
				})
				.addTo(disposables)
		} else {
			// A re-attach only replays the stored state to the new view, because the subscriptions
			// are still alive.
			showNews()
			refreshAll()
			refreshSearch()
		}
	}

	/**
	 * Whitespace runs collapse to one space before splitting, and each keyword is lowercased.
	 * Splitting an empty query still yields one empty keyword, which every name contains, so an
	 * empty query matches all active plain products. A product passes if any keyword occurs in its
	 * name or description, and an empty tag set lets every product through.
	 */
	private fun searchProducts(searchString: String, searchTags: Collection<Long>, products: Collection<Product>): List<Product> {
		val keywords = Regex("\\s+").replace(searchString.trim(), " ")
			.split(SearchPresenter.wordSeparator)
			.map { it.trim().toLowerCase() }

		return products
			.filter { it.isActive && !it.isGroup }
			.filter { product ->
				keywords.isEmpty() || keywords.any { word ->
					product.name.toLowerCase().contains(word) || product.description.toLowerCase().contains(word)
				}
			}
			.filter { searchTags.isEmpty() || it.tagIds.containsAny(searchTags) }
	}

	private fun showNews() {
		view?.showNews(news)
	}

	private fun refreshAll() {
		showProducts()
		showTitleAndQuery()
		updateFavoritesState()
	}

	fun refreshSearch() {
		when (viewMode) {
			ViewMode.SEARCH -> {
				// Only active tags whose ids are in the selection are passed as selected, so a
				// selected id missing from the tag list is not shown.
				view?.showSearch(SearchParams(searchByTitleSubject.nonNullValue, tags, tags.filter { searchByTagsSubject.nonNullValue.contains(it.id) }))
			}
			else -> {
				view?.resetSearch()
			}
		}
	}

	/**
	 * A group's title is that group product's name; the top level is titled by the current order
	 * mode.
	 */
	private fun observeTitle(groupId: Long?): Flowable<String> {
		if (groupId != null) {
			return productsInteractor.getProduct(groupId)
				.map { it.name }
		} else {
			return restaurantsInteractor.getOrderMode()
				.map {
					when (it) {
						OrderMode.RESTAURANT -> getString(R.string.title_menu_restaurant)
						OrderMode.DELIVERY -> getString(R.string.title_menu_delivery)
					}
				}
		}
	}

	private fun observeProducts(groupId: Long?): Flowable<List<ProductItem>> {
		return addStopListToProducts(productsInteractor.getProducts(groupId))
	}

	/**
	 * Inactive products are dropped first. switchMap restarts the stop-list query whenever the
	 * list changes, because that query is keyed by the ids of the plain products. Any change to
	 * the stop list or to the order items remaps the whole list.
	 */
	private fun addStopListToProducts(products: Flowable<out List<Product>>): Flowable<List<ProductItem>> {
		return products
			.map { it.filter { it.isActive } }
			.switchMap { products1 ->
				Flowable.combineLatest(
					ordersInteractor.getStopList(*products1.filter { !it.isGroup }.map { it.id }.toLongArray()),
					ordersInteractor.getActualOrderItems().map { it.filter { it.status != OrderItemStatus.CANCELED } },
					{ stopLists, orderItems -> Triple(products1, stopLists, orderItems) }
				)
			}
			.map { (products1, stopLists, orderItems) ->
				products1.map { product ->
					toProductItem(
						product,
						currency,
						stopLists.firstOrNull { it.productId == product.id },
						orderItems.filter { it.productId == product.id }.map { it.count }.fold(BigDecimal.ZERO, { bigDecimal, bigDecimal2 -> bigDecimal.add(bigDecimal2) })
					)
				}
			}
	}

	private fun showProducts() {
		val products = when (viewMode) {
			ViewMode.MENU -> {
				productsCache.items
			}
			ViewMode.SEARCH -> {
				// With an empty query and no tags, the current menu level is shown instead of the
				// previous results.
				if (searchByTagsSubject.nonNullValue.isEmpty() && searchByTitleSubject.nonNullValue.isEmpty()) productsCache.items else searchResults
			}
			ViewMode.FAVORITES -> {
				favorites
			}
		}

		view?.showProducts(products, viewMode)

		view?.showNews(when (viewMode) {
			// News appears only at the menu top level.
			ViewMode.MENU -> if (groupIdSubject.value == -1L) news else emptyList()
			else -> emptyList()
		})

	}

	private fun showTitleAndQuery() {
		val title = when (viewMode) {
			ViewMode.MENU -> productsCache.title
			ViewMode.SEARCH -> getString(R.string.title_search)
			ViewMode.FAVORITES -> getString(R.string.favorites)
		}

		val status = when (viewMode) {
			ViewMode.SEARCH -> searchByTitleSubject.nonNullValue
			else -> ""
		}

		view?.showTitle(title, status)
	}

	private fun toProductItem(item: Product, currency: String, stopList: StopList?, ordered: BigDecimal): ProductItem {
		return ProductItem(
			item.id,
			item.name,
			item.description,
			item.isGroup,
			item.price,
			currency,
			item.previewUrl,
			stopList?.rest?.isPositive() ?: true,
			item.sort,
			ordered
		)
	}

	/**
	 * Returns true when back was handled here; false only in MENU mode at the top level, where the
	 * cached group id is null.
	 */
	fun onBackPressed(): Boolean {
		return when (viewMode) {
			ViewMode.FAVORITES -> {
				toggleFavorites()
				true
			}
			ViewMode.SEARCH -> {
				viewMode = ViewMode.MENU

				refreshAll()

				true
			}
			else -> {
				val groupId = productsCache.groupId ?: return false

				// Looks up the current group's parent and pushes it, or -1 when it has none; if
				// the lookup fails, onErrorReturn gives a null parent, so the screen falls back to
				// the top level.
				productsInteractor.getProduct(groupId)
					.subscribeOn(Schedulers.io())
					.map { it.id to it.groupId }
					.firstOrError()
					.onErrorReturn { 0L to null }
					.doOnSuccess {
						groupIdSubject.onNext(it.second ?: -1L)
					}
					.doOnError({ handleError(it) })
					.subscribe()
					.addTo(disposables)

				true
			}
		}
	}

	fun onProductClick(item: ProductItem) {
		if (item.isGroup) {
			view?.scrollToTop()

			groupIdSubject.onNext(item.id)
		} else {
			view?.openProduct(item.id)
		}
	}

	/**
	 * Clears cached data and the query so a later first attach starts from an empty menu.
	 */
	override fun onDestroy() {
		resetCache()

		tags = emptyList()
		searchResults = emptyList()
		searchByTitleSubject.onNext("")

		favorites = emptyList()

		viewMode = ViewMode.MENU

		super.onDestroy()
	}

	private fun resetCache() {
		productsCache = ProductsCache()
	}

	/**
	 * True whenever the screen is not showing the menu top level.
	 */
	fun isFiltered(): Boolean {
		return productsCache.groupId != null || viewMode == ViewMode.FAVORITES || viewMode == ViewMode.SEARCH
	}

	/**
	 * The flag comes from the current-order subscription in onViewAttached and starts as true.
	 */
	fun onProductAddClick(item: ProductItem) {
		if (orderEditable) {
			view?.openAddProduct(item.id)
		} else {
			view?.showMessage(context.getString(R.string.alert_order_not_editable))
		}
	}

	/**
	 * Always returns true and flips only between FAVORITES and MENU.
	 */
	fun toggleFavorites(): Boolean {
		viewMode = if (viewMode == ViewMode.FAVORITES) ViewMode.MENU else ViewMode.FAVORITES

		refreshAll()

		return true
	}

	fun updateFavoritesState() {
		view?.setFavoritesActive(viewMode == ViewMode.FAVORITES)
	}

	fun onNewsClick(item: NewsItem) {
		view?.showNewsItem(item)
	}

	fun onSearchTextChanged(newText: String) {
		// The mode is switched before the text is pushed, so the debounced search results pass the
		// SEARCH filter.
		viewMode = ViewMode.SEARCH

		searchByTitleSubject.onNext(newText)
	}

	fun onSearchClosed() {
		viewMode = ViewMode.MENU

		searchByTitleSubject.onNext("")
		searchByTagsSubject.onNext(emptySet())

		refreshAll()
		refreshSearch()
	}

	fun onSearchOpened() {
		viewMode = ViewMode.SEARCH

		view?.showSearch(SearchParams(searchByTitleSubject.nonNullValue, tags, tags.filter { searchByTagsSubject.nonNullValue.contains(it.id) }))
	}

	fun onTagSelected(item: ProductTag, isSelected: Boolean) {
		// Builds a new set on each change, so the subject always emits a fresh value; adding an id
		// already present leaves the set the same.
		searchByTagsSubject.onNext(if (isSelected) searchByTagsSubject.nonNullValue + item.id else searchByTagsSubject.nonNullValue - item.id)
	}

	companion object

}
