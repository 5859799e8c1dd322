/*
 * Shows a grid of products and a pager of promo news items, with a search action and a favorites
 * toggle in the options menu. The fragment is the view for ProductsPresenter: clicks, search text,
 * tag choices and search expand or collapse events go to the presenter, which answers through
 * showProducts, showNews, showSearch, resetSearch and setFavoritesActive. The promo auto-advance
 * and search text subscriptions are made with the view and its menu, collected in one
 * CompositeDisposable, and cleared in onDestroyView. Search and favorites calls need the menu
 * first: showSearch and resetSearch return early until searchItem is set, and setFavoritesActive
 * does nothing while the toggle is null.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView

import com.jakewharton.rxbinding2.support.v4.view.RxViewPager
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.talnotec.guest.databinding.FProductsBinding
import ru.talnotec.guest.databinding.ViewSelectableTagBinding
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.ProductsPresenter
import ru.talnotec.guest.presentation.ViewMode
import ru.talnotec.guest.presentation.model.NewsItem
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.presentation.model.SearchParams
import ru.talnotec.guest.presentation.view.ProductsView
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.activity.ItemEditorActivity
import ru.talnotec.guest.view.activity.ProductsContentActivity
import ru.talnotec.guest.view.adapter.ColumnsInfo
import ru.talnotec.guest.view.adapter.ProductsAdapter
import ru.talnotec.guest.view.adapter.PromoAdapter
import ru.talnotec.guest.view.behavior.NewsCallback
import ru.talnotec.guest.view.behavior.ProductsCallback
import ru.talnotec.guest.view.widget.GridRecyclerView
import ru.talnotec.util.addTo
import ru.talnotec.util.debounceClick
import ru.talnotec.util.isVisible
import ru.talnotec.util.setOnSingleClickListener
import ru.talnotec.util.uncheckedCast

class ProductsFragment : PresenterFragment<ProductsPresenter, ProductsView>(),
        ProductsView,
        NewsCallback,
        ProductsCallback,
        MenuItem.OnActionExpandListener {

    protected val fragment: ProductsFragment = this
    /**
     * Returns this same instance, so the presenter talks to the fragment itself as its
     * ProductsView.
     */
    override val mvpView: ProductsView
        get() = fragment
    @Inject override lateinit var presenter: ProductsPresenter
    protected val productsPresenter: ProductsPresenter
        get() = presenter
    private var favoritesToggle: ImageView? = null
    private lateinit var binding: FProductsBinding
    private val disposables = CompositeDisposable()
    /**
     * Holds the value debounceClick returns in openAddProduct, and is passed back to it on the
     * next call.
     */
    private var lastItemClickTime: Long = 0

    private lateinit var productsAdapter: ProductsAdapter
    private lateinit var promosAdapter: PromoAdapter
    private lateinit var searchItem: MenuItem

    interface Callback {
        fun onPromoSelected(promoId: Long)
    }

    /**
     * Id of the promo last selected in the pager; 0 means none has been recorded, and
     * scrollToSelectedPromo then does nothing.
     */
    private var promoIdState: Long by savedState(0L)
    /**
     * Whether the user wants the tag panel expanded; it starts as true and is flipped by clicks on
     * the searchParams header.
     */
    private var showSearchParams: Boolean by savedState(true)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter is already set when the base class's
        // onAttach runs.
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The promo adapter is made once per fragment rather than per view, so its items outlive
        // view recreation and showNews can compare against them.
        promosAdapter = PromoAdapter(activity!!)
        promosAdapter.callback = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): android.view.View? {
        binding = FProductsBinding.inflate(inflater, container, false)
        productsAdapter = ProductsAdapter()
        productsAdapter.callback = this
        binding.recyclerView.adapter = productsAdapter
        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        // The adapter decides how many spans each item takes in the grid.
        layoutManager.spanSizeLookup = productsAdapter.spanSizeLookup
        // Once the grid is measured, its span count and column scale are handed to the adapter as
        // ColumnsInfo.
        binding.recyclerView.measureListener = (object : GridRecyclerView.MeasureListener {
            override fun onGridMeasured(view: GridRecyclerView, spanCount: Int, columnScale: Int) {
                productsAdapter.columns = ColumnsInfo(spanCount, columnScale)
            }
        })

        binding.promosPager.adapter = promosAdapter
        // Remember the selected promo and move on to the next one after a delay
        RxViewPager.pageSelections(binding.promosPager)
                .subscribeOn(Schedulers.io())
                .switchMap {
                    // getOrNull yields null for a position with no item, such as when the list is
                    // empty, and then no id is recorded.
                    val item = promosAdapter.items.getOrNull(it)

                    item?.let { promoIdState = item.id }

                    // switchMap drops the pending delay on every new selection, so the timer
                    // restarts: if the user swipes at 3 s into a 5 s wait, the next advance comes
                    // 5 s after the swipe.
                    Observable.just(Any()).delay(NEXT_PROMO_DELAY, TimeUnit.MILLISECONDS)}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showNextPromo() }, this::reportError)
                .addTo(disposables)

        binding.searchParams.setOnSingleClickListener {
            showSearchParams = !showSearchParams
            updateSearchParamsView()
        }

        updateSearchParamsView()

        return binding.root
    }

    private fun updateSearchParamsView() {
        // The panel is shown only when the user wants it and the header itself is visible;
        // resetSearch hides the header, which hides the panel too.
        val isShown = showSearchParams && binding.searchParams.isVisible

        binding.searchParams
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, when {
                    isShown -> R.drawable.ic_keyboard_arrow_up_primary
                    else -> R.drawable.ic_keyboard_arrow_down_primary
                }, 0)

        when {
            isShown -> binding.searchTags.apply {
                // Making it visible and fading alpha to 1 also undoes a fade-out from an earlier
                // call.
                isVisible = true;
                animate().alpha(1f);
            }
            else -> binding.searchTags.apply {
                // Only a visible panel is faded; it is set to not visible once the fade to 0 ends.
                if (isVisible) {
                    animate()
                            .alpha(0f)
                            .withEndAction {
                                binding.searchTags.isVisible = false
                            }
                }
            }
        }
    }

    private fun showNextPromo() {
        // Wraps around: with 3 promos and the pager on index 2, nextPromo is 3, which is not below
        // 3, so the pager goes back to 0.
        val nextPromo = binding.promosPager.currentItem + 1

        binding.promosPager.currentItem = when {
            nextPromo < promosAdapter.count -> nextPromo
            else -> 0
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.products, menu)

        // The toggle is kept so setFavoritesActive can flag it. Favorites state is requested only after
        // the toggle exists, so it has a view to land on.
        val toggle: ImageView = menu.findItem(ru.talnotec.guest.R.id.action_show_favorites).actionView.uncheckedCast()
        toggle.setOnClickListener {
            productsPresenter.toggleFavorites() }
        favoritesToggle = toggle
        productsPresenter.updateFavoritesState()

        searchItem = menu.findItem(ru.talnotec.guest.R.id.action_search)
        val searchView: SearchView = menu.findItem(ru.talnotec.guest.R.id.action_search).actionView.uncheckedCast()
        // The initial query is skipped, text changes made while the search action is collapsed are
        // dropped, then the text must rest 600 ms and differ from the last value sent before the
        // presenter hears of it.
        RxSearchView.queryTextChanges(searchView)
                .skipInitialValue()
                .filter { searchItem.isActionViewExpanded }
                .debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe({ productsPresenter.onSearchTextChanged(it.toString()) }, { reportError(it) })
                .addTo(disposables)
        // Registered only after the subscription is set up; showSearch and resetSearch detach it
        // briefly when they change the action's state themselves.
        searchItem.setOnActionExpandListener(this@ProductsFragment)

        // Asked for only once searchItem exists, since showSearch returns early before that.
        productsPresenter.refreshSearch()
    }

    override fun setFavoritesActive(value: Boolean) {
        favoritesToggle?.isActivated = value
    }

    override fun showProducts(products: List<ProductItem>, viewMode: ViewMode) {
        productsAdapter.setItems(products)

        // Any mode other than SEARCH clears the search UI; in SEARCH mode it is left as is.
        when (viewMode) {
            ViewMode.SEARCH -> Any()
            else -> resetSearch()
        }

        when {
            products.isEmpty() ->  {
                // The empty-state picture and text depend on the mode, e.g. FAVORITES shows the
                // yellow star with the empty favorites text.
                val emptyInfo = when (viewMode) {
                    ViewMode.FAVORITES -> R.drawable.ic_star_yellow to R.string.empty_favorites_text
                    ViewMode.SEARCH -> R.drawable.ic_search_primary to R.string.info_search_no_result
                    else -> R.drawable.ic_menu_primary to R.string.info_products_absent
                }

                binding.pictureForEmptyMenu.setImageResource(emptyInfo.first)
                binding.textForEmptyMenu.setText(emptyInfo.second)

                binding.emptyViewGroup.isVisible = true
                binding.recyclerView.isVisible = false
            }
            else -> {
                binding.emptyViewGroup.isVisible = false
                binding.recyclerView.isVisible = true
            }
        }
    }

    override var title = ""
        get() = if (field.isNullOrEmpty()) getString(R.string.title_menu) else field
    override var subtitle = ""

    override fun showTitle(title: String, subtitle: String) {
        this.title = title
        this.subtitle = subtitle

        updateTitle()
    }

    override fun openProduct(productId: Long) {
        startActivity(ProductsContentActivity.createIntent(activity!!, productId))
    }

    override fun onProductClick(product: ProductItem) {
        productsPresenter.onProductClick(product)
    }

    /**
     * The presenter's result is returned unchanged to the caller.
     */
    override fun handleBackPress() = productsPresenter.onBackPressed()

    /**
     * The fragment counts as active while the presenter reports a filter in effect.
     */
    override val isActive get() = productsPresenter.isFiltered()

    override fun onProductAdd(product: ProductItem) {
        productsPresenter.onProductAddClick(product)
    }

    override fun openAddProduct(productId: Long) {
        lastItemClickTime = debounceClick(lastItemClickTime) {
            startActivity(ItemEditorActivity.createAddProductIntent(activity!!, productId))
        }
    }

    override fun onDestroyView() {
        // The promo and search subscriptions are made with the view and its menu, so they end
        // with the view and not when the app only goes to the background.
        disposables.clear()

        super.onDestroyView()
    }

    override fun onDestroy() {
        // After this, setFavoritesActive no longer touches a menu view.
        favoritesToggle = null
        super.onDestroy()
    }

    override fun showNews(newsItems: List<NewsItem>) {
        // An equal list is ignored, so a repeated delivery does not reset the pager or its
        // position.
        if (promosAdapter.items != newsItems) {
            promosAdapter.items = newsItems

            // After new items arrive, the pager returns to the promo remembered by id, since its
            // index may have changed.
            scrollToSelectedPromo()

            binding.promosPager.isVisible = newsItems.isNotEmpty()
        }
    }

    private fun scrollToSelectedPromo() {
        if (promoIdState == 0L) return

        // indexOfFirst gives -1 when the remembered promo is gone; takeIf drops that, leaving the
        // pager where it is.
        promosAdapter.items.indexOfFirst { it.id == promoIdState }.takeIf { it >= 0 }?.let { index ->
            binding.promosPager.currentItem = index
        }
    }

    override fun onNewsClick(item: NewsItem) {
        productsPresenter.onNewsClick(item)
    }

    override fun showNewsItem(item: NewsItem) {
        // The id goes to a Callback only if getCallback finds one; otherwise nothing happens.
        getCallback(Callback::class.java)?.onPromoSelected(item.id)
    }

    override fun resetSearch() {
        // Before the options menu is created there is no search action to reset.
        if (!::searchItem.isInitialized) return

        searchItem.actionView.uncheckedCast<SearchView>().setQuery("", false)
        // Detach the listener so that collapsing here does not notify the presenter
        searchItem.setOnActionExpandListener(null)
        searchItem.collapseActionView()

        binding.searchTags.removeAllViews()

        // Hiding the header also hides the tag panel through updateSearchParamsView, whatever
        // showSearchParams holds.
        setSearchParamsVisible(false)

        searchItem.setOnActionExpandListener(this)
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
        // Both the grid and the outer scroll container are reset, since the grid sits inside it.
        binding.rootScroll.smoothScrollTo(0, 0)
    }

    private fun setSearchParamsVisible(value: Boolean) {
        binding.searchParams.isVisible = value

        updateSearchParamsView()
    }

    override fun showSearch(searchParams: SearchParams) {
        if (!::searchItem.isInitialized) return

        when {
            !searchItem.isActionViewExpanded -> {
                // Expanding with the listener detached keeps onSearchOpened from reaching the
                // presenter for an expansion the presenter asked for itself.
                searchItem.setOnActionExpandListener(null)
                searchItem.expandActionView()
                searchItem.setOnActionExpandListener(this)
            }
        }

        val searchView = searchItem.actionView.uncheckedCast<SearchView>()
        when {
            // The query is set only when it differs, so text already shown is not set and
            // submitted again.
            searchView.query.toString() != searchParams.searchQuery ->
                searchView.setQuery(searchParams.searchQuery, true)
        }

        binding.searchTags.removeAllViews()
        // One chip per tag, activated when the tag is among selectedTags; a click flips the chip
        // and reports the new state to the presenter.
        for (tag in searchParams.tags) {
            ViewSelectableTagBinding
                    .inflate(layoutInflater, binding.searchTags, true)
                    .run {
                        item = tag
                        root.isActivated = searchParams.selectedTags.contains(tag)
                        root.setOnSingleClickListener {
                            root.isActivated = !root.isActivated
                            // item was set just above when the chip was inflated.
                            productsPresenter.onTagSelected(item!!, root.isActivated)
                        }
                    }
        }

        // Showing the header lets updateSearchParamsView expand or collapse the panel according to
        // showSearchParams.
        setSearchParamsVisible(true)

        scrollToTop()
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        productsPresenter.onSearchOpened()
        // Returning true lets the expansion go ahead.
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        productsPresenter.onSearchClosed()
        // Returning true lets the collapse go ahead.
        return true
    }

    companion object {
        /**
         * Time in milliseconds before the pager moves to the next promo.
         */
        private const val NEXT_PROMO_DELAY = 5000L
        /**
         * Quiet time in milliseconds that search text must hold before it reaches the presenter.
         */
        private const val DEBOUNCE_TIMEOUT = 600L

        fun create() = ProductsFragment()
    }
}
