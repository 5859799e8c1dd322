/*
 * Serves menu products, specificities, favorites, recommendations and review sending from database
 * streams and the guest API. Most product and specificity lists are filtered by sale targets
 * derived from the session order mode. Product streams are combined with the observed ORDER_MODE
 * preference, so a mode change re-emits and re-filters them. A product's specificities are the
 * common ones plus its group and all nested subgroups, which are gathered with recursive blocking
 * reads. The init block keeps a specificity count that hasSpecificities reads.
 */
package ru.talnotec.guest.core.interactor.implementation

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.math.RoundingMode
import ru.talnotec.guest.core.R
import ru.talnotec.guest.core.exception.SendReviewException
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi
import ru.talnotec.guest.core.model.talnotec.api.ProductReview
import ru.talnotec.guest.core.model.talnotec.api.ProductReviewData
import ru.talnotec.guest.core.model.talnotec.api.isFail
import ru.talnotec.guest.core.model.talnotec.entity.Favorite
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag
import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget
import ru.talnotec.guest.core.model.talnotec.entity.Specificity
import ru.talnotec.guest.core.storage.GuestDatabase
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.util.subscribeOnIo
import ru.talnotec.util.subscribeOnNewThread

class ProductsInteractorImpl(
    private val context: Context,
    private val preferences: PrefsContract,
    private val talnotecApi: TalnotecApi,
    private val database: GuestDatabase
) : ProductsInteractor {
    /**
     * Holds the last value from specificitiesCount(true), written by the init subscription. It
     * starts at 0, so until the first emission hasSpecificities depends only on
     * product.specGroupId.
     */
    private var specificityCount = 0

    init {
        // Each emission overwrites specificityCount on the thread chosen by subscribeOnNewThread.
        database.specificityDao().specificitiesCount(true)
            .subscribeOnNewThread()
            .map { it.toInt() }
            .subscribe(Consumer { specificityCount = it })
    }

    /**
     * startWith(0L) lets combineLatest emit as soon as products arrive, before the preference
     * emits. The preference value is ignored: it only triggers the map again, and the map reads
     * saleTargets fresh.
     */
    override fun getProducts(groupId: Long?): Flowable<List<Product>> = Flowable
        .combineLatest(
            database.menuDao().getMenuProducts(groupId, false),
            preferences.session.observe("ORDER_MODE").startWith(0L)
        ) { products, _ -> products }
        .map { products ->
            val targets = saleTargets
            // Example: in DELIVERY mode a product targeted at RESTAURANT is dropped, and one
            // targeted at RESTAURANT_AND_DELIVERY is kept.
            products.filter { targets.contains(it.saleTarget) }
        }
        .subscribeOnNewThread()

    override fun getProduct(productId: Long): Flowable<Product> {
        // An inactive placeholder with the not-found name is emitted while no row matches
        // productId.
        val defValue = Product(
            id = productId,
            name = context.getString(R.string.object_not_found),
            isActive = false
        )

        return getProductOpt(productId, defValue).subscribeOnNewThread()
    }

    /**
     * An empty query result maps to defaultValue, so subscribers still get an item.
     */
    override fun getProductOpt(productId: Long, defaultValue: Product): Flowable<Product> = database.menuDao()
        .getProductsById(productId)
        .map { products -> products.firstOrNull() ?: defaultValue }
        .subscribeOnNewThread()

    override val products: Flowable<List<Product>>
        get() = Flowable
            .combineLatest(
                database.menuDao().getProducts(),
                preferences.session.observe("ORDER_MODE").startWith(0L)
            ) { products, _ -> products }
            .map { products ->
                val targets = saleTargets
                products.filter { targets.contains(it.saleTarget) }
            }
            .subscribeOnNewThread()

    override fun getProductsByIds(vararg productId: Long): Flowable<List<Product>> = Flowable
        .combineLatest(
            database.menuDao().getProductsByIds(*productId),
            preferences.session.observe("ORDER_MODE").startWith(0L)
        ) { products, _ -> products }
        .map { products ->
            val targets = saleTargets
            products.filter { targets.contains(it.saleTarget) }
        }
        .subscribeOnNewThread()

    /**
     * This has no ORDER_MODE trigger and no sale-target filter, so every row for the ids is
     * returned.
     */
    override fun getProductsByIdsUnfiltered(vararg productId: Long): Flowable<List<Product>> =
        database.menuDao().getProductsByIds(*productId).subscribeOnNewThread()

    /**
     * Inactive tags are dropped. No subscribeOn is applied here.
     */
    override val tags: Flowable<List<ProductTag>>
        get() = database.tagDao().getProductTags()
            .map { list -> list.filter { it.isActive } }

    /**
     * Example: gravityMin 0 gives false even when the product has a specGroupId.
     */
    override fun requiresSpecificities(product: Product) = product.gravityMin > 0 && hasSpecificities(product)

    /**
     * True when any counted specificity exists or the product has its own group.
     */
    override fun hasSpecificities(product: Product) = specificityCount > 0 || product.specGroupId != null

    /**
     * The targets are read once per database emission. A mode change alone does not re-emit this
     * stream.
     */
    override fun getSpecificitiesByIds(vararg specId: Long): Flowable<List<Specificity>> =
        database.specificityDao().getSpecificitiesByIds(*specId)
            .map { specifs ->
                val targets = saleTargets
                specifs.filter { targets.contains(it.saleTarget) }
            }
            .subscribeOnNewThread()

    /**
     * This re-runs when the product row or the specificity count changes. A missing product or a
     * null specGroupId becomes group 0. first(emptyList()) takes one snapshot per trigger, and an
     * empty result is used if nothing is emitted.
     */
    override fun getProductSpecificities(productId: Long): Flowable<List<Specificity>> =
        Flowable.combineLatest(
            database.menuDao().getProductsById(productId),
            database.specificityDao().getSpecificityCount()
        ) { products, _ -> products.firstOrNull()?.specGroupId ?: 0L }
            .flatMapSingle { groupId ->
                getProductSpecificitiesInternal(groupId)
                    .first(emptyList())
            }
            .subscribeOnNewThread()

    /**
     * The common specificities are concatenated with the group's own specificities and nested
     * ones, then filtered by the current targets.
     */
    private fun getProductSpecificitiesInternal(specId: Long): Flowable<List<Specificity>> =
        Flowable
            .combineLatest(
                database.specificityDao().getCommonSpecificities(),
                getSpecificitiesWithHierarchy(specId)
            ) { commonSpecifs, relatedSpecifs -> commonSpecifs.plus(relatedSpecifs) }
            .map { specs ->
                val targets = saleTargets
                specs.filter { targets.contains(it.saleTarget) }
            }

    /**
     * getSpecificityHierarchy runs inside map with blocking reads, so it occupies the thread that
     * delivers each emission.
     */
    private fun getSpecificitiesWithHierarchy(specId: Long) =
        database.specificityDao().getSpecificitiesByIds(specId)
            .map { specifs ->
                val targets = saleTargets
                specifs.plus(getSpecificityHierarchy(specId))
                    .filter { targets.contains(it.saleTarget) }
            }

    /**
     * Each level loads the members of the given group ids and recurses into the members that are
     * groups. Example: group 5 holds B and subgroup 9; level 1 loads 9's members, and recursion
     * ends when no subgroups remain or when level reaches 7.
     */
    private fun getSpecificityHierarchy(vararg specificityIds: Long, level: Int = 0): List<Specificity> {
        // Nested groups are followed at most seven levels deep
        if (level > 6) return emptyList()

        val tempList = mutableListOf<Specificity>().apply {
            val specifs = database
                .specificityDao()
                .getSpecificitiesInGroup(specificityIds)
                .blockingFirst(emptyList())

            addAll(specifs)

            val newSpecifIds = specifs
                .filter { it.isGroup }
                .map { it.id }
                .toLongArray()

            // A level with no subgroups passes an empty id array to the next call.
            addAll(getSpecificityHierarchy(*newSpecifIds, level = level + 1))
        }

        return tempList
    }

    override fun sendReview(productId: Long, productReview: ProductReview): Completable {
        val deviceId = preferences.device.deviceId
        val connectionId = preferences.connection.getConnectionId()
        // The rating is the mean of design and quality, kept at the scale of their sum. Example: 4
        // and 5 sum to 9 at scale 0, and 9/2 = 4.5 rounds HALF_EVEN to 4; 4.0 and 5.0 give 4.5.
        val rating = productReview.criteria.design
            .add(productReview.criteria.quality)
            .divide(BigDecimal("2"), RoundingMode.HALF_EVEN)
        val productReviewData = ProductReviewData(deviceId, connectionId, productId, rating, productReview)

        // Throwing in doOnSuccess turns a failed response into an error of the Completable.
        // toCompletable discards the response itself.
        return talnotecApi.guestApi.sendProductReview(productReviewData)
            .subscribeOnIo()
            .doOnSuccess { response ->
                if (!response.isFail()) return@doOnSuccess
                throw SendReviewException(response.resultInfo)
            }
            .toCompletable()
    }

    /**
     * switchMap drops the previous products query whenever the favorites list changes.
     * getProductsByIds already applies the sale targets, and this map adds the isActive check.
     */
    override val favoriteProducts: Flowable<List<Product>>
        get() = Flowable
            .combineLatest(
                database.favoritesDao().getFavorites()
                    .switchMap { favorites -> getProductsByIds(*favorites.map { it.productId }.toLongArray()) },
                preferences.session.observe("ORDER_MODE").startWith(0L)
            ) { products, _ -> products }
            .map { products ->
                val targets = saleTargets
                products.filter { it.isActive && targets.contains(it.saleTarget) }
            }
            .subscribeOnNewThread()

    /**
     * Favorite rows are matched by the current connection id and productId.
     */
    override fun getFavorites(productId: Long) =
        database.favoritesDao().getFavoritesByIds(preferences.connection.getConnectionId(), productId)
            .subscribeOnNewThread()

    override fun addFavorite(productId: Long): Single<Boolean> =
        Single.fromCallable {
            // The id is left null, and success is reported when insertFavorite returns a value
            // above 0.
            val newFav = Favorite(null, productId, preferences.connection.getConnectionId())
            database.favoritesDao().insertFavorite(newFav) > 0
        }
            .subscribeOnIo()

    /**
     * Success is reported when deleteFavorite returns a value above 0.
     */
    override fun removeFavorite(favorite: Favorite): Single<Boolean> =
        Single.fromCallable { database.favoritesDao().deleteFavorite(favorite) > 0 }
            .subscribeOnIo()

    /**
     * Recommended ids come from the given products. The result excludes those products themselves
     * and any inactive or off-target products. Each mode or recommendation change replaces the
     * earlier product query through switchMap.
     */
    override fun getRecommendations(vararg productId: Long): Flowable<List<Product>> =
        Flowable.combineLatest(
            preferences.session.observe("ORDER_MODE").startWith(0L),
            database.recommendationDao().getRecommendations(*productId)
        ) { _, recommendations -> recommendations.map { it.recProductId }.toLongArray() }
            .switchMap { recIds ->
                val targets = saleTargets
                database.menuDao().getProductsByIds(*recIds)
                    .map { products ->
                        products.filter { it.isActive && targets.contains(it.saleTarget) && productId.contains(it.id).not() }
                    }
            }

    /**
     * Both modes allow RESTAURANT_AND_DELIVERY. The value is recomputed from preferences on every
     * access, not cached.
     */
    private val saleTargets
        get() =
            when (preferences.session.orderMode) {
                OrderMode.RESTAURANT -> arrayOf(
                    SaleTarget.RESTAURANT_AND_DELIVERY,
                    SaleTarget.RESTAURANT
                )
                OrderMode.DELIVERY -> arrayOf(
                    SaleTarget.RESTAURANT_AND_DELIVERY,
                    SaleTarget.DELIVERY
                )
            }

    companion object {
    }
}
