/*
 * Robolectric tests for joining an order or a table by scanned code, sending the cart to the
 * restaurant and paying online; JobScreens holds the screen steps the tests share. The steps pass
 * activities along as the system would. started drains the source activity's started-intent queue
 * up to the wanted class and launches that class with the intent, the test works the new screen,
 * and returnResult delivers its result code and intent back to the starter. Server-side effects,
 * such as stored orders and payments, are checked through driver.server.
 */
package ru.talnotec.guest.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.AccountActivity
import ru.talnotec.guest.view.activity.ItemEditorActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.OnlinePaymentActivity
import ru.talnotec.guest.view.activity.QrCodeActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity

/** Jobs 15-17: join an order or a table, send the order to the restaurant, pay it online. */
@RunWith(RobolectricTestRunner::class)
class OrderSendJobsTest {
    private val driver = AppDriver()
    /**
     * It is built on the same driver, so the test and its steps share one current activity and one
     * server.
     */
    private val ui = JobScreens(driver)

    @After
    fun close() = driver.close()

    /**
     * These forward to ui so that test bodies call the steps directly.
     */
    private fun openRestaurant(profile: Boolean = true) = ui.openRestaurant(profile)
    private fun addCheesecakeAndOpenOrder(main: MainNavigationActivity) = ui.addCheesecakeAndOpenOrder(main)
    private fun openOrderTab(main: MainNavigationActivity) = ui.openOrderTab(main)
    private fun fab(main: Activity) = ui.fab(main)
    private fun toasted(text: String) = ui.toasted(text)
    private fun dialogText(text: String) = ui.dialogText(text)
    private fun <A : Activity> started(from: Activity, type: Class<A>) = ui.started(from, type)
    private fun returnResult(to: Activity, request: Intent, done: Activity) = ui.returnResult(to, request, done)
    private fun connect(main: MainNavigationActivity, scan: (QrCodeActivity) -> Unit) = ui.connect(main, scan)
    private fun scanned(text: String) = ui.scanned(text)

    @Test
    fun joinsAnOrderByItsQrCodeAndRefusesAnUnknownTableTypedIn() {
        val main = openRestaurant()
        openOrderTab(main)
        driver.waitUntil { driver.shows("Join an order") }

        // Typed into the scanner's manual field: no such table.
        connect(main) { qr ->
            val input = qr.findViewById<EditText>(R.id.manualInput)!!
            input.setText("999999")
            // The typed code is submitted through the Done editor action, as the keyboard's Done
            // key would submit it.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        driver.waitUntil { toasted("The table was not found") }

        // Scanning a connect link that carries an order number must join that order, and the order
        // screen then names it.
        connect(main, scanned("https://guest.example/connect?o=4711"))
        driver.waitUntil { toasted("You are connected to the order") }
        driver.waitUntil { driver.shows("Order 4711") }
    }

    @Test
    fun sendingAsksForTheProfileFirst() {
        val main = openRestaurant(profile = false)
        addCheesecakeAndOpenOrder(main)
        driver.waitUntil { driver.shows("Join an order") }

        // This is a string snapshot of the stored orders; if it is equal before and after the tap,
        // the send was refused without reaching the server.
        val orders = driver.server.orders.toString()
        fab(main).performClick()

        driver.waitUntil { dialogText("Fill in your profile to send the order.") != null }
        assertEquals(orders, driver.server.orders.toString())
    }

    @Test
    fun sendsTheOrderToTheRestaurant() {
        val main = openRestaurant()
        openOrderTab(main)
        driver.waitUntil { driver.shows("Join an order") }
        connect(main, scanned("https://guest.example/connect?o=4712"))
        driver.waitUntil { toasted("You are connected to the order") }
        addCheesecakeAndOpenOrder(main)
        driver.waitUntil { fab(main).text == "Send" }

        fab(main).performClick()

        driver.waitUntil { toasted("The order has been sent to the restaurant") }
        val sent = driver.server.getOrder("srv-1001-4712")
        // The stored order must hold exactly one item with menuId 201, so the dish is neither lost
        // nor sent twice.
        assertEquals(1, sent.get("items").count { it.get("menuId").asLong() == 201L })
        driver.waitUntil { !driver.shows("Send") }
    }

    private fun payOnline(main: MainNavigationActivity) = ui.payOnline(main)

    @Test
    fun paysAtTheTableOnlineFailingUntilTheBillingAnswersPaid() {
        val main = openRestaurant()
        addCheesecakeAndOpenOrder(main)
        // Joining table 2 with dishes in the cart sends them for payment at once.
        openOrderTabAndJoinTable(main)
        payOnline(main)
        driver.waitUntil { toasted("The payment failed") }
        // The assertion looks for an order other than srv-1001-4711 on uniqueTableId 12 that
        // contains menuId 201, so the order stays on the server even though the payment failed.
        assertTrue(driver.server.orders.any { o -> o.get("id").asText() != "srv-1001-4711" && o.get("uniqueTableId").asLong() == 12L &&
            o.get("items").any { it.get("menuId").asLong() == 201L } })

        // The dish stays in the cart, the table is let go: joining it again sends it for payment again.
        driver.server.setPaid(true)
        openOrderTabAndJoinTable(main)
        payOnline(main)
        // With the billing set to answer paid, the same steps must end in the success toast and a
        // recorded payment.
        driver.waitUntil { toasted("The order is paid") }
        assertTrue(driver.server.payments.isNotEmpty())
    }

    /**
     * The Join an order label is awaited first so that the FAB click inside connect hits that
     * action.
     */
    private fun openOrderTabAndJoinTable(main: MainNavigationActivity) {
        driver.waitUntil { driver.shows("Join an order") }
        connect(main, scanned("100102"))
    }
}

/** Screens of the app as a user works them (shared by the job tests of this package). */
internal class JobScreens(private val driver: AppDriver) {
    /**
     * A depth-first search that returns the first shown view matching predicate. Children are
     * still visited when their parent does not match, but a hidden parent makes all its
     * descendants unshown as well.
     */
    fun View.find(predicate: (View) -> Boolean): View? {
        if (isShown && predicate(this)) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(predicate)?.let { return it }
        return null
    }

    fun click(view: View?, what: String) {
        var v = view
        // as? stops at the view root, which is not a View, so a chain with nothing clickable ends
        // in null and fails with the texts on screen.
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "nothing clickable: $what; screen shows ${driver.texts()}" }.performClick()
    }

    /**
     * The click fails when no shown text view in the window has exactly this text.
     */
    fun clickText(activity: Activity, text: String) =
        click(activity.window.decorView.find { it is TextView && it.text.toString() == text }, text)

    /**
     * Only showing dialogs are searched, from the end of the shown list backwards, and the first
     * match is returned.
     */
    fun inDialogs(predicate: (View) -> Boolean): View? = ShadowDialog.getShownDialogs()
        .filter { it.isShowing }.reversed().firstNotNullOfOrNull { it.window?.decorView?.find(predicate) }

    fun dialogText(text: String) = inDialogs { it is TextView && it.text.toString() == text }

    /**
     * This is true if a toast with exactly this text was shown at any point in the test, not only
     * the latest toast.
     */
    fun toasted(text: String) = ShadowToast.showedToast(text)



    /** The activity [from] started of [type], launched as the system would; returns it with its intent. */
    fun <A : Activity> started(from: Activity, type: Class<A>): Pair<A, Intent> {
        var intent: Intent? = null
        driver.waitUntil {
            // Each poll drains the started-intent queue until the wanted class appears. Intents of
            // other classes are taken off and dropped, and an empty queue breaks the loop so that
            // the next poll tries again.
            while (intent == null) {
                val next = shadowOf(from).nextStartedActivity ?: break
                if (next.component?.className == type.name) intent = next
            }
            intent != null
        }
        // driver.launch creates the activity from the captured intent, and the intent is returned
        // as well so a result can be routed back with it.
        return driver.launch(type, intent) to intent!!
    }

    /** The payment page [from] opened: the stand-in's answer is read without following it, and the page's client gets it. */
    fun payOnline(from: Activity) {
        val (payment, request) = started(from, OnlinePaymentActivity::class.java)
        val web = payment.findViewById<WebView>(R.id.paymentInfo)!!
        val url = shadowOf(web).lastLoadedUrl
        // Redirects are turned off so the first response's Location header is read instead of
        // followed, and !! fails when the page answers without one.
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url).build()).execute()
        val location = answer.use { it.header("Location")!! }
        // A relative Location is resolved against the loaded URL, so a bare path keeps that page's
        // scheme and host.
        val next = okhttp3.HttpUrl.get(url).resolve(location).toString()
        // The target is handed to the page's WebViewClient as if the web view were navigating
        // there.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next)
        payment.findViewById<View>(R.id.buttonBackToOrder)!!.performClick()
        // The back button must finish the payment screen before its result is passed back.
        assertTrue(payment.isFinishing)
        returnResult(from, request, payment)
        // The screen hands the result on after a short pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Hands [done]'s result back to [to] as the system does. */
    fun returnResult(to: Activity, request: Intent, done: Activity) =
        shadowOf(to).receiveResult(request, shadowOf(done).resultCode, shadowOf(done).resultIntent)

    /** Launcher → Teahouse Central; fills the profile when [profile] (first-run prompt → Fill in), picks the hall. */
    fun openRestaurant(profile: Boolean = true, mode: Int = R.id.restaurant): MainNavigationActivity {
        val list = driver.launch(RestaurantsActivity::class.java)
        driver.current = list
        driver.waitUntil { driver.shows("Teahouse Central") }
        clickText(list, "Teahouse Central")
        val main = started(list, MainNavigationActivity::class.java).first
        driver.current = main
        // The first-run prompt is recognised by its Skip label, and profile decides whether Fill
        // in or Skip is tapped.
        driver.waitUntil { dialogText("Skip") != null }
        if (profile) {
            click(dialogText("Fill in"), "Fill in")
            val account = started(main, AccountActivity::class.java).first
            driver.current = account
            driver.waitUntil { account.findViewById<View>(R.id.name)?.isShown == true }
            account.findViewById<EditText>(R.id.name)!!.setText("Anna")
            account.findViewById<EditText>(R.id.phone)!!.setText("+79001234567")
            account.findViewById<EditText>(R.id.email)!!.setText("ann@guest.example")
            driver.waitUntil(1000) { true }
            // The save button, shown or not (showing it belongs to the profile job).
            account.findViewById<View>(R.id.saveClientFab)!!.performClick()
            // The step waits until a client stored on the server contains the typed phone number.
            driver.waitUntil { driver.server.clients.any { it.toString().contains("+79001234567") } }
            // The app stores the client after the server's answer, then confirms the save.
            driver.waitUntil { toasted("Saved") }
            // The account screen is finished and main becomes current again, so the later dialog
            // lookups run against the menu screen.
            driver.finish(account)
            driver.current = main
        } else click(dialogText("Skip"), "Skip")
        // The order-mode choice is found by view id inside the showing dialogs, and the last wait
        // needs it gone so the mode is set before the step returns.
        driver.waitUntil { inDialogs { it.id == mode } != null }
        inDialogs { it.id == mode }!!.performClick()
        driver.waitUntil { inDialogs { it.id == mode } == null }
        return main
    }

    /** Menu → Desserts → "+" on Cheesecake (no options), then the order tab. */
    fun addCheesecakeAndOpenOrder(main: MainNavigationActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomBar)!!.selectedItemId = R.id.nav_menu
        // The top level may be bound again while the mode settles: tap "Desserts" again while it stays on screen.
        var tapped = 0L
        driver.waitUntil {
            // tapped starts at 0, so the first pass taps Desserts at once. After that, Desserts is
            // tapped again only when more than 2000 ms have passed, the card is still missing and
            // the top level with Hot dishes shows.
            if (cheesecakeCard(main) == null && driver.shows("Hot dishes") && System.currentTimeMillis() - tapped > 2000) {
                clickText(main, "Desserts")
                tapped = System.currentTimeMillis()
            }
            cheesecakeCard(main) != null
        }
        // The + button sits inside Cheesecake's card, and click climbs to a clickable ancestor if
        // the button itself is not clickable.
        click(cheesecakeCard(main)!!.find { it.id == R.id.addButton }, "add Cheesecake")
        val editor = started(main, ItemEditorActivity::class.java).first
        // The order tab is opened only after the editor has finished.
        driver.waitUntil { editor.isFinishing }
        openOrderTab(main)
    }

    private fun cheesecakeCard(main: Activity) =
        main.window.decorView.find { v -> v.id == R.id.rootLayout && v.find { it is TextView && it.text == "Cheesecake" } != null }

    fun openOrderTab(main: MainNavigationActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomBar)!!.selectedItemId = R.id.nav_order
        driver.waitUntil { true }
    }

    /**
     * The order screen's floating button is read as a TextView so its label, such as Join an order
     * or Send, can be checked.
     */
    fun fab(main: Activity) = main.findViewById<TextView>(R.id.sendOrderFab)!!

    /** Order FAB "Join an order" → the scanner; [scan] works it; its result goes back to the order screen. */
    fun connect(main: MainNavigationActivity, scan: (QrCodeActivity) -> Unit) {
        fab(main).performClick()
        // The camera permission is granted to the app before the scanner's start is picked up from
        // the queue.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA)
        val (qr, request) = started(main, QrCodeActivity::class.java)
        scan(qr)
        // Every scan lambda must leave the scanner finishing, and its result then goes back
        // through main's onActivityResult.
        assertTrue(qr.isFinishing)
        returnResult(main, request, qr)
    }

    /**
     * The text is delivered as a QR code straight to the scanner's BarcodeCallback, with no raw
     * bytes, result points or source image.
     */
    fun scanned(text: String): (QrCodeActivity) -> Unit = { qr ->
        (qr as BarcodeCallback).barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
    }

}
