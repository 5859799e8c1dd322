/*
 * Serves guest API calls without a network by building responses from generated mock data.
 * getRestaurants and getCommonData wrap their generation in Single.fromCallable, so nothing is
 * built until a subscriber subscribes, and each subscription builds a fresh set. The class holds
 * no fields, so no state is shared between calls and calls can run in any order.
 */
package ru.talnotec.guest.core.model.talnotec.api.stub

import io.reactivex.Single
import javax.inject.Inject
import okhttp3.MultipartBody
import ru.talnotec.guest.core.mock.createClient
import ru.talnotec.guest.core.mock.createLogRules
import ru.talnotec.guest.core.mock.createMenuReviews
import ru.talnotec.guest.core.mock.createMenuTypes
import ru.talnotec.guest.core.mock.createNews
import ru.talnotec.guest.core.mock.createProducts
import ru.talnotec.guest.core.mock.createRestaurant
import ru.talnotec.guest.core.mock.createRestaurantInfos
import ru.talnotec.guest.core.model.talnotec.api.AddDeliveryData
import ru.talnotec.guest.core.model.talnotec.api.AddDeliveryResponse
import ru.talnotec.guest.core.model.talnotec.api.AddForPaymentData
import ru.talnotec.guest.core.model.talnotec.api.AddForPaymentResponse
import ru.talnotec.guest.core.model.talnotec.api.AddItemsData
import ru.talnotec.guest.core.model.talnotec.api.AppReviewData
import ru.talnotec.guest.core.model.talnotec.api.BaseResponse
import ru.talnotec.guest.core.model.talnotec.api.BookingData
import ru.talnotec.guest.core.model.talnotec.api.CommonDataResponse
import ru.talnotec.guest.core.model.talnotec.api.ConnectOrderResponse
import ru.talnotec.guest.core.model.talnotec.api.GuestApi
import ru.talnotec.guest.core.model.talnotec.api.OrderResponse
import ru.talnotec.guest.core.model.talnotec.api.PaymentRequestData
import ru.talnotec.guest.core.model.talnotec.api.PaymentRequestResponse
import ru.talnotec.guest.core.model.talnotec.api.ProductReviewData
import ru.talnotec.guest.core.model.talnotec.api.RecoveryClientData
import ru.talnotec.guest.core.model.talnotec.api.RegDeviceResponse
import ru.talnotec.guest.core.model.talnotec.api.RegisterData
import ru.talnotec.guest.core.model.talnotec.api.RestaurantsResponse
import ru.talnotec.guest.core.model.talnotec.api.ResponseResult
import ru.talnotec.guest.core.model.talnotec.api.ReviewData
import ru.talnotec.guest.core.model.talnotec.api.SaveClientData
import ru.talnotec.guest.core.model.talnotec.api.ServiceRequestData
import ru.talnotec.guest.core.model.talnotec.api.model.ClientData
import ru.talnotec.guest.core.model.talnotec.api.model.ConnectOrderData
import ru.talnotec.guest.core.model.talnotec.entity.CommonData

class TalnotecGuestApiStub @Inject constructor() : GuestApi {

    /**
     * The client argument is never read, so every caller gets the same shape of answer: 100
     * restaurant infos and an empty second list.
     */
    override fun getRestaurants(client: ClientData): Single<RestaurantsResponse> {
        // fromCallable runs the mock builders only on subscription. If a builder throws, the
        // exception reaches the subscriber as onError rather than escaping from this method.
        return Single.fromCallable {
            // Unlike getCommonData, no resultCode is assigned here, so the response keeps whatever
            // default RestaurantsResponse gives it.
            RestaurantsResponse(
                createRestaurantInfos(100), emptyList()
            )
        }
    }

    /**
     * Only restKey and time affect the result. restKey is passed to the client and restaurant
     * builders, and time only decides the full flag. For example, time = 0L gives full = true,
     * while time = 5L gives full = false with the same lists. language and deviceId are accepted
     * but never read.
     */
    override fun getCommonData(
        restKey: Long,
        time: Long,
        language: String,
        deviceId: String
    ): Single<CommonDataResponse> {
        return Single.fromCallable {
            // full is true only when time is 0L. Fixed counts: 100 products, 10 menu reviews, 5
            // menu types, 10 news.
            CommonDataResponse(
                CommonData(
                    full = time == 0L,
                    client = createClient(restKey),
                    logRules = createLogRules(),
                    menu = createProducts(100),
                    menuReviews = createMenuReviews(10),
                    menuTypes = createMenuTypes(5),
                    news = createNews(10),
                    restaurant = createRestaurant(restKey),
                )
            ).apply {
                // resultCode is not a constructor argument, so it is set in apply on the new
                // instance before the Single emits it. The emitted response therefore already
                // reports SUCCESS.
                resultCode = ResponseResult.SUCCESS
            }
        }
    }

    override fun saveClient(saveClientData: SaveClientData): Single<BaseResponse> =
        TODO("not implemented")

    override fun addItems(addItemsData: AddItemsData): Single<BaseResponse> =
        TODO("not implemented")

    override fun addForPayment(addForPaymentData: AddForPaymentData): Single<AddForPaymentResponse> =
        TODO("not implemented")

    override fun book(bookingData: BookingData): Single<BaseResponse> =
        TODO("not implemented")

    override fun getOrderInfo(
        restKey: Long, deviceId: String, orderId: String
    ): Single<OrderResponse> = TODO("not implemented")

    override fun recoveryClient(recoveryClientData: RecoveryClientData): Single<BaseResponse> =
        TODO("not implemented")

    override fun sendAppReview(appReviewData: AppReviewData): Single<BaseResponse> =
        TODO("not implemented")

    override fun sendProductReview(productReviewData: ProductReviewData): Single<BaseResponse> =
        TODO("not implemented")

    override fun sendOrderReview(
        reviewData: ReviewData, files: List<MultipartBody.Part>
    ): Single<BaseResponse> = TODO("not implemented")

    override fun sendServiceRequest(serviceRequestData: ServiceRequestData): Single<BaseResponse> =
        TODO("not implemented")

    override fun connectOrder(connectOrderData: ConnectOrderData): Single<ConnectOrderResponse> =
        TODO("not implemented")

    override fun paymentRequest(data: PaymentRequestData): Single<PaymentRequestResponse> =
        TODO("not implemented")

    override fun registerDevice(registerData: RegisterData): Single<RegDeviceResponse> =
        TODO("not implemented")

    override fun addDelivery(addItemsData: AddDeliveryData): Single<AddDeliveryResponse> =
        TODO("not implemented")
}
