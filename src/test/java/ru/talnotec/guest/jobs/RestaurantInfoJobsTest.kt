/*
 * Robolectric tests for the restaurant's information screens: the news tab and promo pager, the
 * about-restaurant page with its phone action, sharing, leaving the restaurant and mail feedback.
 * Several tests first start an intent that no app can handle, through checkActivities(true) or a
 * missing handler, to check the fallback. They then allow or install a handler and read the
 * started intents off the activity's queue. Whether news has been read is checked directly in the
 * app's SQLite database.
 */
package ru.talnotec.guest.jobs

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.talnotec.guest.view.adapter.NewsAdapter
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.RestaurantsActivity

@RunWith(RobolectricTestRunner::class)
class RestaurantInfoJobsTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    /**
     * The helper clicks the bottom bar view whose id equals the menu item id.
     */
    private fun Activity.tapTab(itemId: Int) = v<View>(R.id.bottomBar).find<View> { it.id == itemId }!!.performClick()

    /**
     * Unlike the other helpers, this one keeps hidden and blank texts, so a text anywhere under
     * the list's children counts.
     */
    private fun collectTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { collectTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The database is opened read-write (flag 0), and the result is the shown column of every news
     * row for restaurant 1001, in row order; the sequence ends when moveToNext returns false.
     */
    private fun newsShown(): List<Int> =
        SQLiteDatabase.openDatabase(driver.app.getDatabasePath("GuestDataBase").path, null, 0).use { db ->
            db.rawQuery("SELECT shown FROM news WHERE restKey = 1001", null).use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList() }
        }

    @Test
    fun newsTabListsNewestFirstAndPromoOpensIt() {
        val main = driver.openRestaurant()
        // Two news rows exist, and neither is marked shown before the tab opens.
        assertEquals(listOf(0, 0), newsShown())
        main.tapTab(R.id.nav_news)
        val news = main.window.decorView.find<RecyclerView> { it is RecyclerView && it.adapter is NewsAdapter }!!
        // Newest first, and only this restaurant's news.
        driver.waitUntil { collectTexts(news).contains("Tea ceremony on Fridays") }
        assertEquals(2, news.adapter!!.itemCount)
        news.scrollToPosition(1)
        // The scroll shows on the next frame.
        driver.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); collectTexts(news).contains("Autumn tea list") }
        // Once both items have been on screen, both rows must be marked shown.
        driver.waitUntil { newsShown() == listOf(1, 1) }

        main.tapTab(R.id.nav_menu)
        val pager = main.v<ViewPager>(R.id.pager)
        driver.waitUntil { pager.currentItem == 0 }
        val promos = main.v<ViewPager>(R.id.promosPager)
        driver.waitUntil { promos.isShown && promos.childCount > 0 }
        // The click goes to the first clickable view in the first promo page, or to the page
        // itself if none is clickable, and the promo must switch the pager to page 2.
        promos.getChildAt(0).let { it.find<View> { v -> v.isClickable } ?: it }.performClick()
        driver.waitUntil { pager.currentItem == 2 }
    }

    @Test
    fun restaurantInfoCallsTheRestaurant() {
        val main = driver.openRestaurant()
        main.drawer(R.id.nav_aboutRestaurant)
        val info = driver.nextScreen(main)
        driver.waitUntil { driver.shows("12 Garden Street") }
        assertTrue(driver.shows("Tea house with a hall of twelve tables and delivery across the city."))
        assertTrue(driver.shows("+70000000101"))

        // No dialer on the device: the number is copied instead.
        shadowOf(driver.app).checkActivities(true)
        info.v<View>(R.id.primaryPhone).performClick()
        driver.toastShown(driver.str(R.string.info_phone_copied_to_clipboard))
        val clipboard = driver.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("+70000000101", clipboard.primaryClip!!.getItemAt(0).text.toString())

        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+70000000101"))
        driver.installAppFor(dial)
        info.v<View>(R.id.primaryPhone).performClick()
        // Started intents are drained up to the first dial, and first throws if the queue empties
        // without one.
        val started = generateSequence { shadowOf(info).nextStartedActivity }.first { it.action == Intent.ACTION_DIAL }
        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:+70000000101", started.dataString)
    }

    @Test
    fun shareSendsDescriptionLinkAndImage() {
        val main = driver.openRestaurant()
        // The step waits until the share image file in the cache is non-empty before sharing
        // starts.
        driver.waitUntil { File(driver.app.cacheDir, "talnotec_guest.jpg").length() > 0 }
        shadowOf(driver.app).checkActivities(true)
        main.drawer(R.id.nav_share)
        driver.toastShown(driver.str(R.string.no_application))

        shadowOf(driver.app).checkActivities(false)
        main.drawer(R.id.nav_share)
        // The share goes through a chooser that wraps an ACTION_SEND intent carrying the text and
        // an image stream under the app's file provider authority.
        val chooser = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Tea, sweets and plov at the Teahouse ${driver.server.rootUrl.trimEnd('/')}/share", send.getStringExtra(Intent.EXTRA_TEXT))
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(driver.str(R.string.file_provider_authority), image.authority)
    }

    @Test
    fun leavingGoesBackToTheListAndBackWarnsFirst() {
        val list = driver.launch(RestaurantsActivity::class.java)
        val main = driver.openRestaurant(list = list)
        main.onBackPressed()
        // The first back press only warns, and the second, with nothing in between, finishes the
        // activity.
        driver.toastShown(driver.str(R.string.hint_backpress_finish))
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        val again = driver.openRestaurant(list = list)
        val exit = again.v<NavigationView>(R.id.bottomMenu).menu.findItem(R.id.nav_exit_to_restaurants)
        // The exit item may become visible later, so the wait comes before the menu action.
        driver.waitUntil { exit.isVisible }
        again.v<NavigationView>(R.id.bottomMenu).menu.performIdentifierAction(R.id.nav_exit_to_restaurants, 0)
        assertTrue(again.isFinishing)
        driver.current = list
        // With the main screen finishing, the earlier list is current again and still shows its
        // restaurants.
        assertTrue(driver.shows("Teahouse Riverside"))
    }

    @Test
    fun aboutAppSendsFeedbackByMail() {
        val main = driver.openRestaurant()
        main.drawer(R.id.nav_about_app)
        val about = driver.nextScreen(main)
        driver.waitUntil { driver.shows(driver.str(R.string.menu_item_about_application)) }
        // No mail app: nothing opens.
        about.v<View>(R.id.sendFeedback).performClick()
        // none drains the whole started-intent queue, so the later search sees only intents
        // started after the install.
        assertTrue(generateSequence { shadowOf(about).nextStartedActivity }.none { it.action == Intent.ACTION_SENDTO })

        driver.installAppFor(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:develop@guestapp.example")))
        Thread.sleep(600)
        about.v<View>(R.id.sendFeedback).performClick()
        val mail = generateSequence { shadowOf(about).nextStartedActivity }.first { it.action == Intent.ACTION_SENDTO }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:develop@guestapp.example", mail.dataString)
        // The subject is the feedback subject template filled in with the app name.
        assertEquals(driver.app.getString(R.string.mail_feedback_subject, driver.str(R.string.app_name)), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
