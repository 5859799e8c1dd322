/*
 * Matches a free-text query and per-tag filter choices against the product catalogue for a search
 * screen. On attach it shows the stored query and loads the tag filters, while setQuery and
 * putFilter only change state. A search combines products and tags, then either shows the matching
 * ids with a label and closes the view, or shows a warning. State persists across re-attachment
 * until onDestroy.
 */
package ru.talnotec.guest.presentation

import android.content.Context

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag
import ru.talnotec.guest.presentation.FilterStatus.NO_MATTER
import ru.talnotec.guest.presentation.FilterStatus.OFF
import ru.talnotec.guest.presentation.FilterStatus.ON
import ru.talnotec.guest.presentation.view.SearchView
import ru.talnotec.util.addTo

class SearchPresenter(
    context: Context, dispatcher: Dispatcher,
    private val productsInteractor: ProductsInteractor
) : BasePresenter<SearchView>(context, dispatcher) {

    private var query = ""
    /**
     * Maps a tag id to its chosen status. Ids that have never been set count as NO_MATTER, and
     * loadFilters removes the ids of inactive tags.
     */
    private val filterStates = mutableMapOf<Long, FilterStatus>()

    companion object {
        val wordSeparator = " "
    }

    private fun resetState() {
        filterStates.clear()
        query = ""
    }

    override fun onViewAttached(view: SearchView) {
        pushQueryToView()
        loadFilters()
    }

    private fun pushQueryToView() {
        view?.showQuery(query)
    }

    fun setQuery(text: CharSequence) {
        this.query = text.toString()
    }

    fun search() {
        performSearch()
    }

    private fun performSearch() {
        val fixedQuery = query.trim()
        // Runs of whitespace collapse to a single space before splitting, so "  Soup   HOT " gives
        // "soup" and "hot". An empty query yields one empty keyword, which every product matches.
        val keywords = fixedQuery.replace(Regex("\\s+"), " ")
            .split(wordSeparator)
            .map { it.trim().toLowerCase() }

        val onFilters = filterStates.filter { it.value == ON }.keys.toList()
        val offFilters = filterStates.filter { it.value == OFF }.keys.toList()
        // Takes a copy at call time, so later putFilter calls cannot change this search's labels.
        val appliedStates = filterStates.toMap()


        // Subscribing clears the disposables, which also drops any earlier search and the
        // filter-loading subscription.
        Flowable.zip(productsInteractor.products, productsInteractor.tags,
            { t1: List<Product>, t2: List<ProductTag> -> Pair(t1, t2) })
            .map { (products, tags) ->
                val filterLabels = appliedStates.filterNot { it.value == NO_MATTER }
                    .map {
                        // Joins the names of all tags with this id. If no tag matches, the label
                        // is just "+" or "-".
                        val filterName = tags.filter { tag -> tag.id == it.key }
                            .joinToString { tag -> tag.name.toLowerCase() }

                        when (it.value) {
                            ON -> "+$filterName"
                            OFF -> "-$filterName"
                            NO_MATTER -> ""
                        }
                    }

                val productIds = products
                    .filter { it.isActive && !it.isGroup }
                    .filter {
                        // With no ON filters every product passes. Otherwise a product needs at
                        // least one ON tag, and any OFF tag excludes it.
                        onFilters.isEmpty()
                                || it.tagIds.any { productTag -> productTag in onFilters }
                    }
                    .filter {
                        it.tagIds.none { productTag -> productTag in offFilters }
                    }
                    .filter { product ->
                        keywords.any { keyword ->
                            product.name.toLowerCase().contains(keyword)
                                    || product.description.toLowerCase().contains(keyword)
                        }
                    }.map { it.id }

                // An ON "Spicy" and an OFF "Meat" give "+spicy,-meat", which is appended directly
                // to the raw query.
                Pair(productIds, filterLabels.joinToString(","))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.clear() }
            .subscribe(
                { (productIds, filterList) ->
                    if (productIds.isNotEmpty())
                        // The view is dismissed only after a non-empty result is shown.
                        view?.showResult(SearchResult(query + filterList, productIds))
                                .also { dismissView() }
                    else showWarning(R.string.no_dishes_found)
                }, this::handleError)
            .addTo(disposables)
    }

    fun dismiss() {
        dismissView()
    }

    private fun dismissView() {
        view?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()

        resetState()
    }

    private fun loadFilters() {
        productsInteractor.tags
            .map { tags ->
                tags.filter { !it.isActive }
                    .forEach { filterStates.remove(it.id) }

                // Tags without a stored status show as NO_MATTER.
                return@map tags.map { FilterVM(it.id, it.name, filterStates[it.id] ?: NO_MATTER, it.icon) }
                    .sortedBy {it.name}
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.showFilters(it) }
            .addTo(disposables)
    }

    fun putFilter(filter: FilterVM) {
        filterStates[filter.id] = filter.status
    }
}
