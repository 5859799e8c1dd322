/*
 * Hosts RestaurantsFragment with the action bar hidden. It passes the fragment an in-app message
 * from the launch intent, and one from a later intent through onNewIntent. Back presses go to the
 * fragment while it is active, and otherwise to normal activity handling.
 */
package ru.talnotec.guest.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.fragment.BaseFragment
import ru.talnotec.guest.view.fragment.RestaurantsFragment

class RestaurantsActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, which inflates the layout, so the views get this
        // theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        supportActionBar?.hide()
        if (savedInstanceState == null) {
            // Without the extra the fragment gets a null message.
            val inAppMessage = intent.getParcelableExtra<InAppMessage>("extra_in_app_message")
            showFragment(RestaurantsFragment.newInstance(inAppMessage))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(ru.talnotec.guest.R.id.fragment_container) as? RestaurantsFragment)?.apply {
            if (isActive) handleBackPress()
            else
                super.onBackPressed()
        }
    }

    /**
     * After the up button is shown or hidden, onTitleUpdate runs again for the current fragment so
     * the toolbar updates.
     */
    fun setHomeButtonEnabled(enable: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enable)
        (supportFragmentManager.findFragmentById(ru.talnotec.guest.R.id.fragment_container) as? BaseFragment)?.let { onTitleUpdate(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("extra_in_app_message")) {
            (supportFragmentManager.findFragmentById(ru.talnotec.guest.R.id.fragment_container) as? RestaurantsFragment)?.showInAppMessage(intent.getParcelableExtra<InAppMessage>("extra_in_app_message")!!)
            // The extra is removed from the delivered intent after the fragment has been given the
            // message.
            intent.removeExtra("extra_in_app_message")
        }
    }
}
