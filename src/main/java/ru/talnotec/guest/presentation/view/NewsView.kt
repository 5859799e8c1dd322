package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.NewsItem

/**
 * Shows a news list and can hide the loading indicator.
 */
interface NewsView : View {
    fun showNews(news: List<NewsItem>)
    fun onNewsPageShown()
}
