/*
 * Lists NewsItem entries with item_news and sets each row's newsItem and the current NewsCallback
 * directly. It can also find the position of a news id.
 */
package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.databinding.ItemNewsBinding
import ru.talnotec.guest.presentation.model.NewsItem
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionBindingAdapter
import ru.talnotec.guest.view.behavior.NewsCallback

class NewsAdapter : CollectionBindingAdapter<NewsItem, ItemNewsBinding>(
    R.layout.item_news
) {

    private var callback: NewsCallback? = null

    fun setCallback(callback: NewsCallback?) {
        this.callback = callback
    }

    override fun bindItem(binding: ItemNewsBinding, item: NewsItem, position: Int) {
        // Unlike the other binding adapters here, this does not call super.bindItem; it sets the
        // layout's newsItem variable itself.
        binding.newsItem = item
        binding.callback = callback
    }

    /**
     * Returns -1 when no item has that id; if ids repeat, the first match wins.
     */
    fun indexOfNewsId(newsId: Long): Int = items.indexOfFirst { it.id == newsId }
}
