/*
 * A single Robolectric test: the guest joins an existing order from a scanned link and then finds
 * it under the profile's order history. Setup comes from JobScreens; the driver's current activity
 * moves from the main screen to AccountActivity.
 */
package ru.talnotec.guest.jobs

import android.support.design.widget.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.AccountActivity

/** Job 28: the orders the guest took part in, under Profile → "My orders". */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {
    private val driver = AppDriver()
    private val ui = JobScreens(driver)

    @After
    fun close() = driver.close()

    @Test
    fun joinedOrderShowsWithItsDishesInMyOrders() {
        val main = ui.openRestaurant()
        ui.openOrderTab(main)
        driver.waitUntil { driver.shows("Join an order") }
        // ui.scanned turns the link into a scan result, and connecting with it joins that order.
        ui.connect(main, ui.scanned("https://guest.example/connect?o=4711"))
        // The order's dishes come from the restaurant.
        driver.waitUntil { driver.shows("Order 4711") && driver.shows("Milk oolong") }

        // Opens the profile from the drawer item.
        main.drawer(R.id.nav_client)
        val account = ui.started(main, AccountActivity::class.java).first
        driver.current = account
        account.v<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_orders_history
        // One milk oolong at 370 and two cheesecakes at 300 each are listed line by line.
        driver.waitUntil { driver.shows("Restaurant order 4711") && driver.shows("Milk oolong x 1 = 370.00\nCheesecake x 2 = 600.00") }
        // 370 plus 600 gives 970; all screen texts go into the failure message.
        assertTrue(driver.texts().toString(), driver.texts().any { it.contains("Total") && it.contains("970") })
    }
}
