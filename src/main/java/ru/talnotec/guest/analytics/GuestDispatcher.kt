/*
 * Implements Dispatcher by sending each event to both Answers and Firebase Analytics, except
 * errors, which go only to Crashlytics. Every Firebase bundle carries debug=false. Answers
 * receives prices as BigDecimal, while Firebase gets them as Int.
 */
package ru.talnotec.guest.analytics

import android.os.Bundle
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.AddToCartEvent
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.PurchaseEvent
import com.crashlytics.android.answers.RatingEvent
import com.crashlytics.android.answers.ShareEvent
import com.crashlytics.android.answers.StartCheckoutEvent
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import javax.inject.Inject
import ru.talnotec.guest.core.analytics.Dispatcher

class GuestDispatcher @Inject constructor(
        private val firebaseAnalytics: FirebaseAnalytics,
        private val answers: Answers
) : Dispatcher {

    override fun trackReview(rating: BigDecimal, comment: String) {
        // putRating takes an Int and toInt drops the fraction, so a rating of 4.5 is sent as 4.
        answers.logRating(RatingEvent()
                .putCustomAttribute("comment", comment)
                .putRating(rating.toInt()))
        firebaseAnalytics.logEvent("review", Bundle().apply {
            putBoolean("debug", false)
            putString("comment", comment)
        })
    }

    override fun trackShare() {
        answers.logShare(ShareEvent())
        firebaseAnalytics.logEvent("share", Bundle().apply {
            putBoolean("debug", false)
        })
    }

    override fun trackPayment(success: Boolean) {
        answers.logPurchase(PurchaseEvent()
                .putSuccess(success))
        firebaseAnalytics.logEvent("ecommerce_purchase", Bundle().apply {
            putBoolean("debug", false)
            putBoolean("success", success)
        })
    }

    override fun trackAddToCart(isDelivery: Boolean,
                                    price: BigDecimal,
                                    productId: String,
                                    orderId: String) {
        answers.logAddToCart(AddToCartEvent()
                .putCustomAttribute("orderId", orderId)
                .putCustomAttribute("isDelivery", isDelivery.toString())
                .putItemPrice(price)
                .putItemId(productId))
        firebaseAnalytics.logEvent("add_to_cart", Bundle().apply {
            putBoolean("debug", false)
            putBoolean("isDelivery", isDelivery)
            putString("orderId", orderId)
            // toInt truncates toward zero, so 199.99 is logged as 199 while Answers receives the
            // exact amount; values beyond Int range lose their high-order bits.
            putInt("price", price.toInt())
            putString("item_id", productId)
        })
    }

    override fun trackOrder(isDelivery: Boolean, totalPrice: BigDecimal,
                            itemsCount: Int, orderCode: String) {
        // Placing an order is reported as a checkout start in Answers and as checkout_progress in
        // Firebase, with the order code and delivery flag as custom attributes.
        answers.logStartCheckout(StartCheckoutEvent()
                .putCustomAttribute("orderCode", orderCode)
                .putCustomAttribute("isDelivery", isDelivery.toString())
                .putTotalPrice(totalPrice)
                .putItemCount(itemsCount))
        firebaseAnalytics.logEvent("checkout_progress", Bundle().apply {
            putBoolean("debug", false)
            putBoolean("isDelivery", isDelivery)
            putString("orderCode", orderCode)
            // The total is truncated the same way: 1250.50 is logged as 1250.
            putInt("price", totalPrice.toInt())
            putInt("quantity", itemsCount)
        })
    }

    override fun reportError(error: Throwable) {
        // Logged to Crashlytics as a non-fatal exception; no analytics event is sent for errors.
        Crashlytics.logException(error)
    }

    companion object
}
