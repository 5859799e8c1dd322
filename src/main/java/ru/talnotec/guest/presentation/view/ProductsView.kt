/*
 * Extends View for the catalogue screen. It shows products, news, search state and a title with
 * subtitle, opens products and can scroll back to the top.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.ViewMode
import ru.talnotec.guest.presentation.model.NewsItem
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.presentation.model.SearchParams

interface ProductsView : View {
    fun openAddProduct(productId: Long)
    fun showNews(news: List<NewsItem>)
    /**
     * The display mode travels with each product list, so the layout is chosen anew on every call.
     */
    fun showProducts(products: List<ProductItem>, displayMode: ViewMode)
    fun showNewsItem(news: NewsItem)
    fun openProduct(productId: Long)
    fun showSearch(search: SearchParams)
    fun setFavoritesActive(isActive: Boolean)
    fun resetSearch()
    fun showTitle(title: String, subtitle: String)
    fun scrollToTop()
}
