/*
 * Drives SearchPresenter through a view that records filters, results and dismissals. Each search
 * step waits for a new result and sorts its product ids so the comparison ignores order. The
 * result's query string shows how the words and tag states combined. Tags that are on follow "+",
 * tags that are off follow "-", and tags set to no matter do not appear.
 */
package ru.talnotec.guest.presentation

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talnotec.guest.core.interactor.Backed
import ru.talnotec.guest.presentation.view.SearchView

/** The search dialog: query words plus tag filters that are on, off or no matter. */
@RunWith(RobolectricTestRunner::class)
// A plain application, as in the core tests: GuestApp's start-up would open the same database.
@Config(application = Application::class)
class SearchPresenterTest {

    private val app = Backed().open()
    private val presenter = SearchPresenter(app.context, RecordingDispatcher(), app.products)
    private val view = object : RecordingView(), SearchView {
        var filters = emptyList<FilterVM>()
        val results = mutableListOf<SearchResult>()
        var dismissed = 0
        override fun showQuery(query: String) {}
        override fun showFilters(filters: List<FilterVM>) { this.filters = filters }
        override fun showResult(result: SearchResult) { results += result }
        override fun dismiss() { dismissed++ }
    }

    @After
    fun close() = app.close()

    /**
     * Sets the status on the filter object the view was given and passes that same object back
     * through putFilter.
     */
    private fun filter(name: String, status: FilterStatus) =
        presenter.putFilter(view.filters.single { it.name == name }.also { it.status = status })

    private fun search(): SearchResult {
        val count = view.results.size
        presenter.search()
        awaitUntil("a result") { view.results.size > count }
        return view.results.last().let { it.copy(productIds = it.productIds.sorted()) }
    }

    @Test
    fun tagsOnOffAndNoMatterNarrowTheQuery() {
        presenter.onBindView(view)
        awaitUntil("the tag filters") { view.filters.isNotEmpty() }
        // The tags arrive in alphabetical order once loaded.
        assertEquals(listOf("Green", "Popular", "Spicy", "Vegetarian"), view.filters.map { it.name })

        presenter.setQuery("tea")
        assertEquals(SearchResult("tea", listOf(101L, 102L, 103L, 104L)), search())

        filter("Green", FilterStatus.ON)
        assertEquals(SearchResult("tea+green", listOf(101L, 102L)), search())

        filter("Popular", FilterStatus.OFF)
        assertEquals(SearchResult("tea+green,-popular", listOf(101L)), search())

        filter("Green", FilterStatus.NO_MATTER)
        // Returning Green to no matter drops it from the query, so 104 comes back while 103 stays
        // out under -popular.
        assertEquals(SearchResult("tea-popular", listOf(101L, 104L)), search())
        // The dialog was dismissed once for each of the four searches that found dishes.
        assertEquals(4, view.dismissed)
    }

    @Test
    fun nothingFoundWarnsAndKeepsTheDialog() {
        presenter.onBindView(view)
        presenter.setQuery("pizza")
        presenter.search()

        awaitUntil("the warning") { view.warnings.isNotEmpty() }
        assertEquals(listOf(app.context.getString(R.string.no_dishes_found)), view.warnings)
        // An empty result warns instead and leaves the dialog open.
        assertEquals(0, view.dismissed)
    }
}
