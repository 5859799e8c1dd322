/*
 * Drives a product details screen: on first attach it merges the product, its stop list,
 * favorites, restaurant, matching cart items and tags into one presentation Product, stores it in
 * a field and renders it on the main thread. Later attaches only render that stored value again. A
 * second stream keeps the authorized flag that gates the review form. sendReview and
 * onClickFavorites start one-off requests whose results appear as confirm messages or errors.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.model.talnotec.api.ProductCriteria
import ru.talnotec.guest.core.model.talnotec.api.ProductReview
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant
import ru.talnotec.guest.presentation.model.Product
import ru.talnotec.guest.presentation.model.Rating
import ru.talnotec.guest.presentation.model.Review
import ru.talnotec.guest.presentation.view.ProductView
import ru.talnotec.util.addTo
import ru.talnotec.util.isPositive

class ProductPresenter(
        context: Context,
        dispatcher: Dispatcher,
        private val productsInteractor: ProductsInteractor,
        private val restaurantsInteractor: RestaurantsInteractor,
        private val ordersInteractor: OrdersInteractor,
        private val productId: Long
) : BasePresenter<ProductView>(context, dispatcher) {

    /**
     * False until observeAccountFilled emits, so the review form is refused before the first login
     * state arrives.
     */
    private var authorized = false

    /**
     * Starts as a default Product(), so a render before the first combined emission shows that
     * default; each emission replaces it.
     */
    private var product: Product = Product()

    override fun onViewAttached(view: ProductView) {
        // Subscriptions are created only on the first attach and kept in disposables, so later
        // attaches reuse the stored product instead of subscribing again.
        if (isFirstAttach) {
            // Builds the displayed product from the entity, its stop list, favorites, restaurant, cart items and tags
            Flowable.combineLatest(
                    productsInteractor.getProduct(productId),
                    ordersInteractor.getStopList(productId),
                    productsInteractor.getFavorites(productId),
                    restaurantsInteractor.getRestaurant(),
                    ordersInteractor.getActualOrderItems().map { it.filter { it.productId == productId } },
                    productsInteractor.tags
            ) { product, stopList, favorites, restaurant: Restaurant, items, tags ->
                with(product) {
                    // combineLatest waits until all six sources have emitted, then rebuilds this
                    // on any change. Adding is allowed by isPositive() on the first stop-list
                    // entry's rest, and it defaults to true when the list is empty or rest is
                    // null. count sums the matching cart items, so counts 1 and 2 give 3, and no
                    // items give zero. tags keeps only the tags whose id is in tagIds.
                    Product(
                            id = id,
                            name = name,
                            description = description,
                            price = price,
                            imageUrl = imageUrl,
                            currency = restaurant.currency,
                            isAddAllowed = stopList.firstOrNull()?.rest?.run { isPositive() } ?: true,
                            isFavorite = favorites.isNotEmpty(),
                            count = items.map { it.count }.fold(BigDecimal.ZERO, BigDecimal::add),
                            weight = weight,
                            unit = unit,
                            tags = tags.filter { tagIds.contains(it.id) }
                    )
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ product ->
                this.product = product
                renderProduct()
            }, ::handleError).addTo(disposables)
            // Each emission overwrites the flag, so a later false value refuses the form again.
            restaurantsInteractor.observeAccountFilled().subscribe({
                authorized = it
            }, ::handleError).addTo(disposables)
        } else {
            renderProduct()
        }
    }

    private fun renderProduct() {
        view?.showProduct(product)
    }

    fun showReviewForm() {
        view?.run {
            if (authorized) {
                // Both ratings are keyed by their string resources, and sendReview matches on
                // these same ids.
                showReview(Review(
                        title = formatString(R.string.title_product_review, product.name),
                        ratings = listOf(
                                Rating(R.string.title_rating_disign),
                                Rating(R.string.title_rating_quality)
                        )
                ))
            } else {
                showAccountRequired(R.string.info_account_filling_required_for_review)
            }
        }
    }

    fun sendReview(review: Review) {
        val criteria = ProductCriteria()
        for (rating in review.ratings) {
            // Ratings are matched by resource id. Any other name is ignored, and a rating that is
            // absent leaves that criteria field as ProductCriteria() sets it.
            when (rating.name) {
                R.string.title_rating_disign -> criteria.design = rating.rating
                R.string.title_rating_quality -> criteria.quality = rating.rating
            }
        }
        // The progress warning appears on subscribe, before the request runs.
        productsInteractor.sendReview(productId, ProductReview(review.comment, criteria))
                .doOnSubscribe { showWarning(R.string.progress_sending_review) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { showConfirm(R.string.confirm_sending_review) },
                        { throwable ->
                            handleError(throwable)
                            // Reopens the form with the submitted review, so the entered comment
                            // and ratings are shown again after the error.
                            view?.showReview(review)
                        }
                )
    }

    // Adds the product to favorites when it is not there yet, otherwise removes the existing favorite
    fun onClickFavorites() {
        // first(emptyList()) takes a single snapshot of the favorites. If the stream completes
        // without emitting, the empty default leads to adding.
        productsInteractor.getFavorites(productId)
                .first(emptyList())
                .flatMap { favorites ->
                    if (favorites.isEmpty()) {
                        productsInteractor.addFavorite(productId)
                                .map { R.string.product_added_to_favorites }
                    } else {
                        // Only the first favorite entry is removed, even if several are present.
                        productsInteractor
                                .removeFavorite(favorites.first())
                                .map { R.string.product_removed_from_favorites }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { resultMessage -> showConfirm(resultMessage) },
                        ::handleError
                )
    }

    fun openAccount() {
        view?.showAccount()
    }

}
