/*
 * Declares guest-side session and venue operations: the current restaurant and order mode, the
 * guest's identity, saved delivery addresses, booking, and brand and restaurant listings. Current
 * state such as client, guest id, order mode and restaurant is exposed as Flowable streams. Server
 * actions such as loading a restaurant, saving an address or sending reviews return Single or
 * Completable. setOrderMode is the one member with no return value at all. loadRestaurant selects
 * a venue from its key, host and the keys of the restaurants in the same brand.
 */
package ru.talnotec.guest.core.interactor

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.math.BigDecimal

import kotlin.Pair

import org.threeten.bp.LocalDateTime

import ru.talnotec.guest.core.interactor.implementation.BrandsAndRestaurantsData
import ru.talnotec.guest.core.model.talnotec.api.AppFlaw
import ru.talnotec.guest.core.model.talnotec.api.BaseResponse
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.core.model.talnotec.entity.BrandInfo
import ru.talnotec.guest.core.model.talnotec.entity.Client
import ru.talnotec.guest.core.model.talnotec.entity.GuestId
import ru.talnotec.guest.core.model.talnotec.entity.News
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo

/**
 * Client, address, restaurant and news operations. getGuestPolicyUrl, getStoreUrl, developerEmail and
 * appId answer synchronously instead of through Rx types.
 */
interface RestaurantsInteractor {
    fun markNewsShown(): Completable
    fun getClient(): Flowable<Client>

    /**
     * Judges a Client passed in, so a caller needs one in hand, such as one read from getClient.
     */
    fun isNewClient(client: Client): Boolean
    fun saveClient(client: Client): Completable
    fun getGuestPolicyUrl(): String

    fun getOrderMode(): Flowable<OrderMode>
    fun getRestaurant(): Flowable<Restaurant>
    fun setOrderMode(orderMode: OrderMode)

    /**
     * clientId is nullable, so a restaurant can be loaded without changing the stored client id.
     */
    fun loadRestaurant(restaurantKey: Long, host: String, clientId: Int?, restsInBrandKeys: List<Long>): Single<Boolean>
    fun sendRecoveryEmail(phone: String): Single<BaseResponse>

    fun getGuestId(): Flowable<GuestId>
    /**
     * The store page of this app.
     */
    fun getStoreUrl(): String?

    fun observeGuestId(): Flowable<GuestId>
    fun observeAccountFilled(): Flowable<Boolean>
    fun observeBookingSupported(): Flowable<Boolean>

    /**
     * Addresses are looked up by a Long clientId, while loadRestaurant takes its clientId as Int?.
     */
    fun getLatestAddress(clientId: Long): Flowable<Address>
    fun getAddresses(clientId: Long): Flowable<List<Address>>
    fun saveAddress(address: Address): Single<Long>
    fun deleteAddress(address: Address): Completable

    fun getNews(): Flowable<List<News>>
    fun getAllNews(): Flowable<List<News>>

    fun book(bookingDate: LocalDateTime, guestsCount: Int, phoneNumber: String): Completable

    fun getRestaurantInfos(): Flowable<List<RestaurantInfo>>
    fun getBrandsAndRestaurants(): Flowable<BrandsAndRestaurantsData>
    /**
     * Unlike getBrandsAndRestaurants, whose BrandsAndRestaurantsData can carry an error next to
     * the lists, this returns a plain pair of brand and restaurant lists from one call.
     */
    fun getRestaurantsFromApi(): Single<Pair<List<BrandInfo>, List<RestaurantInfo>>>

    val developerEmail: String
    val appId: String
    fun sendAppReview(rating: BigDecimal, reviews: List<AppFlaw>, comment: String): Completable

    fun observeClosedOrder(): Flowable<Order>
}
