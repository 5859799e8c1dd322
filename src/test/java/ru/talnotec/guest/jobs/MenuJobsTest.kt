/*
 * Robolectric tests that drive the guest app's menu the way a user does: browsing nested groups,
 * paging through dish details and searching. Each test starts from mainScreen, which launches the
 * restaurant list, taps a restaurant, answers the order-mode dialog and waits for the top-level
 * menu. The other helpers read the screen by walking view trees for visible text, and they tap by
 * climbing from a matching text view to the nearest ancestor with a click listener. Each test
 * instance has its own AppDriver, which the @After method closes.
 */
package ru.talnotec.guest.jobs

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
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
import ru.talnotec.guest.view.activity.ProductsContentActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity
import ru.talnotec.guest.view.fragment.ProductFragment
import ru.talnotec.guest.view.fragment.ProductsFragment

@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    /**
     * Every helper below uses this driver, and mainScreen and openDish set its current activity as
     * the screens change.
     */
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    // ---- job 5: menu groups ----------------------------------------------------------------------

    @Test
    fun aGroupOpensItsDishesAndBackReturnsToTheParent() {
        val main = mainScreen()
        open(main, "Tea")
        // Opening a group fills the grid with that group's children and sets the toolbar title to
        // the group name, which is what open waits for.
        assertEquals(listOf("Green tea", "Milk oolong", "Masala chai"), names(main))
        open(main, "Green tea")
        assertEquals(listOf("Sencha", "Gyokuro"), names(main))

        // Each back press climbs one level: the title goes from Green tea back to Tea, then to the
        // top-level title, and the grid refills with that level's tiles in their order.
        main.onBackPressed()
        driver.waitUntil { title(main) == "Tea" }
        assertEquals(listOf("Green tea", "Milk oolong", "Masala chai"), names(main))
        main.onBackPressed()
        driver.waitUntil { title(main) == "Restaurant menu" }
        assertEquals(listOf("Tea", "Desserts", "Hot dishes"), names(main))
    }

    @Test
    fun backOnTheTopLevelOnlyWarns() {
        val main = mainScreen()
        // On the top level the first back press only shows a toast, and isFinishing staying false
        // shows the activity did not close.
        main.onBackPressed()
        assertTrue(ShadowToast.showedToast("Press back again to leave"))
        assertFalse(main.isFinishing)
    }

    // ---- job 6: product details ------------------------------------------------------------------

    @Test
    fun aDishShowsItsDetailsAndSwipingShowsTheNextOne() {
        val main = mainScreen()
        open(main, "Tea")
        open(main, "Green tea")
        val product = openDish(main, "Sencha")
        // page reads only the fragment the pager marks visible, so these texts come from the
        // Sencha page alone.
        val sencha = page(product)
        assertTrue(sencha.containsAll(listOf("Sencha", "Steamed Japanese green tea, pot for two.", "Green")))

        // Setting currentItem to 1 moves the pager one page on, and the wait ends once the visible
        // page holds Gyokuro's name; its description and tags are checked after that.
        product.find<ViewPager>(R.id.viewPager).currentItem = 1
        driver.waitUntil { "Gyokuro" in page(product) }
        assertTrue(page(product).containsAll(listOf("Shade-grown green tea.", "Green", "Popular")))
    }

    @Test
    fun aDishOnTheStopListCannotBeOrdered() {
        val main = mainScreen()
        open(main, "Desserts")
        val product = openDish(main, "Baklava")
        driver.waitUntil { "Baklava" in page(product) }
        // Baklava's page must hide the add-to-order button, and paging to index 0, whose page
        // shows Cheesecake, must show the button again; both are checked in one wait.
        assertFalse(product.find<View>(R.id.addToOrderFab).isShown)
        product.find<ViewPager>(R.id.viewPager).currentItem = 0
        driver.waitUntil { "Cheesecake" in page(product) && product.find<View>(R.id.addToOrderFab).isShown }
    }

    // ---- job 7: search ---------------------------------------------------------------------------

    @Test
    fun searchByTextThenNarrowByATag() {
        val main = mainScreen()
        // Back from the background, typing still searches.
        driver.background(main)
        search(main, "tea")
        // The results are compared as an ordered list, so hits from different groups must come in
        // exactly this order.
        driver.waitUntil { names(main) == listOf("Milk oolong", "Sencha", "Gyokuro", "Masala chai") }
        val toolbar = main.find<Toolbar>(R.id.toolbar)
        assertEquals("Search", toolbar.title)
        assertEquals("tea", toolbar.subtitle)

        // Tapping a tag while results show narrows them, and of the four hits only Masala chai may
        // remain.
        tap(menu(main), "Spicy")
        driver.waitUntil { names(main) == listOf("Masala chai") }
    }

    @Test
    fun aSearchWithoutHitsSaysSo() {
        val main = mainScreen()
        search(main, "pizza")
        // The no-hits message is read from the menu fragment's visible texts, and names gives an
        // empty list when the grid is hidden or has no tiles.
        driver.waitUntil { "Nothing was found" in textsIn(menu(main)) }
        assertEquals(emptyList<String>(), names(main))
    }

    // ---- the shared path: launcher → restaurant 1001 → main screen, in the restaurant --------------

    private fun mainScreen(): MainNavigationActivity {
        val list = driver.launch(RestaurantsActivity::class.java)
        driver.current = list
        // The list counts as ready once Teahouse Riverside shows; Teahouse Central is then tapped
        // inside the restaurants view.
        driver.waitUntil { driver.shows("Teahouse Riverside") }
        tap(list.find(R.id.restaurants), "Teahouse Central")
        // started removes intents without a component before it hands back the menu activity.
        val main = started(list) as MainNavigationActivity
        driver.current = main
        // The order-mode dialog is found among the shown dialogs by its question text and answered
        // by tapping inside its window's view tree.
        tap(dialogWith("How would you like to order?").window!!.decorView, "In the restaurant")
        // The screen is ready only when the top-level title shows and the grid has at least one
        // tile, so tests can read names at once.
        driver.waitUntil { title(main) == "Restaurant menu" && names(main).isNotEmpty() }
        return main
    }

    /**
     * The helper waits for the title to equal the group name, so it suits only taps that change
     * the toolbar title, not dishes.
     */
    private fun open(main: MainNavigationActivity, group: String) {
        tap(menu(main), group)
        driver.waitUntil { title(main) == group }
    }

    /**
     * Tapping a dish starts a separate ProductsContentActivity; the helper makes it current and
     * returns once its visible page names the dish.
     */
    private fun openDish(main: MainNavigationActivity, name: String): ProductsContentActivity {
        tap(menu(main), name)
        val product = started(main) as ProductsContentActivity
        driver.current = product
        driver.waitUntil { name in page(product) }
        return product
    }

    private fun search(main: MainNavigationActivity, query: String) {
        // Expanding the item first puts the SearchView in place, and setQuery with false sets the
        // text without submitting it.
        val item = main.find<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, false)
    }

    /** The texts of the product page the pager shows. */
    private fun page(product: ProductsContentActivity): List<String> =
            product.supportFragmentManager.fragments.filterIsInstance<ProductFragment>()
                    .firstOrNull { it.userVisibleHint }?.view?.let { textsIn(it) }.orEmpty()

    /**
     * single() throws unless exactly one ProductsFragment is attached, and !! fails if its view
     * does not exist yet.
     */
    private fun menu(main: MainNavigationActivity): View =
            main.supportFragmentManager.fragments.filterIsInstance<ProductsFragment>().single().view!!

    /**
     * The result is null when the toolbar has no title, and callers compare it with a string, so
     * null simply does not match.
     */
    private fun title(main: MainNavigationActivity) = main.find<Toolbar>(R.id.toolbar).title?.toString()

    /** The names on the menu's tiles, in their order. */
    private fun names(main: MainNavigationActivity): List<String> {
        val grid = menu(main).findViewById<ViewGroup>(R.id.recyclerView)!!
        if (!grid.isShown) return emptyList()
        // Each tile gives its first visible non-blank text as its name, and a tile with no such
        // text makes first() throw.
        return (0 until grid.childCount).map { textsIn(grid.getChildAt(it)).first() }
    }

    private fun started(from: Activity): Activity {
        driver.waitUntil {
            val next = shadowOf(from).peekNextStartedActivity()
            // Intents with no component, such as implicit ones, are taken off the queue so that
            // the peek on the next line reaches the next explicit start.
            if (next != null && next.component == null) shadowOf(from).nextStartedActivity
            shadowOf(from).peekNextStartedActivity()?.component != null
        }
        // Only the peeked explicit start, which has not been consumed, remains for driver.next.
        return driver.next(from)
    }

    private fun dialogWith(text: String) = driver.waitFor {
        // The helper takes the last showing dialog whose visible texts include the text, so a
        // newer dialog with the same text wins over an older one.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in textsIn(it.window!!.decorView) }
    }

    /** Taps the text as a user does: the click lands on the nearest view that takes clicks. */
    private fun tap(root: View, text: String) {
        var view: View = viewWith(root, text) ?: error("no \"$text\" in ${textsIn(root)}")
        // The loop climbs from the text view to the first ancestor with a click listener; a label
        // inside a card, for example, reaches the card, as a real touch would.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun viewWith(view: View, text: String): View? = when {
        // Hidden views and their subtrees are skipped, and the search is depth-first, so the first
        // match in child order wins.
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { viewWith(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun textsIn(view: View): List<String> = when {
        // Every visible non-blank text comes back in depth-first order, and names and page rely on
        // that order.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * This is a non-null lookup for views the screen must have, so a missing id fails here instead
     * of later.
     */
    private fun <V : View> Activity.find(id: Int): V = findViewById<V>(id)!!

    private fun <T : Any> AppDriver.waitFor(get: () -> T?): T {
        var value: T? = null
        // value keeps the result of the call that made the condition true, so that item is
        // returned and get is not called again.
        waitUntil { value = get(); value != null }
        return value!!
    }
}
