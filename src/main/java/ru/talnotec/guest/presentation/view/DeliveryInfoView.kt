package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.DeliveryInfo

/**
 * Name and phone errors are shown per field. The delivery time is given in whole minutes.
 */
interface DeliveryInfoView : View {
    fun showDeliveryInfo(deliveryInfo: DeliveryInfo)
    fun showDeliveryTime(minutes: Long)
    fun showNameError(message: String)
    fun showPhoneError(message: String)
    fun setCashInfoUrl(url: String)
    fun showNotice(message: String)
    fun dismissDialog()
    fun clearDeliveryInfo()
}
