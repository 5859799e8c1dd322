/*
 * Receives click events on news items from the views that list them.
 */
package ru.talnotec.guest.view.behavior

import ru.talnotec.guest.presentation.model.NewsItem

interface NewsCallback {
    fun onNewsClick(newsItem: NewsItem)
}
