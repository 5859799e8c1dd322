/*
 * Shows one dish's details and lets the guest mark it as a favourite, leave a review, or go to the
 * account screen when the presenter asks for it. The product id comes from the fragment arguments
 * set by newInstance and is used as the key both to obtain the presenter from the injected factory
 * and to remove it again once detaching finishes. The presenter drives the screen by calling
 * showProduct, showReview, showAccountRequired and showAccount. Dialog results come back through
 * the InfoDialog and ReviewDialog callbacks and are passed on to the presenter.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import javax.inject.Inject
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag
import ru.talnotec.guest.databinding.FProductBinding
import ru.talnotec.guest.databinding.ViewTagBinding
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.ProductPresenter
import ru.talnotec.guest.presentation.ProductPresenterFactory
import ru.talnotec.guest.presentation.model.Product
import ru.talnotec.guest.presentation.model.Review
import ru.talnotec.guest.presentation.view.ProductView
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.activity.AccountActivity
import ru.talnotec.guest.view.adapter.DEFAULT_COUNT_FORMAT
import ru.talnotec.guest.view.dialog.InfoDialog
import ru.talnotec.guest.view.dialog.ReviewDialog
import ru.talnotec.util.isZero
import ru.talnotec.util.setOnSingleClickListener
import ru.talnotec.util.setVisible

/**
 * Информация о блюде.
 */
class ProductFragment : PresenterFragment<ProductPresenter, ProductView>(), ProductView,
        InfoDialog.Callback, ReviewDialog.Callback {

    /**
     * Callback информации о блюде.
     */
    interface Callback {

        /**
         * Уведомление о том, можно ли добавить блюдо в заказ.
         *
         * @param productId Идентификатор блюда
         * @param isAddAllowed Можно ли добавить
         */
        fun onAddAllowedChanged(productId: Long, isAddAllowed: Boolean)
    }

    @Inject
    lateinit var productPresenterFactory: ProductPresenterFactory

    /**
     * Assigned in onAttach, so it can be used only after the fragment is attached.
     */
    override lateinit var presenter: ProductPresenter

    private lateinit var binding: FProductBinding

    override val mvpView: ProductView
        get() = productView

    protected val productView: ProductView
        get() = this

    override fun onAttach(context: Context) {
        // Injection must come first because productPresenterFactory is read a few lines below.
        appComponent.inject(this)

        super.onAttach(context)

        // A missing argument falls back to id 0, so the fragment still gets a presenter.
        presenter = productPresenterFactory.obtainPresenter(arguments?.getLong(PRODUCT_ID_ARG) ?: 0L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): android.view.View {
        binding = FProductBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun showProduct(product: Product) {
        // The host is told first, so its add control follows every update, including ones that do
        // not rebind the product.
        getCallback(Callback::class.java)?.onAddAllowedChanged(product.id, product.isAddAllowed)

        // The bound product is copied with the new count and favourite flag and compared with the
        // new product. The product is rebound only if it still differs, meaning some other field
        // changed; a null binding always rebinds. Count and favourite changes reach the screen
        // through dopInfo and the star icon instead.
        if (binding.product?.copy()?.apply {
                    count = product.count
                    isFavorite = product.isFavorite
                } != product) {
            binding.product = product
        }

        // Worked example: count non-zero and weight "250" gives "<formatted count> <count string>
        // * 250". A zero count leaves only "250". A weight of "0" or a blank weight leaves only
        // the count part. If both are empty, the result is an empty string.
        var dopInfo = if (product.count.isZero()) ""
        else "${DEFAULT_COUNT_FORMAT.format(product.count)} ${getString(R.string.count)}"

        val weight = if (product.weight.isNotBlank() && product.weight != "0") product.weight else ""

        dopInfo = when {
            dopInfo.isNotBlank() && weight.isNotBlank() -> "$dopInfo * $weight"
            else -> dopInfo + weight
        }

        binding.dopInfo = dopInfo

        showTags(binding.tags, product.tags)

        binding.imageFavorite.setImageResource(
                if (product.isFavorite) R.drawable.ic_star_yellow else R.drawable.ic_star_white)
        // The listeners are set again on each call and replace the earlier ones.
        binding.imageFavorite.setOnSingleClickListener {
            presenter.onClickFavorites()
        }

        binding.imageReview.setOnSingleClickListener {
            presenter.showReviewForm()
        }
    }

    /**
     * Отображает теги.
     */
    private fun showTags(layout: ViewGroup, tags: List<ProductTag>) {
        val inflater = LayoutInflater.from(layout.context)

        // Old tag views are cleared first so that repeated showProduct calls do not stack
        // duplicates.
        layout.removeAllViews()

        if (tags.isEmpty()) {
            layout.setVisible(false)
        } else {
            tags.forEach {
                addTagView(inflater, layout, it.name, it.icon)
            }

            layout.setVisible(true)
        }
    }

    /**
     * Добавляет тег.
     */
    private fun addTagView(inflater: LayoutInflater, layout: ViewGroup, title: String, icon: String) {
        // The view is inflated without attaching it, and the next lines add it to the layout
        // explicitly.
        val view = ViewTagBinding.inflate(inflater, layout, false).apply {
            this.icon = icon
            this.title = title
        }

        layout.addView(view.root)
    }

    override fun onDetachFinished() {
        // The same argument key is used as in onAttach, so the presenter that gets removed is the
        // one that was obtained.
        productPresenterFactory.removePresenter(arguments?.getLong(PRODUCT_ID_ARG) ?: 0L)

        super.onDetachFinished()
    }

    override fun showReview(review: Review) {
        showDialog(ReviewDialog.newInstance(review))
    }

    override fun onReviewSubmitted(dialog: ReviewDialog, review: Review,
                                   attachedFiles: List<Uri>) {
        // The dialog is dismissed first; only the review itself is passed to the presenter.
        dialog.dismiss()

        presenter.sendReview(review)
    }

    override fun onReviewCancelled(dialog: ReviewDialog, review: Review) {
        dialog.dismiss()
    }

    override fun showAccountRequired(descriptionResId: Int) {
        val dialog = InfoDialog.newInstance(
                REQUEST_AUTH,
                titleResId = R.string.title_account,
                descriptionResId = descriptionResId,
                buttonIds = intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL),
                buttonNamesIds = intArrayOf(
                        R.string.action_fill_in,
                        R.string.title_dialog_button_cancel))

        showDialog(dialog)
    }

    override fun onButtonClicked(dialog: InfoDialog, requestCode: Int, buttonId: Int) {
        dialog.dismiss()

        // Only the positive button ("fill in") acts; the neutral cancel button and a cancelled
        // dialog just dismiss.
        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
            when (requestCode) {
                REQUEST_AUTH -> presenter.openAccount()
            }
        }
    }

    override fun onCancelled(dialog: InfoDialog, requestCode: Int) {
        dialog.dismiss()
    }

    override fun showAccount() {
        startActivityForResult(AccountActivity.createIntent(activity!!), REQUEST_LOGIN)
    }

    companion object {

        private const val PRODUCT_ID_ARG = "PRODUCT_ID_ARG"

        private const val REQUEST_AUTH = 1
        private const val REQUEST_LOGIN = 1

        /**
         * Создаёт новый экземпляр фрагмента.
         *
         * @param productId Идентификатор блюда
         */
        fun newInstance(productId: Long) = ProductFragment().apply {
            // An existing arguments bundle is reused, so any values already in it are kept.
            arguments = (arguments ?: Bundle()).apply {
                putLong(PRODUCT_ID_ARG, productId)
            }
        }
    }
}
