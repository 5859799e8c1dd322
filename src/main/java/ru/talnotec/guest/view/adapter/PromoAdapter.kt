/*
 * Pages through news items as inflated promo views, using each page's root view as its pager key.
 * Replacing items rebuilds all pages.
 */
package ru.talnotec.guest.view.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.talnotec.guest.databinding.ItemPromoBinding
import ru.talnotec.guest.presentation.model.NewsItem
import ru.talnotec.guest.view.behavior.NewsCallback

class PromoAdapter(private val context: Context) : PagerAdapter() {
    private val inflater = LayoutInflater.from(context)
    var items: List<NewsItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var callback: NewsCallback? = null

    /**
     * instantiateItem returns the root view, so a view matches only its own key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = items.size

    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating with the container attached adds the page, and destroyItem removes the same
        // view. callback is read only here, so a later change reaches only new pages.
        val binding = ItemPromoBinding.inflate(inflater, container, true)
        binding.news = items[position]
        binding.callback = callback
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
