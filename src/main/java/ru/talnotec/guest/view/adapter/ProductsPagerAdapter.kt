/*
 * Pages through one ProductFragment per product id, and rebuilds the pages whenever the id list is
 * replaced.
 */
package ru.talnotec.guest.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import ru.talnotec.guest.view.fragment.BaseFragment
import ru.talnotec.guest.view.fragment.ProductFragment

class ProductsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var productIds: List<Long> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): Fragment = createFragment(position)

    /**
     * position must index productIds, and each call builds a new fragment.
     */
    fun createFragment(position: Int): BaseFragment = ProductFragment.newInstance(productIds[position])

    override fun getCount(): Int = productIds.size

    /**
     * POSITION_NONE makes the pager recreate every page after notifyDataSetChanged, so new ids
     * show.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
}
