/*
 * Launches RestaurantsActivity through AppDriver against a loopback BackendServer and passes once
 * any visible text contains "Teahouse".
 */
package ru.talnotec.guest

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talnotec.guest.view.activity.RestaurantsActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    @Test
    fun launcherShowsTheStandInsRestaurants() {
        // Setting current lets driver.shows read this screen.
        driver.current = driver.launch(RestaurantsActivity::class.java)
        driver.waitUntil { driver.shows("Teahouse") }
        println(driver.texts())
    }
}
