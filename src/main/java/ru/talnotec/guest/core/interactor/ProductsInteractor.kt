/*
 * Declares catalogue access: product lists, single products, tags, recommendations, favorites and
 * specificities, mostly as Flowable streams. Favorite changes answer with Single<Boolean> and
 * reviews with Completable. Favorites are added by product id but removed by a Favorite object, so
 * a caller must first obtain that Favorite, for example through getFavorites.
 */
package ru.talnotec.guest.core.interactor

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import ru.talnotec.guest.core.model.talnotec.api.ProductReview
import ru.talnotec.guest.core.model.talnotec.entity.Favorite
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag
import ru.talnotec.guest.core.model.talnotec.entity.Specificity

interface ProductsInteractor {
    val products: Flowable<List<Product>>
    val favoriteProducts: Flowable<List<Product>>
    /**
     * groupId is nullable, so null is an accepted argument.
     */
    fun getProducts(groupId: Long?): Flowable<List<Product>>
    fun getProductsByIds(vararg id: Long): Flowable<List<Product>>

    /**
     * Unlike getProduct, this takes a caller-supplied Product as defaultValue alongside the id.
     */
    fun getProductOpt(productId: Long, defaultValue: Product): Flowable<Product>
    fun getProduct(id: Long): Flowable<Product>
    fun getFavorites(id: Long): Flowable<List<Favorite>>
    fun hasSpecificities(product: Product): Boolean
    fun addFavorite(productId: Long): Single<Boolean>
    fun removeFavorite(favorite: Favorite): Single<Boolean>
    fun sendReview(productId: Long, productReview: ProductReview): Completable

    val tags: Flowable<List<ProductTag>>
    /**
     * This is vararg and may be called with no product ids at all.
     */
    fun getProductsByIdsUnfiltered(vararg id: Long): Flowable<List<Product>>
    fun getRecommendations(vararg productId: Long): Flowable<List<Product>>
    fun getProductSpecificities(productId: Long): Flowable<List<Specificity>>
    fun getSpecificitiesByIds(vararg specificityIds: Long): Flowable<List<Specificity>>
    /**
     * Another synchronous check on a Product, separate from hasSpecificities, which has the same
     * signature.
     */
    fun requiresSpecificities(product: Product): Boolean
}
