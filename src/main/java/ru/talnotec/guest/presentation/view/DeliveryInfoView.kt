package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.DeliveryInfo

/**
 * The delivery form: its details, the address list, the payment page and the policy links.
 */
interface DeliveryInfoView : View {
    fun showDeliveryInfo(deliveryInfo: DeliveryInfo)
    fun openAddressSelection(clientId: Long)
    fun showOrderError(message: String)
    fun openOnlinePayment(paymentUrl: String)
    fun setPaymentPolicyUrl(url: String)
    fun setPrivacyPolicyUrl(url: String)
    fun showOffHoursWarning()
    fun onOrderSent()
}
