package ru.talnotec.guest.presentation

/**
 * The search dialog's result: the query with the filter labels appended, and the matching
 * product ids.
 */
data class SearchResult(val query: String, val productIds: List<Long>)
