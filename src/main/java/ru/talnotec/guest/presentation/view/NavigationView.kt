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
     * message is nullable here, unlike showError in the other views.
     */
    fun showError(message: String?)
    fun openScreen(position: Int, deep: Boolean, code: Int)
    fun openMain()
    fun openAbout()
    fun openSettings()
    fun openCart()
    fun openProfile()
    fun openHelp()
    fun setProgress(visible: Boolean)
    fun goBack()
    fun shareContent(params: ShareParams)

    // Order
    fun openOrderMode(mode: OrderMode)
    /**
     * Unlike openOrderMode, this also takes a deep flag.
     */
    fun openOrder(mode: OrderMode, deep: Boolean)
    fun openOrderEdit(orderInfo: OrderInfo)

    fun openPushNotification(notification: PushNotification)
    fun openRestaurantBar(restaurant: RestaurantBarItem)
    /**
     * args carries Uri values alongside the review parameters.
     */
    fun openReview(params: Review, args: List<Uri>)
    fun openAppReview(params: AppReview)

    /**
     * Booking and order info screens each take their own parameter model.
     */
    fun openBookingInfo(params: BookingInfo)
    fun openOrderInfo(params: OrderInfo)
}
