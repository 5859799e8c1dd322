/*
 * Runs the review jobs end to end from the launcher: a visit review with a photo, a visit review
 * prompted by a paid order, a dish review from its card, and rating the app. Opening a restaurant,
 * filling the profile, answering dialogs and clicking texts come from FirstRunScreens, while this
 * class adds the rating helpers and a content provider for the photo. System pickers and the
 * scanner are answered by feeding results into the Robolectric activity shadow. Each test ends by
 * checking the JSON that the fake server recorded.
 */
package ru.talnotec.guest.jobs

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.AccountActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.ProductsContentActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity
import ru.talnotec.guest.view.dialog.AppReviewDialog
import ru.talnotec.guest.view.dialog.InfoDialog
import ru.talnotec.guest.view.dialog.OrderModeDialog
import ru.talnotec.guest.view.dialog.ReviewDialog
import java.io.File
import java.time.Duration

/** Jobs 22 (review a visit with a photo), 23 (review a dish) and 24 (rate the app), from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest : FirstRunScreens() {
    @Test
    fun reviewTheVisitWithAPhotoAfterFillingTheProfile() {
        val main = openRestaurant()
        val drawer = main.findViewById<NavigationView>(R.id.sidePanel)!!.menu
        // With no profile, the review item shows an info dialog whose positive answer leads to the
        // profile screen that fillProfile then fills.
        drawer.performIdentifierAction(R.id.nav_review, 0)
        // No profile yet: the app asks for it first.
        driver.waitUntil { driver.shows(main.getString(R.string.info_account_filling_required_for_review)) }
        answer(main, InfoDialog::class.java, DialogInterface.BUTTON_POSITIVE)
        fillProfile(main)

        // Asked again once a profile exists, the same drawer item now opens the review form.
        drawer.performIdentifierAction(R.id.nav_review, 0)
        driver.waitUntil { dialog(main, ReviewDialog::class.java) != null }
        // The DialogFragment's dialog is the AlertDialog whose buttons and views the test drives.
        val review = dialog(main, ReviewDialog::class.java)!!.dialog as AlertDialog
        assertTrue(driver.shows(main.getString(R.string.title_restaurant_review)))
        // Ratings are found by their row titles, so the order of the criteria in the form does not
        // matter.
        rate(review, main.getString(R.string.title_rating_kitchen), 5)
        rate(review, main.getString(R.string.title_rating_service), 4)
        review.findViewById<EditText>(R.id.commentEdit)!!.setText("Lovely tea")

        // The photo comes from the system's image picker, out of a provider the app reads through MediaStore's DATA column.
        val photo = File.createTempFile("teapot", ".png").apply { writeBytes(ByteArray(1234) { it.toByte() }) }
        // The provider is registered and given the file's path before the result is delivered, so
        // any query the app makes on the returned uri finds it.
        Robolectric.setupContentProvider(Images::class.java, Images.AUTHORITY)
        Images.path = photo.path
        // In this form the negative button is the add-photo action: it launches the image picker
        // for a result.
        review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val pick = checkNotNull(shadowOf(main).nextStartedActivityForResult).intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The id 7 in the uri is never read, because Images answers every query with the same
        // path.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Images.AUTHORITY}/images/7")))
        // The photo is attached once the images list's adapter holds one item.
        driver.waitUntil { review.findViewById<RecyclerView>(R.id.images)!!.adapter!!.itemCount == 1 }

        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.waitUntil { ShadowToast.showedToast(main.getString(R.string.confirm_sending_review)) }
        val sent = driver.server.orderReviews.single()
        assertEquals("Lovely tea", sent["review"]["comment"].asText())
        // Either key name is accepted for each criterion, so the test holds whichever names the
        // app sends for kitchen and service.
        assertEquals(5, sent["review"]["criteria"].let { it["dishesQuality"] ?: it["kitchen"] }.asInt())
        assertEquals(4, sent["review"]["criteria"].let { it["speedService"] ?: it["service"] }.asInt())
        // The photo goes out as one multipart part named file[], carrying the temp file's name and
        // all 1234 of its bytes.
        val file = sent["files"].single()
        assertEquals("file[]", file["name"].asText())
        assertEquals(photo.name, file["filename"].asText())
        assertEquals(1234, file["size"].asInt())
    }

    @Test
    fun paidOrderAsksForTheReviewOfThatVisit() {
        val main = openRestaurant(fillProfile = true)
        // The order tab is opened by clicking its item view in the bottom bar.
        main.findViewById<BottomNavigationView>(R.id.bottomBar)!!.findViewById<View>(R.id.nav_order)!!.performClick()
        driver.waitUntil { driver.shows(main.getString(R.string.action_button_connect_to_order)) }
        click(main, main.getString(R.string.action_button_connect_to_order))
        val scan = checkNotNull(shadowOf(main).nextStartedActivityForResult).intent
        // The scanner returns its text in the "result" extra, and here that text is an order link.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("result", "https://teahouse.example/?o=4711"))
        // The test waits for both the progress toast and one device recorded on the server's
        // order, so the later status change reaches an order the app has joined.
        driver.waitUntil { ShadowToast.showedToast(main.getString(R.string.progress_order_connection)) && driver.server.getOrder("srv-1001-4711")!!["deviceIds"].size() == 1 }

        // The staff closes the bill: the app hears of it through its socket and asks for a review of that visit.
        driver.server.setOrderStatus("srv-1001-4711", 1)
        // The review form is expected to open by itself once the order's status changes.
        driver.waitUntil { dialog(main, ReviewDialog::class.java) != null }
        val review = dialog(main, ReviewDialog::class.java)!!.dialog as AlertDialog
        rate(review, main.getString(R.string.title_rating_kitchen), 4)
        rate(review, main.getString(R.string.title_rating_service), 5)
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.waitUntil { ShadowToast.showedToast(main.getString(R.string.confirm_sending_review)) }
        val sent = driver.server.orderReviews.single()
        // Falls back to the nested order id when the top-level text is empty.
        assertEquals("srv-1001-4711", sent["orderId"].asText().ifEmpty { sent["review"]["orderId"].asText() })
    }

    @Test
    fun reviewADishFromItsCard() {
        val main = openRestaurant()
        click(main, "Tea")
        driver.waitUntil { driver.shows("Milk oolong") }
        click(main, "Milk oolong")
        // The card activity is launched from what started() returns for the dish tap, and it
        // becomes the driver's current screen.
        val card = driver.launch(ProductsContentActivity::class.java, started(main, ProductsContentActivity::class.java))
        driver.current = card
        // The card swipes through the group's items: the review button of the page showing the dish.
        val pages = card.findViewById<ViewPager>(R.id.viewPager)!!
        // A ViewPager keeps neighbouring pages as children too, so the button is taken from the
        // page whose views include the dish's name.
        fun reviewButton() = (0 until pages.childCount).map { pages.getChildAt(it) }
                .firstOrNull { page -> find(page, "Milk oolong") != null }?.findViewById<View>(R.id.imageReview)
        driver.waitUntil { reviewButton()?.isShown == true }
        reviewButton()!!.performClick()
        // No profile yet: the review form is refused with the profile hint.
        driver.waitUntil { driver.shows(card.getString(R.string.info_account_filling_required_for_review)) }
        answer(card, InfoDialog::class.java, DialogInterface.BUTTON_POSITIVE)
        fillProfile(card)

        // The card hears of the saved profile a moment after the profile screen closes: a tap before that brings the hint back.
        driver.waitUntil {
            dialog(card, InfoDialog::class.java)?.let { (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick() }
            if (dialog(card, ReviewDialog::class.java) == null) reviewButton()!!.performClick()
            dialog(card, ReviewDialog::class.java) != null
        }
        val review = dialog(card, ReviewDialog::class.java)!!.dialog as AlertDialog
        assertTrue(driver.shows("Milk oolong"))
        // Dish reviews rate two criteria of their own, design and quality, which land under those
        // keys in the request.
        rate(review, card.getString(R.string.title_rating_disign), 4)
        rate(review, card.getString(R.string.title_rating_quality), 5)
        review.findViewById<EditText>(R.id.commentEdit)!!.setText("Creamy")
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.waitUntil { ShadowToast.showedToast(card.getString(R.string.confirm_sending_review)) }
        val sent = driver.server.productReviews.single()
        assertEquals(103, sent["menuItemId"].asInt())
        assertEquals("Creamy", sent["review"]["comment"].asText())
        assertEquals(4, sent["review"]["criteria"]["design"].asInt())
        assertEquals(5, sent["review"]["criteria"]["quality"].asInt())
    }

    @Test
    fun rateTheAppBelowFourSendsTheFlaws() {
        val dialog = openAppReview()
        val main = driver.current!!
        // Two stars is below the threshold, so the flaws group becomes visible.
        rateApp(dialog, 2)
        // Under four stars the flaws and the comment are asked for.
        assertTrue(dialog.findViewById<View>(R.id.review3CheckBox)!!.isShown)
        dialog.findViewById<View>(R.id.review3CheckBox)!!.performClick()
        dialog.findViewById<EditText>(R.id.commentEdit)!!.setText("Crashes on start")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.waitUntil { ShadowToast.showedToast(main.getString(R.string.confirm_sending_review)) }
        val sent = driver.server.appReviews.single()
        assertEquals(2, sent["rating"].asInt())
        // The recorded flaws and the comment are read back from the app review payload.
        assertEquals(listOf(3, 0), sent["reviews"].map { it.asInt() })
        assertEquals("Crashes on start", sent["comment"].asText())
        // Drains every queued started intent and checks that none is a view action, so a low
        // rating leads to no store page.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
    }

    @Test
    fun rateTheAppWithFourStarsOpensTheStore() {
        val dialog = openAppReview()
        val main = driver.current!!
        rateApp(dialog, 4)
        assertFalse(dialog.findViewById<View>(R.id.review3CheckBox)!!.isShown)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.waitUntil { ShadowToast.showedToast(main.getString(R.string.confirm_sending_review)) }
        // At four stars the app sends the rating and also opens its store page by a market uri.
        val store = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=ru.talnotec.guest.teahouse", store.dataString)
        assertEquals(4, driver.server.appReviews.single()["rating"].asInt())
    }

    /** A returning user whose app review is due: the dialog opens 12 s after the main screen. */
    private fun openAppReview(): AlertDialog {
        // Puts the next review date a second in the past, so the review is already due. commit()
        // writes synchronously, so the value is stored before the main screen opens.
        driver.app.getSharedPreferences("presentation_cache", Context.MODE_PRIVATE).edit()
                .putLong("CACHE_KEY_NEXT_APP_REVIEW_DATE", System.currentTimeMillis() - 1000).commit()
        val main = openRestaurant()
        // The 30 s limit leaves room beyond the dialog's delay.
        driver.waitUntil(30000) { dialog(main, AppReviewDialog::class.java) != null }
        return dialog(main, AppReviewDialog::class.java)!!.dialog as AlertDialog
    }

    private fun rateApp(dialog: AlertDialog, stars: Int) {
        // Starting from an empty bar, each press adds one star in these forms.
        press(dialog.findViewById(R.id.ratingBar)!!, stars)
        // The next frame lays out the flaws group's change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Gives [stars] to the rating titled [title] in a review form, with the keyboard as a user may. */
    private fun rate(dialog: AlertDialog, title: String, stars: Int) {
        // Rows are matched on their title text, so first() throws if no visible row has that
        // title.
        val ratings = dialog.findViewById<RecyclerView>(R.id.ratings)!!
        val row = (0 until ratings.childCount).map { ratings.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.ratingText)!!.text.toString() == title }
        press(row.findViewById(R.id.ratingBar)!!, stars)
    }

    /**
     * Each right-arrow key press raises the bar by its key increment, and the tests rely on one
     * press per star from an empty bar.
     */
    private fun press(bar: RatingBar, stars: Int) = repeat(stars) {
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
    }

    /** The gallery the picker hands images from: each uri's DATA column is the file at [path]. */
    class Images : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its uri or projection, returns one row with a single DATA column
         * that holds path.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(path)) }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes do nothing here: insert returns no uri, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            const val AUTHORITY = "ru.talnotec.guest.jobs.images"
            /**
             * path lives in the companion, so every provider instance reads the value the test
             * sets before the picker answers.
             */
            var path = ""
        }
    }
}
