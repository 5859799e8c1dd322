package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.ViewMode
import ru.talnotec.guest.presentation.model.NewsItem
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.presentation.model.SearchParams

interface ProductsView : View {
    fun showProductCount(itemsCount: Long)
    fun showNews(news: List<NewsItem>)
    fun showProducts(products: List<ProductItem>, displayMode: ViewMode)
    /**
     * news may be null, unlike the list passed to showNews.
     */
    fun showNewsItem(news: NewsItem?)
    fun openProduct(categoryId: Long)
    fun showSearch(search: SearchParams)
    fun setLoading(isLoading: Boolean)
    fun showEmpty()
    /**
     * title is required, while message may be null.
     */
    fun showMessage(title: String, message: String?)
    fun hideLoading()
}
