/*
 * Extends View with the order screen's contract. It lists items, service requests and
 * recommendations, and shows order details. It also opens products, comment input, the payment
 * form, delivery info, checkout and QR scanning.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.guest.presentation.order.model.ServiceRequest

interface OrderView : View {
    fun showDeliveryRequestSuccess()
    fun showOrderCodeInput()
    fun selectMenuPage()
    fun showCommentInput(item: OrderItemPresentation)
    fun showPaymentForm(paymentUrl: String)
    fun showItems(items: List<OrderItemPresentation>)
    fun showAccountRequired(descriptionResId: Int, allowSkip: Boolean)
    fun openProduct(productId: Long)
    fun setupSpecifs(orderItemId: String)
    fun showRecommendations(cartProducts: List<ProductItem>)
    /**
     * The progress, online-payment and QR-scan states come as flags beside the OrderPresentation,
     * not as its fields.
     */
    fun showOrderDetails(orderDetails: OrderPresentation, isInProgress: Boolean, onlinePaymentActive: Boolean, qrScanEnabled: Boolean)
    fun openAddProduct(productId: Long)
    fun openDeliveryInfo()
    fun scanOrderQrCode()
    fun openCheckout()
    fun showServiceRequests(items: List<ServiceRequest>)
}
