/*
 * Carries one deserialized snapshot of guest-app data: timestamps, feature flags, the client and
 * restaurant, and the menu, order, table and reference lists, all held in val fields.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Lists default to empty and shareParams to a new ShareParams, while client, logRules and
 * restaurant have no default and may be null. nonDeliveryMerchantAvailable copies
 * merchantAvailable when it is absent, so input with merchantAvailable true and no
 * nonDeliveryMerchantAvailable gives true for both. itemSpecifs reads the orderSpecificities key.
 */
class CommonData(
        val date: Long = 0,
        val serverDate: Long = 0,
        val full: Boolean = false,
        val apiVersion: Int = 0,
        val client: Client?,
        val logRules: LogRules?,
        val menu: List<Product> = listOf(),
        val menuReviews: List<MenuReview> = listOf(),
        val menuTypes: List<MenuType> = listOf(),
        val tags: List<ProductTag> = listOf(),
        val news: List<News> = listOf(),
        val orders: List<Order> = listOf(),
        val orderItems: List<OrderItem> = listOf(),
        @JsonProperty("orderSpecificities")
        val itemSpecifs: List<ItemSpecificity> = listOf(),
        val recommendations: List<Recommendation> = listOf(),
        val requestTypes: List<RequestType> = listOf(),
        val restaurant: Restaurant?,
        val specificities: List<Specificity> = listOf(),
        val stopList: List<StopList> = listOf(),
        val supportLangs: List<SupportLang> = listOf(),
        val tables: List<Table> = listOf(),
        val merchantAvailable: Boolean = false,
        val nonDeliveryMerchantAvailable: Boolean = merchantAvailable,
        val emailRecoveryAvailable: Boolean = false,
        val userDataRequired: Boolean = false,
        val isBookingSupported: Boolean = false,
        val shareParams: ShareParams? = ShareParams(),
        val hideQRButtonInEmptyOrder: Boolean = false,
        val tablesQRDisableCam: Boolean = false,
        val deliveryPayTypes: List<PaymentType> = listOf(),
        val deliveryTypes : List<DeliveryType> = listOf()
)
