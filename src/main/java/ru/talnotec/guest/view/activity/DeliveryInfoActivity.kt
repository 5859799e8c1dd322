package ru.talnotec.guest.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.talnotec.guest.view.fragment.DeliveryInfoFragment

/**
 * Hosts the delivery setup. Finishes with RESULT_OK once the delivery order is set up.
 */
class DeliveryInfoActivity : SingleFragmentActivity(), DeliveryInfoFragment.Callback {

    override fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null)
            showFragment(DeliveryInfoFragment.newInstance())
    }

    override fun onSetupCompleted() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Back to the order, where the order can be sent again.
     */
    override fun onOrderRetry() {
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, DeliveryInfoActivity::class.java)
        }
    }
}
