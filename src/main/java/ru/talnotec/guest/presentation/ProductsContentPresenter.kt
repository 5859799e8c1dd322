/*
 * Loads the selected product, its sibling products and a header title for the products screen.
 * Each time a view attaches with productId set, the chain fetches the product, then its group's
 * product list, then the group itself as a product. It hands all three to the view on the main
 * thread. The subscription goes into disposables, and any failure goes to handleError.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.presentation.view.ProductsContentView
import ru.talnotec.util.addTo

class ProductsContentPresenter(context: Context, dispatcher: Dispatcher,
                               private val productsInteractor: ProductsInteractor) :
        BasePresenter<ProductsContentView>(context, dispatcher) {

    /**
     * Sorts by sort first and uses name only to break ties: sort 1 "B" comes before sort 2 "A",
     * and sort 1 "A" before sort 1 "B".
     */
    private val productsComparator: Comparator<Product> =
            compareBy(Product::sort, Product::name)

    /**
     * Must be set before the view attaches; while it is null, attaching loads nothing.
     */
    var productId: Long? = null

    override fun onViewAttached(view: ProductsContentView) {
        if (productId != null)
            showProducts(productId!!)
    }

    private fun showProducts(productId: Long) {
        this.productId = productId
        // Inactive siblings are dropped, but the selected product is kept even if inactive.
        // firstOrError uses only the first list the group emits.
        productsInteractor.getProduct(productId).flatMapSingle { product ->
            productsInteractor.getProducts(product.groupId)
                    .map { products -> product to products.filter { it.isActive || it.id == productId }.sortedWith(productsComparator) }
                    .firstOrError()
        }.flatMapSingle {
            // A product with no groupId looks up id 0 as its group.
            productsInteractor.getProduct(it.first.groupId ?: 0L)
                    .firstOrError().map { group ->
                        Triple(it.first, it.second, group) //product, products, group
                    }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Only an active group gives its name as the title; otherwise the generic menu title
            // string is shown.
            val topMenuListGroup: Product? = if (it.third.isActive) {
                it.third
            } else null
            val title = topMenuListGroup?.name ?: getString(R.string.title_menu)
            view?.showProductDetails(it.first, it.second, title)
        }, ::handleError)
                .addTo(disposables)
    }

    fun addToOrder(product: Product) =
        view?.openAddProduct(product.id) ?: Unit
}
