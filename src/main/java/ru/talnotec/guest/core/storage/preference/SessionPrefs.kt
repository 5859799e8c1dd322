/*
 * Keeps per-session server settings. Feature flags, sharing texts, order mode and the accepted
 * delivery and payment types persist in SharedPreferences. The time offset and last sync time are
 * in-memory fields that start at 0. Enums are stored as their integer codes and lists as
 * comma-separated codes, read back leniently so that bad entries are dropped.
 */
package ru.talnotec.guest.core.storage.preference

import android.content.Context
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryType
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.PaymentType

class SessionPrefs(context: Context)
    : BasePrefs(context), PrefsContract.Session {

    /**
     * These two fields are neither persisted nor announced to observers, unlike every stored
     * property below.
     */
    override var serverTimeOffsetSeconds: Long = 0L
    override var lastSyncTime: Long = 0L

    /**
     * Stored as the enum's int code; an unset key reads as the code of RESTAURANT.
     */
    override var orderMode: OrderMode
        get() = OrderMode.fromInt(getInt(ORDER_MODE, OrderMode.RESTAURANT.toInt()))
        set(value) = putInt(ORDER_MODE, value.toInt())

    override var isMerchantAvailable: Boolean
        get() = getBoolean(MERCHANT_AVAILABLE, false)
        set(value) = putBoolean(MERCHANT_AVAILABLE, value)

    override var isNonDeliveryMerchantAvailable: Boolean
        get() = getBoolean(NON_DELIVERY_MERCHANT_AVAILABLE, false)
        set(value) = putBoolean(NON_DELIVERY_MERCHANT_AVAILABLE, value)

    override var isEmailRecoveryAvailable: Boolean
        get() = getBoolean(EMAIL_RECOVERY_AVAILABLE, false)
        set(value) = putBoolean(EMAIL_RECOVERY_AVAILABLE, value)

    override var isUserDataRequired: Boolean
        get() = getBoolean(USER_DATA_REQUIRED, false)
        set(value) = putBoolean(USER_DATA_REQUIRED, value)

    override var shareDescription: String
        get() = getString(SHARE_DESCRIPTION, "") ?: ""
        set(value) = putString(SHARE_DESCRIPTION, value)

    override var shareImageUrl: String
        get() = getString(SHARE_IMAGE_URL, "") ?:  ""
        set(value) = putString(SHARE_IMAGE_URL, value)

    override var shareLandingUrl: String
        get() = getString(SHARE_LANDING_URL, "") ?:  ""
        set(value) = putString(SHARE_LANDING_URL, value)

    override var isBookingSupported: Boolean
        get() = getBoolean(IS_BOOKING_SUPPORTED, false)
        set(value) = putBoolean(IS_BOOKING_SUPPORTED, value)

    override var isHideQrButtonInEmptyOrder: Boolean
        get() = getBoolean(HIDE_QR_BUTTON_IN_EMPTY_ORDER, false)
        set(value) = putBoolean(HIDE_QR_BUTTON_IN_EMPTY_ORDER, value)

    override var isTablesQrCameraDisabled: Boolean
        get() = getBoolean(TABLES_QR_DISABLE_CAMERA, false)
        set(value) = putBoolean(TABLES_QR_DISABLE_CAMERA, value)

    /**
     * Stored as a comma-separated list of integer codes, for example "1,3". The getter splits on
     * commas and maps each code through DeliveryType.fromInt. An entry that fails to parse or
     * convert is dropped, so "1,x,3" yields two items. An unset key reads as "", which splits into
     * one empty entry whose toInt throws, giving an empty list. Writing an empty list stores "",
     * which reads back empty.
     */
    override var deliveryTypes: List<DeliveryType>
        get() = getString(DELIVERY_TYPES, "")
            ?.split(',')
            ?.mapNotNull {
                // Catches every Exception, so if fromInt throws for a code, that entry is skipped
                // just like a non-number.
                try {
                    DeliveryType.fromInt(it.toInt())
                } catch (e: Exception) {
                    null
                }
            } ?: emptyList()
        set(value) = putString(
            DELIVERY_TYPES, value.joinToString(",") { it.toInt().toString() }
        )

    /**
     * Uses the same encoding and lenient parsing as deliveryTypes, with PaymentType codes.
     */
    override var paymentTypes: List<PaymentType>
        get() = getString(PAYMENT_TYPES, "")
            ?.split(',')
            ?.mapNotNull {
                try {
                    PaymentType.fromInt(it.toInt())
                } catch (e: Exception) {
                    null
                }
            } ?: emptyList()
        set(value) = putString(
            PAYMENT_TYPES, value.joinToString(",") { it.toInt().toString() }
        )

    companion object {
        private const val ORDER_MODE = "ORDER_MODE"
        private const val MERCHANT_AVAILABLE = "MERCHANT_AVAILABLE"
        private const val NON_DELIVERY_MERCHANT_AVAILABLE = "NON_DELIVERY_MERCHANT_AVAILABLE"
        private const val EMAIL_RECOVERY_AVAILABLE = "EMAIL_RECOVERY_AVAILABLE"
        private const val SHARE_DESCRIPTION = "SHARE_DESCRIPTION"
        private const val SHARE_IMAGE_URL = "SHARE_IMAGE_URL"
        private const val SHARE_LANDING_URL = "SHARE_LANDING_URL"
        private const val IS_BOOKING_SUPPORTED = "IS_BOOKING_SUPPORTED"
        private const val USER_DATA_REQUIRED = "USER_DATA_REQUIRED"
        private const val HIDE_QR_BUTTON_IN_EMPTY_ORDER = "HIDE_QR_BUTTON_IN_EMPTY_ORDER"
        private const val TABLES_QR_DISABLE_CAMERA = "TABLES_QR_DISABLE_CAMERA"
        private const val DELIVERY_TYPES = "DELIVERY_TYPES"
        private const val PAYMENT_TYPES = "PAYMENT_TYPES"
    }
}
