/*
 * Lets the user fill in a review with ratings and attach images, then hands the review and the
 * chosen image Uris to the Callback on send, or the review on cancel. newInstance stores the
 * review, the initial files and an attach flag in arguments. onCreate copies the first two into
 * properties made by createState only when there is no saved state, so a recreated dialog does not
 * reload them from arguments. onCreateDialog builds the view from those properties, and onStart
 * wires the buttons. Picker results and image clicks update attachUris and the adapter together.
 */
package ru.talnotec.guest.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.PicassoAdapter
import ru.talnotec.guest.databinding.DReviewBinding
import ru.talnotec.guest.presentation.model.AttachItem
import ru.talnotec.guest.presentation.model.Review
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.AttachedImagesAdapter
import ru.talnotec.guest.view.adapter.RatingsAdapter
import ru.talnotec.util.setOnSingleClickListener
import java.util.ArrayList

class ReviewDialog : BaseDialogFragment(), AttachedImagesAdapter.Callback {

    companion object {

        fun newInstance(
                review: Review,
                attachedFiles: List<Uri> = emptyList(),
                isAttachEnabled: Boolean = false
        ): ReviewDialog {
            return ReviewDialog().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable("review", review)
                    // putParcelableArrayList needs an ArrayList, so the list is copied into one.
                    putParcelableArrayList("files", ArrayList<Uri>(attachedFiles))
                    putBoolean("attachEnabled", isAttachEnabled)
                }
            }
        }
    }

    interface Callback {
        fun onReviewSubmitted(dialog: ReviewDialog, review: Review, attachUris: List<Uri>)
        fun onReviewCancelled(dialog: ReviewDialog, review: Review)
    }

    private var review by createState<Review>(Review())
    private var attachUris by createState<List<Uri>>(emptyList())

    private val attachedImagesAdapter = AttachedImagesAdapter().apply { setCallback(this@ReviewDialog) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // A missing review argument falls back to an empty Review().
            review = arguments?.getParcelable("review") ?: Review()
            attachUris = arguments?.getParcelableArrayList("files") ?: emptyList<Uri>()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity!!)
        // A title resource wins over the text title, and 0 means there is no resource. If both are
        // empty, the dialog has no title.
        if (review.titleResId != 0) {
            builder.setTitle(review.titleResId)
        } else if (review.title.isNotBlank()) {
            builder.setTitle(review.title)
        }

        val binding = DReviewBinding.inflate(activity!!.layoutInflater, null, false).apply {
            this.review = this@ReviewDialog.review
            val adapter = RatingsAdapter()
            adapter.setItems(this@ReviewDialog.review.ratings)
            ratings.setAdapter(adapter)
            ratings.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))

            // The adapter is filled from attachUris before it is attached to the images list.
            refreshAttachedImages()
            images.setAdapter(attachedImagesAdapter)
        }

        builder.setView(binding.root)

        // The listeners are null here. onStart replaces them on the buttons themselves, which also
        // replaces AlertDialog's own click handling that would dismiss the dialog.
        builder.setPositiveButton(R.string.action_button_send, null)
        if (arguments?.getBoolean("attachEnabled") == true) {
            // The attach button is added only when the attachEnabled flag was passed as true.
            builder.setNegativeButton(R.string.action_attach_images, null)
        }
        builder.setNeutralButton(R.string.title_dialog_button_cancel, null)

        val dialog = builder.create()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Buttons exist only after the dialog is shown, so they are wired in onStart, again on
        // each start.
        getButton(AlertDialog.BUTTON_POSITIVE)?.setOnSingleClickListener {
            getCallback(Callback::class.java)?.onReviewSubmitted(this, this.review, attachUris)
        }

        getButton(AlertDialog.BUTTON_NEUTRAL)?.setOnSingleClickListener {
            getCallback(Callback::class.java)?.onReviewCancelled(this, this.review)
        }

        getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnSingleClickListener {
            openImagePicker()
        }
    }

    private fun openImagePicker() {
        // The picker opens with the current attachUris already selected and allows 1 to 5 images.
        // Its result arrives in onActivityResult.
        FishBun.with(this)
                .setImageAdapter(PicassoAdapter())
                .setSelectedImages(ArrayList<Uri>(attachUris))
                .setMaxCount(5)
                .setMinCount(1)
                .setAlbumSpanCount(2, 3)
                .startAlbum()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any OK result with data counts as the picker's result.
        // The picked list replaces attachUris as a whole, and !! throws if the "intent_path" extra
        // is missing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val list = data.getParcelableArrayListExtra<Uri>("intent_path")!!
            attachUris = list
            refreshAttachedImages()
        }
    }

    override fun onItemClick(item: AttachItem) {
        // Uris are matched by their string form, the same form that refreshAttachedImages puts in
        // imageUrl. For example, [a, b] with item b clicked becomes [a]. Every equal duplicate is
        // removed too.
        attachUris = attachUris.filter { it.toString() != item.imageUrl }
        attachedImagesAdapter.removeItem(item)
    }

    private fun refreshAttachedImages() {
        attachedImagesAdapter.setItems(attachUris.map { AttachItem(it.toString()) })
    }
}
