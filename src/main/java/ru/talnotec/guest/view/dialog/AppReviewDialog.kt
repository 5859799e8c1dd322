/*
 * Shows an app review form inside an alert dialog. The form is bound to a review object kept in
 * the base class's savable state. The rating bar writes into that review as it changes and shows
 * the details group only for low ratings. Button handlers are attached in onStart and report to
 * the host through the Callback interface. They do not let the dialog close itself, so the host
 * decides when to dismiss it.
 */
package ru.talnotec.guest.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import ru.talnotec.guest.databinding.DAppReviewBinding
import ru.talnotec.guest.presentation.model.AppReview
import ru.talnotec.guest.teahouse.R
import ru.talnotec.util.setVisible

class AppReviewDialog : BaseDialogFragment() {

    interface Callback {
        fun onReviewSubmitted(dialog: AppReviewDialog, review: AppReview)
        fun onReviewCancelled(dialog: AppReviewDialog)
    }

    private var review: AppReview by createState(AppReview())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts from the review passed in arguments, or from an empty review when none was given.
        review = arguments?.getParcelable<AppReview>(ARG_APP_REVIEW) ?: AppReview()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DAppReviewBinding.inflate(activity!!.layoutInflater, null, false)
        binding.appReview = review
        // Changes the same review object that the binding shows, so the submitted review carries
        // the latest rating.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            review.rating = rating
            // details are shown only for ratings below the positive threshold
            binding.reviewDetailsGroup.setVisible(rating < review.minPositiveRating)
        }
        val dialog = AlertDialog.Builder(activity!!)
            .setTitle(R.string.info_app_review)
            .setView(binding.root)
            .setPositiveButton(R.string.title_dialog_button_ok, null)
            .setNeutralButton(R.string.title_dialog_button_cancel, null)
            .create()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The buttons exist only once super.onStart has shown the dialog; replacing their click
        // listeners keeps the dialog open after a press.
        getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            getCallback(Callback::class.java)?.onReviewSubmitted(this, review)
        }
        getButton(AlertDialog.BUTTON_NEUTRAL)?.setOnClickListener {
            getCallback(Callback::class.java)?.onReviewCancelled(this)
        }
    }

    companion object {
        private const val ARG_APP_REVIEW = "arg_app_review"

        fun newInstance(appReview: AppReview): AppReviewDialog {
            return AppReviewDialog().apply {
                // arguments is never null here, because the base class creates it during
                // construction.
                arguments?.putParcelable(ARG_APP_REVIEW, appReview)
            }
        }
    }

}
