/*
 * A base for activities that show one fragment. onCreate inflates the shared layout, makes its
 * toolbar the action bar with the theme's up icon, and sends navigation clicks to onBackPressed.
 * It then calls initFragment, where subclasses call showFragment to put their fragment in
 * fragment_container.
 */
package ru.talnotec.guest.view.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import ru.talnotec.guest.databinding.ActSingleFragmentBinding
import ru.talnotec.guest.teahouse.R

abstract class SingleFragmentActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initFragment runs; reading it earlier throws.
     */
    override lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActSingleFragmentBinding>(this, R.layout.act_single_fragment)
        toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        TypedValue().let {
            if (theme.resolveAttribute(com.sangcomz.fishbun.R.attr.homeAsUpIndicator, it, true))
                binding.toolbar.setNavigationIcon(it.resourceId)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Called last, so subclasses see the toolbar and action bar already set up.
        initFragment(savedInstanceState)
    }

    abstract fun initFragment(savedInstanceState: Bundle?)

    protected fun showFragment(fragment: Fragment) {
        replaceFragment(ru.talnotec.guest.R.id.fragment_container, fragment)
    }
}
