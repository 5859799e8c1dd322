/*
 * Declares the app's preference groups as four interfaces gathered under one root. Change
 * observation is shared by the groups that extend ObservablePreferences. Device does not extend
 * it, although DevicePrefs still inherits observeChanges from BasePrefs. Several members are
 * alternate names that return another member's value.
 */
package ru.talnotec.guest.core.storage.preference

import io.reactivex.Flowable
import ru.talnotec.guest.core.model.talnotec.api.DeviceType
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryType
import ru.talnotec.guest.core.model.talnotec.entity.LocationMode
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.PaymentType
import java.util.Locale

interface PrefsContract {

    val device: Device
    val connection: Connection
    val ui: Ui
    val session: Session

    interface ObservablePreferences {
        /**
         * Implementations emit a timestamp each time the named key is reported as changed.
         */
        fun observeChanges(prefName: String): Flowable<Long>
        /**
         * This and the next three defaults each return observeChanges for the same key, so they
         * behave identically unless an implementation overrides them.
         */
        fun observe(prefName: String) = observeChanges(prefName)
        fun observeKey(prefName: String) = observeChanges(prefName)
        fun changes(prefName: String) = observeChanges(prefName)
        fun streamValue(prefName: String) = observeChanges(prefName)
    }

    interface Connection  : ObservablePreferences{

        /**
         * Declared read-only here, so callers holding the interface cannot set it even though
         * ConnectionPrefs makes it a var.
         */
        val appClientId: Long
        var clientId: Long

        var guestId: Long
        var serverUrl: String

        var socketServerUrl: String

        var socketServerPort: Int

        var restaurantKey: Long
        /**
         * Returns restaurantKey, the same stored value.
         */
        fun getConnectionId() = restaurantKey

        val isDemoMode: Boolean

        val baseUrl: String

        companion object
    }

    interface Device {

        val appVersion: String
        val appBuild: String
        val appId: String

        val locale: Locale

        val deviceId: String
        fun deviceId() = deviceId
        /**
         * token and deviceId() both return deviceId.
         */
        val token: String get() = deviceId
        val deviceType: DeviceType
        var messagingToken: String

        val deviceModel: String

        val osVersion: String

        val platform: String

        companion object
    }

    interface Session : ObservablePreferences {
        var serverTimeOffsetSeconds: Long
        var lastSyncTime: Long
        var paymentTypes: List<PaymentType>
        var orderMode: OrderMode
        var isMerchantAvailable: Boolean
        /**
         * Equal to isMerchantAvailable unless an implementation overrides it.
         */
        val isCardInAppEnabled get() = isMerchantAvailable
        var deliveryTypes: List<DeliveryType>
        var isNonDeliveryMerchantAvailable: Boolean
        var isEmailRecoveryAvailable: Boolean
        var isUserDataRequired: Boolean
        var shareDescription: String
        var shareImageUrl: String
        var shareLandingUrl: String
        var isBookingSupported: Boolean
        var isHideQrButtonInEmptyOrder: Boolean
        var isTablesQrCameraDisabled: Boolean

        companion object
    }

    interface Ui : ObservablePreferences {
        var locationMode: LocationMode

        companion object
    }
}
