/*
 * Drives the restaurant list screen end to end under Robolectric through one AppDriver, which
 * launches activities, waits until a condition holds and exposes the fake server's recorded
 * traffic. Each test starts from launcher(), which returns once both restaurants of the fixture
 * are on screen, and then acts as a user would: it clicks views, answers the location permission
 * request by hand and reads the texts back. started() pulls the next screen from the Robolectric
 * shadow's queue of started intents and drops intents that have no component. textsIn reads only
 * visible views, and allTexts reads every view.
 */
package ru.talnotec.guest.jobs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.NavigationView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity
import ru.talnotec.guest.view.fragment.ProductsFragment
import ru.talnotec.guest.view.fragment.RestaurantsFragment

@RunWith(RobolectricTestRunner::class)
class RestaurantJobsTest {
    /**
     * A fresh driver exists for each test, because JUnit builds a new instance of the class for
     * every test method, so no state carries over from one test to the next.
     */
    private val driver = AppDriver()

    /**
     * Runs after every test, whether it passed or failed, so the driver is closed even when an
     * assertion throws.
     */
    @After
    fun close() = driver.close()

    // ---- job 1: brands and restaurants as a list and on the map ----------------------------------

    @Test
    fun theOneBrandsRestaurantsShowAsAListAndAsMarkersOnTheMap() {
        // With one brand the brands view is expected to stay hidden. Each row gives a name and an
        // address, and blank texts from empty views are filtered out before comparing.
        val list = launcher()
        assertEquals(listOf("Teahouse Central", "12 Garden Street", "Teahouse Riverside", "3 River Embankment"),
                textsIn(list.find<View>(R.id.restaurants)).filter { it.isNotBlank() })
        assertFalse(list.find<View>(R.id.brands).isShown)

        list.find<View>(R.id.openMapBtn).performClick()
        // The map sits in a bottom sheet, so its contents are read only after the sheet reports
        // STATE_EXPANDED, not as soon as the button is clicked.
        driver.waitUntil { sheet(list).state == BottomSheetBehavior.STATE_EXPANDED }
        val map = fragment(list).childFragmentManager.findFragmentById(R.id.restaurantsMap)!!.view as ViewGroup
        // Child 0 of the map's root is read as the marker layer, with one view per restaurant in
        // the same order as the list.
        val markers = map.getChildAt(0) as ViewGroup
        assertEquals(listOf("Teahouse Central", "Teahouse Riverside"), textsIn(markers))

        // A marker opens its info window; tapping the window opens that restaurant.
        markers.getChildAt(1).performClick()
        // Child 1 holds the open info window; clicking marker 1 (Riverside) puts Riverside's name
        // and address there.
        val window = (map.getChildAt(1) as ViewGroup).getChildAt(0)
        assertEquals(listOf("Teahouse Riverside", "3 River Embankment"), textsIn(window).filter { it.isNotBlank() })
        window.performClick()
        assertTrue(started(list) is MainNavigationActivity)
        // dialogsShown() also counts dialogs that were already dismissed, so the loading text is
        // found even after loading finishes.
        assertTrue("Loading Teahouse Riverside…" in dialogsShown())
    }

    // ---- job 2: nearby / everywhere --------------------------------------------------------------

    @Test
    fun nearbyKeepsOnlyRestaurantsWithin50Km() {
        // 49 km out from Central, on the side away from Riverside (1.6 km further on).
        locatedAt(55.7558 + 0.4168, 37.6173 + 0.2507)
        // The fix from locatedAt is already in place when the list asks for the location, so
        // granting the permission makes the list filter by it.
        val list = launcher()
        answerLocationRequest(list, PackageManager.PERMISSION_GRANTED)
        // The filter is applied after the answer, so the test waits for the single row before
        // reading the names.
        driver.waitUntil { names(list).size == 1 }
        val menu = fragment(list).menu!!
        assertTrue(menu.findItem(R.id.action_select_region).isVisible)
        assertEquals(listOf("Teahouse Central"), names(list))

        // performIdentifierAction fires the option item as a tap would. place_all lists every
        // restaurant, and place_around brings the 50 km filter back.
        menu.performIdentifierAction(R.id.place_all, 0)
        driver.waitUntil { names(list).size == 2 }
        assertEquals(listOf("Teahouse Central", "Teahouse Riverside"), names(list))

        menu.performIdentifierAction(R.id.place_around, 0)
        driver.waitUntil { names(list).size == 1 }
        assertEquals(listOf("Teahouse Central"), names(list))
    }

    @Test
    fun withTheLocationPermissionDeniedNearbyKeepsAll() {
        locatedAt(55.7558 + 0.4168, 37.6173 + 0.2507)
        val list = launcher()
        answerLocationRequest(list, PackageManager.PERMISSION_DENIED)
        val menu = fragment(list).menu!!
        menu.performIdentifierAction(R.id.place_around, 0)
        // With nothing visible to wait for, a condition that is already true only passes control
        // through the driver's wait before the asserts.
        driver.waitUntil { true }
        assertEquals(listOf("Teahouse Central", "Teahouse Riverside"), names(list))
        // When the permission is denied, the nearby choice keeps both restaurants and the region
        // item stays hidden.
        assertFalse(menu.findItem(R.id.action_select_region).isVisible)
    }

    // ---- job 3: open a restaurant ----------------------------------------------------------------

    @Test
    fun tappingARestaurantLoadsItsDataAndOpensTheMainScreen() {
        val main = openRestaurant(launcher(), "Teahouse Central")
        assertTrue("Loading Teahouse Central…" in dialogsShown())
        // Opening a restaurant registers exactly one device with the fake server.
        assertEquals(1, driver.server.devices.size)
        // The menu groups "Tea" and "Desserts" appear only after loading, so the test waits for
        // both.
        driver.waitUntil { driver.shows("Tea") && driver.shows("Desserts") }
        assertTrue(allTexts(main.find<View>(R.id.sidePanel)).contains("Teahouse Central"))
    }

    @Test
    fun aSecondTapWhileLoadingIsIgnored() {
        val list = launcher()
        // Both taps land before any screen is started, and only the first one is meant to take
        // effect.
        rowOf(list, "Teahouse Central").performClick()
        rowOf(list, "Teahouse Riverside").performClick()
        val main = started(list)
        assertTrue(main is MainNavigationActivity)
        // The started screen is the main one, and no loading dialog ever names the second
        // restaurant.
        assertFalse("Loading Teahouse Riverside…" in dialogsShown())
        // Only the system's permission request may follow, no second screen.
        assertEquals(null, generateSequence { shadowOf(list).nextStartedActivity }.firstOrNull { it.component != null })
    }

    // ---- job 4: order mode -----------------------------------------------------------------------

    @Test
    fun theOrderModeDialogChoosesDeliveryAndTheDrawerSwitchesBack() {
        val main = openRestaurant(launcher(), "Teahouse Central")
        val dialog = dialogWith("How would you like to order?")
        dialog.find<View>(ru.talnotec.guest.teahouse.R.id.delivery).performClick()
        // Choosing delivery retitles the toolbar and closes the dialog, so the test waits on the
        // title rather than asserting right after the click.
        driver.waitUntil { main.supportActionBar?.title == "Delivery menu" }
        assertFalse(dialog.isShowing)
        // Lagman is served in the hall only.
        tap(menu(main), "Hot dishes")
        driver.waitUntil { "Plov" in textsIn(menu(main)) }
        assertFalse("Lagman" in textsIn(menu(main)))

        // The drawer item switches the same screen back to in-restaurant ordering, where the
        // hall-only dish comes back next to the delivery one.
        main.find<NavigationView>(R.id.sidePanel).menu.performIdentifierAction(R.id.nav_order_in_restaurant, 0)
        driver.waitUntil { main.supportActionBar?.title == "Restaurant menu" }
        tap(menu(main), "Hot dishes")
        driver.waitUntil { "Lagman" in textsIn(menu(main)) && "Plov" in textsIn(menu(main)) }
    }

    @Test
    fun backOnTheOrderModeDialogReturnsToTheList() {
        val main = openRestaurant(launcher(), "Teahouse Central")
        // Going back from the order mode choice finishes the main screen, which leaves the list
        // underneath.
        dialogWith("How would you like to order?").onBackPressed()
        driver.waitUntil { main.isFinishing }
    }

    // ---- the shared path -------------------------------------------------------------------------

    private fun launcher(): RestaurantsActivity {
        val activity = driver.launch(RestaurantsActivity::class.java)
        driver.current = activity
        // Waiting for the second restaurant's name ensures both rows are on screen before any test
        // reads the list.
        driver.waitUntil { driver.shows("Teahouse Riverside") }
        return activity
    }

    /** With several restaurants the list asks for the location once; the user answers it. */
    private fun answerLocationRequest(list: Activity, result: Int) {
        // lastRequestedPermission is Robolectric's record of the activity's requestPermissions
        // call, and the list must have asked for fine location alone.
        val request = shadowOf(list).lastRequestedPermission!!
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // Only a granted answer is also recorded on the application, so a later permission check
        // agrees with the result that is passed in.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Pops the intent that the permission request queued, so the started-activity queue holds
        // only the app's own screens.
        shadowOf(list).nextStartedActivity
        // No system dialog answers under Robolectric, so the result is delivered by calling the
        // callback directly with the request's own code.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        driver.waitUntil { true }
    }

    /**
     * Enables GPS and sets an accurate last-known fix stamped with the current time. Call it
     * before launcher() so the fix exists when the list reads it.
     */
    private fun locatedAt(latitude: Double, longitude: Double) {
        val manager = driver.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 10f
            time = System.currentTimeMillis()
        })
    }

    private fun openRestaurant(list: Activity, name: String): MainNavigationActivity {
        rowOf(list, name).performClick()
        return (started(list) as MainNavigationActivity).also { driver.current = it }
    }

    /** Starts the screen the activity asks for, skipping the system's permission request. */
    private fun started(from: Activity): Activity {
        // Each pass discards a component-less intent at the head of the queue and keeps waiting
        // until a queued intent names a screen. The peek leaves that intent in place for
        // driver.next to start.
        driver.waitUntil {
            val next = shadowOf(from).peekNextStartedActivity()
            if (next != null && next.component == null) shadowOf(from).nextStartedActivity
            shadowOf(from).peekNextStartedActivity()?.component != null
        }
        return driver.next(from)
    }

    private fun fragment(list: RestaurantsActivity) =
            list.supportFragmentManager.findFragmentById(R.id.fragment_container) as RestaurantsFragment

    private fun sheet(list: RestaurantsActivity) = fragment(list).bottomSheetBehavior

    /**
     * The name is a row's first visible text, because the address follows it.
     */
    private fun names(list: Activity) = rows(list).map { textsIn(it).first() }

    private fun rows(list: Activity): List<View> {
        val recycler = list.find<ViewGroup>(R.id.restaurants)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * Throws NoSuchElementException when no row shows the text.
     */
    private fun rowOf(list: Activity, text: String): View = rows(list).first { text in textsIn(it) }

    /**
     * isShown already covers every ancestor, so a hidden view contributes nothing and its children
     * are never visited.
     */
    private fun textsIn(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of every dialog shown so far, such as the spinner of a finished load. */
    private fun dialogsShown(): List<String> = ShadowDialog.getShownDialogs().flatMap { allTexts(it.window!!.decorView) }

    /**
     * single() fails unless exactly one ProductsFragment is attached.
     */
    private fun menu(main: MainNavigationActivity): View =
            main.supportFragmentManager.fragments.filterIsInstance<ProductsFragment>().single().view!!

    /** Taps the text as a user does: the click lands on the nearest view that takes clicks. */
    private fun tap(root: View, text: String) {
        var view: View = allViews(root).first { it.isShown && it is TextView && it.text.toString() == text }
        // Climbs from the matched text to the nearest ancestor that has a click listener. If none
        // exists, the walk reaches a parent that is not a View and the cast throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun allViews(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /**
     * Returns the most recently shown dialog that is still showing and contains the text, and
     * waits until one exists.
     */
    private fun dialogWith(text: String) = driver.waitFor {
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in allTexts(it.window!!.decorView) }
    }

    /**
     * Unlike textsIn, this also reads hidden views, so a dialog window or the drawer is read
     * whatever its visibility.
     */
    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <V : View> Activity.find(id: Int): V = findViewById<V>(id)!!
    private fun <V : View> android.app.Dialog.find(id: Int): V = findViewById<V>(id)!!

    /**
     * Turns a nullable lookup into a wait: the lookup runs on every check, and its last non-null
     * result is returned.
     */
    private fun <T : Any> AppDriver.waitFor(get: () -> T?): T {
        var value: T? = null
        waitUntil { value = get(); value != null }
        return value!!
    }
}
