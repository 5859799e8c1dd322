/*
 * Hosts AboutAppFragment in a single-fragment activity; createIntent builds the explicit intent
 * that starts it.
 */
package ru.talnotec.guest.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.talnotec.guest.view.fragment.AboutAppFragment

class AboutAppActivity : SingleFragmentActivity() {

    override fun initFragment(savedInstanceState: Bundle?) {
        // After recreation the saved state brings the fragment back, so the fragment is shown only
        // on first creation.
        if (savedInstanceState == null)
            showFragment(AboutAppFragment.newInstance())
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AboutAppActivity::class.java)
        }
    }
}
