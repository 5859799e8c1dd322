/*
 * Serves one fragment per Page, each created by pageFactory, and records the live fragment
 * instance for each position so that callers can reach it with getFragment. Pages are fixed at
 * construction, so getCount, getPage and indexOfPage all read the same list.
 */
package ru.talnotec.guest.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.SparseArray
import android.view.ViewGroup
import ru.talnotec.guest.view.adapter.pager.Page
import ru.talnotec.guest.view.adapter.pager.PageFactory
import ru.talnotec.guest.view.fragment.BaseFragment

class PagerAdapter(
        private val pageFactory: PageFactory<out BaseFragment>,
        private val pages: List<Page>,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    private val fragments = SparseArray<Any>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any = instantiateFragment(container, position)

    @Suppress("UNCHECKED_CAST")
    fun instantiateFragment(container: ViewGroup, position: Int): BaseFragment {
        // super.instantiateItem may return a fragment the FragmentManager already holds, without
        // calling getItem, so recording it here also captures reattached fragments.
        val view = super.instantiateItem(container, position) as BaseFragment
        fragments.put(position, view)
        return view
    }

    override fun getItem(position: Int): Fragment = pageFactory.createFragment(pages[position])

    override fun getCount(): Int = pages.size

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Dropping the entry keeps the map limited to fragments that are still attached.
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    /**
     * Returns null when no fragment is recorded for the position, which includes positions that
     * have been destroyed or not yet instantiated.
     */
    fun <T : Fragment> getFragment(position: Int): T? = fragments.get(position) as? T

    fun getPage(position: Int): Page = pages[position]

    /**
     * Returns -1 when the page is not in the list.
     */
    fun indexOfPage(page: Page): Int = pages.indexOf(page)
}
