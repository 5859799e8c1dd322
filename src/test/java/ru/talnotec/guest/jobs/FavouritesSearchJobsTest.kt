package ru.talnotec.guest.jobs

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.talnotec.guest.R
import ru.talnotec.guest.presentation.SearchResult
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity
import ru.talnotec.guest.view.dialog.SearchDialogFragment

/** Jobs 8-9: the search dialog with tags on / off / any, and favourite dishes. */
@RunWith(RobolectricTestRunner::class)
class FavouritesSearchJobsTest : MenuScreens() {
    /** Nothing in the app opens the dialog or takes its result: a host of the test's own stands in for it. */
    class ResultHost : Fragment(), SearchDialogFragment.Callback {
        var result: SearchResult? = null
        override fun onSearchResult(searchResult: SearchResult) { result = searchResult }
    }

    @Test
    fun searchDialogFiltersByTagsOnOffAndAny() {
        val main = openMenu()
        val host = ResultHost()
        main.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        SearchDialogFragment().show(host.childFragmentManager, "search")
        driver.waitUntil { dialog(main, "search")?.let { findText(it, "Spicy") } != null }
        val search = dialog(main, "search")!!

        // Nothing found: a warning, and the dialog stays.
        (findView(search) { it is EditText } as EditText).setText("pizza")
        idle(400)
        search.findViewById<View>(android.R.id.button1)!!.performClick()
        driver.waitUntil { ShadowToast.showedToast("No dishes found") }
        assertTrue(dialog(main, "search") != null)

        (findView(search) { it is EditText } as EditText).setText("tea")
        clickText(findText(search, "Spicy")!!.parent as View, "No")
        clickText(findText(search, "Popular")!!.parent as View, "Yes")
        clickText(findText(search, "Green")!!.parent as View, "Any")
        idle(400)
        search.findViewById<View>(android.R.id.button1)!!.performClick()
        driver.waitUntil { host.result != null }
        // Gyokuro and Milk oolong are popular teas; Masala chai is spicy.
        assertEquals(SearchResult("tea-spicy,+popular", listOf(102L, 103L)), host.result)
        driver.waitUntil { dialog(main, "search") == null }
    }

    @Test
    fun starDishesAndListFavourites() {
        val main = openMenu()
        val toggle = main.toolbar.menu.findItem(R.id.action_show_favorites).actionView!!
        toggle.performClick()
        driver.waitUntil { driver.shows("You have no favourite dishes yet") }
        toggle.performClick()
        click(main, "Tea")
        star(main, "Masala chai", "Added to favourites")
        star(main, "Milk oolong", "Added to favourites")
        toggle.performClick()
        driver.waitUntil { driver.shows("Favourites") && driver.shows("Masala chai") && driver.shows("Milk oolong") && !driver.shows("Green tea") }

        // The star of a listed dish takes it off the list while it shows.
        star(main, "Milk oolong", "Removed from favourites")
        driver.waitUntil { driver.shows("Masala chai") && !driver.shows("Milk oolong") }
    }

    private fun star(main: MainNavigationActivity, dish: String, toast: String) {
        click(main, dish)
        val card = nextActivity(main)
        driver.waitUntil { starOf(card, dish) != null }
        val shown = shadowOf(driver.app).shownToasts.size
        starOf(card, dish)!!.performClick()
        driver.waitUntil { shadowOf(driver.app).shownToasts.drop(shown).any { (it.view as TextView).text == toast } }
        card.finish()
        driver.current = main
        // The same message twice within 2 s shows once.
        idle(2100)
    }

    /** The star on the page of [dish] (the pager keeps its neighbours' pages too). */
    private fun starOf(card: Activity, dish: String): View? {
        var page: View? = findText(card.window.decorView, dish) ?: return null
        while (page != null && page.findViewById<View>(R.id.imageFavorite) == null) page = page.parent as? View
        return page?.findViewById(R.id.imageFavorite)
    }
}
