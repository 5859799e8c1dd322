package ru.talnotec.guest.core.interactor

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import ru.talnotec.guest.core.model.talnotec.api.ProductReview
import ru.talnotec.guest.core.model.talnotec.entity.Favorite
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag
import ru.talnotec.guest.core.model.talnotec.entity.Specificity

/**
 * Product catalogue, favourites and reviews. Catalogue reads are Flowable streams, and favourite
 * changes are a Single<Boolean>.
 */
interface ProductsInteractor {
    fun getProducts(): Flowable<List<Product>>
    fun getPopularProducts(): Flowable<List<Product>>
    /**
     * categoryId is nullable, so null is an accepted argument.
     */
    fun getProductsByCategory(categoryId: Long?): Flowable<List<Product>>
    fun getProductsByIds(vararg id: Long): Flowable<List<Product>>

    fun refreshProduct(id: Long, source: Product): Flowable<Product>
    fun getProduct(id: Long): Flowable<Product>
    fun getFavorites(id: Long): Flowable<List<Favorite>>
    fun isFavorite(entity: Product): Boolean
    fun addFavorite(favorite: Favorite): Single<Boolean>
    fun removeFavorite(id: Long): Single<Boolean>
    fun submitProductReview(id: Long, review: ProductReview): Completable

    fun getProductTags(): Flowable<List<ProductTag>>
    /**
     * This is vararg and may be called with no tag ids at all.
     */
    fun getProductsByTags(vararg id: Long): Flowable<List<Product>>
    fun getRecommendedProducts(vararg id: Long): Flowable<List<Product>>
    fun getSpecificities(id: Long): Flowable<List<Specificity>>
    fun getSpecificitiesByIds(vararg specificityIds: Long): Flowable<List<Specificity>>
    fun isAvailable(product: Product): Boolean
}
