/*
 * Declares the Retrofit endpoints of the guest app. Each call returns an RxJava Single that emits
 * one decoded response or an error. Two helpers classify a BaseResponse by its result code.
 * Request bodies are encoded by the converter that the Retrofit instance is built with. Paths that
 * start with a slash resolve from the host root of the base URL.
 */
package ru.talnotec.guest.core.model.talnotec.api

import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import ru.talnotec.guest.core.model.talnotec.api.model.ClientData
import ru.talnotec.guest.core.model.talnotec.api.model.ConnectOrderData

interface GuestApi {

    @GET("/guest/brand/get")
    fun getCommonData(
            @Query("restaurantKey") restKey: Long,
            @Query("time") time: Long,
            @Query("language") language: String,
            @Query("deviceId") deviceId: String): Single<CommonDataResponse>

    @POST("/guest/device/register")
    fun registerDevice(@Body registerData: RegisterData): Single<RegDeviceResponse>

    @POST("/tmcrest/getRestaurantsList")
    fun getRestaurants(@Body client: ClientData): Single<RestaurantsResponse>

    @POST("/guest/order/addPositions")
    fun addItems(@Body addItemsData: AddItemsData): Single<BaseResponse>

    @POST("/guest/order/addForPayment")
    fun addForPayment(@Body addForPaymentData: AddForPaymentData): Single<AddForPaymentResponse>

    @POST("/guest/order/addDelivery")
    fun addDelivery(@Body addItemsData: AddDeliveryData): Single<AddDeliveryResponse>

    @POST("/guest/order/connection")
    fun connectOrder(@Body connectOrderData: ConnectOrderData): Single<ConnectOrderResponse>

    @GET("/guest/order/info")
    fun getOrderInfo(
            @Query("restaurantKey") restKey: Long,
            @Query("deviceId") deviceId: String,
            @Query("orderId") orderId: String): Single<OrderResponse>

    @POST("/guest/review/menuItem")
    fun sendProductReview(@Body productReviewData: ProductReviewData): Single<BaseResponse>

    @POST("/guest/client/save")
    fun saveClient(@Body saveClientData: SaveClientData): Single<BaseResponse>

    @POST("/guest/client/recovery")
    fun recoveryClient(@Body recoveryClientData: RecoveryClientData): Single<BaseResponse>

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's own path instead of
     * resolving it from the host root.
     */
    @POST("booking")
    fun book(@Body bookingData: BookingData): Single<BaseResponse>

    @POST("/guest/request/send")
    fun sendServiceRequest(@Body serviceRequestData: ServiceRequestData): Single<BaseResponse>

    @POST("/guest/order/paymentRequest")
    fun paymentRequest(@Body data: PaymentRequestData): Single<PaymentRequestResponse>

    /**
     * Sent as multipart: the converter encodes reviewData as a part of that name, and each file
     * part is added as is, for example parts built by prepareFilePart.
     */
    @Multipart
    @POST("/guest/review/send")
    fun sendOrderReview(@Part("reviewData") reviewData: ReviewData,
                        @Part files: List<MultipartBody.Part>): Single<BaseResponse>

    /**
     * Relative path like book, so it also depends on the base URL's path.
     */
    @POST("sendReview")
    fun sendAppReview(@Body appReviewData: AppReviewData): Single<BaseResponse>
}

fun BaseResponse.isSuccess() = this.resultCode == ResponseResult.SUCCESS

/**
 * Exact complement of isSuccess: any result code other than SUCCESS counts as a failure.
 */
fun BaseResponse.isFail() = this.resultCode != ResponseResult.SUCCESS
