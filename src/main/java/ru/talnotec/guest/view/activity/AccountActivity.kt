/*
 * Hosts a two-tab account screen: a view pager whose pages are built on demand through
 * createFragment, kept in step with a bottom navigation bar. Taps on the bar move the pager
 * through selectPage, and page changes move the bar's check mark and the toolbar title, so either
 * control drives the other. Titles pass through onTitleUpdate, which lets only the visible
 * fragment reach BaseActivity. An intent from createOrdersHistoryIntent opens straight on the
 * orders history tab.
 */
package ru.talnotec.guest.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.MenuItem
import ru.talnotec.guest.R
import ru.talnotec.guest.databinding.ActAccountBinding
import ru.talnotec.guest.view.adapter.PagerAdapter
import ru.talnotec.guest.view.adapter.pager.Page
import ru.talnotec.guest.view.adapter.pager.PageFactory
import ru.talnotec.guest.view.fragment.BaseFragment
import ru.talnotec.guest.view.fragment.ClientFragment
import ru.talnotec.guest.view.fragment.OrdersHistoryFragment
import ru.talnotec.util.setOnPageSelectedListener

class AccountActivity : BaseActivity(), PageFactory<BaseFragment>, ClientFragment.Callback {

    private lateinit var binding: ActAccountBinding

    /**
     * Tab order in the pager follows this list. Each page id is also the id of its bottom bar menu
     * item, and the listeners rely on that to map between them.
     */
    private val pages = listOf(
            Page(R.id.tab_account),
            Page(R.id.tab_orders_history))

    private val pagerAdapter = PagerAdapter(this, pages, supportFragmentManager)

    override val toolbar: Toolbar
        get() = binding.toolbar

    companion object {

        private const val ACTION_TYPE = "ACTION_TYPE"

        fun createIntent(context: Context): Intent = Intent(context, AccountActivity::class.java)

        /**
         * onCreate checks only that this extra is present, not its value.
         */
        fun createOrdersHistoryIntent(context: Context) = Intent(context, AccountActivity::class.java).apply {
            putExtra(ACTION_TYPE, 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActAccountBinding>(this, R.layout.act_account)
        setSupportActionBar(toolbar)

        val indicator = TypedValue()
        // The theme's up arrow is used when the attribute resolves; otherwise the toolbar keeps
        // its default icon.
        if (theme.resolveAttribute(R.attr.homeAsUpIndicator, indicator, true)) {
            binding.toolbar.setNavigationIcon(indicator.resourceId)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.bottomBar.setOnNavigationItemSelectedListener { item ->
            selectPage(item)
        }

        // Keep the bottom bar selection and the title in sync with the shown page
        binding.pager.setOnPageSelectedListener { position ->
            val page = pagerAdapter.getPage(position)
            binding.bottomBar.menu.findItem(page.id).isChecked = true
            (pagerAdapter.getFragment(position) as BaseFragment?)?.let { onTitleUpdate(it) }
        }
        // The adapter is attached before currentItem is set below, since the pager can only move
        // to a page once it has an adapter.
        binding.pager.adapter = pagerAdapter

        if (intent.hasExtra(ACTION_TYPE)) {
            binding.pager.currentItem = pages.indexOf(Page(R.id.tab_orders_history))
            // Removing the extra stops a later onCreate that sees this same intent from forcing
            // the tab again.
            intent.removeExtra(ACTION_TYPE)
        }
    }

    // Only the fragment visible to the user may change the title
    override fun onTitleUpdate(fragment: BaseFragment) =
            if (fragment.userVisibleHint) super.onTitleUpdate(fragment) else false

    private fun selectPage(item: MenuItem): Boolean {
        // Returns true even when no page matches the item, so the bar still shows the tapped item
        // as selected.
        pages.firstOrNull { it.id == item.itemId }?.let { binding.pager.currentItem = pagerAdapter.indexOfPage(it) }
        return true
    }

    /**
     * Called by the pager adapter when a page's fragment is first needed; an id outside pages
     * throws.
     */
    override fun createFragment(page: Page): BaseFragment = when (page.id) {
        R.id.tab_account -> ClientFragment.newInstance()
        R.id.tab_orders_history -> OrdersHistoryFragment.newInstance()
        else -> throw IllegalArgumentException("Unknown page id ${page.id}")
    }

    override fun finishWithResult() {
        // callingActivity is non-null only when this screen was started for a result; otherwise
        // the call does nothing.
        if (callingActivity != null) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
