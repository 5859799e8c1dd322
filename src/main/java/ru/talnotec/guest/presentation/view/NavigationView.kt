/*
 * Extends View with the navigation host's actions. These cover opening screens, URLs, reviews and
 * push notifications, toggling the restaurant switcher and the order-mode controls, and showing
 * order, booking and restaurant bar data.
 */
package ru.talnotec.guest.presentation.view

import android.net.Uri
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.ShareParams
import ru.talnotec.guest.presentation.model.AppReview
import ru.talnotec.guest.presentation.model.BookingInfo
import ru.talnotec.guest.presentation.model.OrderInfo
import ru.talnotec.guest.presentation.model.PushNotification
import ru.talnotec.guest.presentation.model.RestaurantBarItem
import ru.talnotec.guest.presentation.model.Review

interface NavigationView : View {
    /**
     * url is nullable here.
     */
    fun openUrl(url: String?)
    /**
     * The description comes as an Android resource id rather than text, together with a skip flag
     * and an integer code.
     */
    fun showAccountRequired(descriptionResId: Int, allowSkip: Boolean, cancellationCode: Int)
    fun openRestaurantInfo()
    fun openAbout()
    fun exitToRestaurants()
    fun openAccountForResult()
    fun openBooking()
    fun openHelp()
    fun setRestaurantSwitcherVisible(visible: Boolean)
    fun showOrderModeDialog()
    fun setShareParams(params: ShareParams)

    // Order
    fun showOrderMode(mode: OrderMode)
    /**
     * Visibility is set per OrderMode, so each mode is shown or hidden by its own call.
     */
    fun setOrderModeVisible(mode: OrderMode, visible: Boolean)
    fun showDeliveryOrderInfo(orderInfo: OrderInfo)

    fun openPushNotification(notification: PushNotification)
    fun showRestaurantBar(restaurant: RestaurantBarItem)
    fun openReview(params: Review, args: List<Uri>)
    fun openAppReview(params: AppReview)

    fun setBookingAvailable(params: BookingInfo)
    fun showRestaurantOrderInfo(params: OrderInfo)
}
