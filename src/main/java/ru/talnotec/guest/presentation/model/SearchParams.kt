package ru.talnotec.guest.presentation.model

/**
 * State of the search panel: the query, every active tag and the tags the user selected.
 */
data class SearchParams(
        val searchQuery: String,
        val tags: List<ProductTag>,
        val selectedTags: List<ProductTag>
)
