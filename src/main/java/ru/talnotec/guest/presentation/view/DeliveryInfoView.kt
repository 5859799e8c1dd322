package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.DeliveryInfo

/**
 * Name and phone errors are shown per field. The delivery time is given in whole minutes.
 */
interface DeliveryInfoView : View {
    fun showDeliveryInfo(deliveryInfo: DeliveryInfo)
    fun openAddressSelection(minutes: Long)
    fun showOrderError(message: String)
    fun openOnlinePayment(message: String)
    fun setPaymentPolicyUrl(url: String)
    fun setPrivacyPolicyUrl(message: String)
    fun showOffHoursWarning()
    fun onOrderSent()
}
