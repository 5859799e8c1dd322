/*
 * Hosts RestaurantFragment in the single-fragment container and counts the fragment's active state
 * as a back stack.
 */
package ru.talnotec.guest.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.talnotec.guest.R
import ru.talnotec.guest.view.fragment.BaseFragment
import ru.talnotec.guest.view.fragment.RestaurantFragment

class RestaurantActivity : SingleFragmentActivity() {

    override fun initFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment, so one is added only on
        // first creation.
        if (savedInstanceState == null)
            showFragment(RestaurantFragment.newInstance())
    }

    /**
     * True if the base check finds a back stack, or if the fragment in the container is a
     * BaseFragment whose isActive is true; otherwise false.
     */
    override fun hasBackStack(): Boolean {
        return super.hasBackStack() || (supportFragmentManager
                .findFragmentById(R.id.fragment_container) as? BaseFragment)?.isActive ?: false
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, RestaurantActivity::class.java)
        }
    }
}
