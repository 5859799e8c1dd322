/*
 * Runs an online payment in a single fragment and reports the outcome to the caller as an activity
 * result. The result is RESULT_OK when the payment finished, or when the fragment reports a
 * completed payment on back press, and RESULT_CANCELED otherwise.
 */
package ru.talnotec.guest.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.talnotec.guest.R
import ru.talnotec.guest.presentation.view.OnlinePaymentView
import ru.talnotec.guest.view.fragment.OnlinePaymentFragment

class OnlinePaymentActivity : SingleFragmentActivity(), OnlinePaymentView {

    companion object {

        private const val PAYMENT_URL = "paymentUrl"

        fun createIntent(context: Context, paymentUrl: String) =
                Intent(context, OnlinePaymentActivity::class.java).apply {
                    putExtra(PAYMENT_URL, paymentUrl)
                }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            // The URL extra is required; createIntent always supplies it, and a missing one throws
            // here.
            val paymentUrl = intent.getStringExtra(PAYMENT_URL)!!
            showFragment(OnlinePaymentFragment.newInstance(paymentUrl))
        }
    }

    override fun onPaymentFinished() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPaymentFailed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onBackPressed() {
        val paymentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? OnlinePaymentFragment
        // A missing fragment, or one that has not recorded a completed payment, makes back press
        // return RESULT_CANCELED.
        val paymentCompleted = paymentFragment?.paymentResult ?: false
        val result = if (paymentCompleted) Activity.RESULT_OK else Activity.RESULT_CANCELED
        setResult(result)
        finish()
    }
}
