/*
 * Extends View with showing the query, FilterVM filters and a SearchResult, and dismissing the
 * search.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.FilterVM
import ru.talnotec.guest.presentation.SearchResult

interface SearchView : View {
    fun showQuery(query: String)
    fun showFilters(filters: List<FilterVM>)
    fun showResult(result: SearchResult)
    fun dismiss()
}
