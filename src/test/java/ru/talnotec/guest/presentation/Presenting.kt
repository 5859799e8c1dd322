package ru.talnotec.guest.presentation

import android.os.Looper
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.presentation.view.View

/**
 * Runs the main looper (where the presenters observe) until the condition holds, while the
 * interactors work on their io threads against the backend stand-in.
 */
fun awaitUntil(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Analytics recorder: the app's Dispatcher sends to analytics services. */
class RecordingDispatcher : Dispatcher {
    val errors = CopyOnWriteArrayList<Throwable>()
    val payments = CopyOnWriteArrayList<Boolean>()
    override fun trackShare() {}
    override fun trackPayment(success: Boolean) { payments += success }
    override fun trackOrder(isDelivery: Boolean, totalPrice: BigDecimal, itemsCount: Int, orderCode: String) {}
    override fun trackAddToCart(isDelivery: Boolean, price: BigDecimal, productId: String, orderId: String) {}
    override fun trackReview(rating: BigDecimal, comment: String) {}
    override fun reportError(error: Throwable) { errors += error }
}

/** The base view calls as a fragment receives them: spinner texts, errors, warnings, confirmations. */
open class RecordingView : View {
    val toasts = mutableListOf<String>()
    val messages = mutableListOf<String>()
    val warnings = mutableListOf<String>()
    val infos = mutableListOf<String>()
    override fun hideProgress() {}
    override fun showProgress(message: String) { toasts += message }
    override fun showMessage(message: String) { messages += message }
    override fun showWarning(message: String) { warnings += message }
    override fun showConfirm(message: String) { infos += message }
}
