/*
 * Shows SelectAddressFragment for the client id passed to newIntent and, once an address is
 * picked, returns it to the caller under DeliveryInfoFragment.EXTRA_ADDRESS with RESULT_OK.
 */
package ru.talnotec.guest.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.view.fragment.DeliveryInfoFragment
import ru.talnotec.guest.view.fragment.SelectAddressFragment

class SelectAddressActivity : SingleFragmentActivity(), SelectAddressFragment.Callback {

    override fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null)
            // If the intent has no client id, the fragment gets 0L.
            showFragment(SelectAddressFragment.newInstance(intent.getLongExtra("extra_client_id", 0L)))
    }

    override fun onAddressSelected(address: Address) {
        setResult(Activity.RESULT_OK, Intent().putExtra(DeliveryInfoFragment.EXTRA_ADDRESS, address))
        // supportFinishAfterTransition finishes the activity and lets any shared-element return
        // transition play first.
        supportFinishAfterTransition()
    }

    companion object {
        fun newIntent(context: Context, clientId: Long): Intent {
            return Intent(context, SelectAddressActivity::class.java)
                    .putExtra("extra_client_id", clientId)
        }
    }
}
