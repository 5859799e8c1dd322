package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.NewsItem

/**
 * Shows a news list and hears when its page is shown.
 */
interface NewsView : View {
    fun showNews(news: List<NewsItem>)
    fun onNewsPageShown()
}
