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
    /**
     * productId is an Int here, while openProduct and openAddProduct take Long ids.
     */
    fun showAccountRequired(productId: Int, isVisible: Boolean)
    fun openProduct(productId: Long)
    fun setupSpecifs(orderItemId: String)
    fun showRecommendations(cartProducts: List<ProductItem>)
    /**
     * isDelivery is passed separately even though OrderPresentation has its own isDelivery field.
     */
    fun showOrderDetails(orderDetails: OrderPresentation, isDelivery: Boolean, isPreOrder: Boolean, isPaymentCash: Boolean)
    fun openAddProduct(productId: Long)
    fun openDeliveryInfo()
    fun scanOrderQrCode()
    fun openCheckout()
    fun showServiceRequests(items: List<ServiceRequest>)
}
