/*
 * Shows a product's specificities in a list dialog, lets the user set counts and keeps OK enabled
 * only while the used gravity fits the product's range. The factory packs a product id and the
 * current item specificities into the arguments, and on first creation onCreate passes them to the
 * presenter. The product then arrives through showProduct, which stores it and fills the adapter
 * with view copies. Counts edited in the list are written back into the stored product on pause
 * and on OK. The final list reaches the host Callback through deliverSelection, and close reports
 * the dialog as closed.
 */
package ru.talnotec.guest.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.databinding.ObservableField
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import ru.talnotec.guest.databinding.FrSpecificitiesBinding
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.SpecifPresenter
import ru.talnotec.guest.presentation.model.ItemSpecificity
import ru.talnotec.guest.presentation.model.ProductWithSpecificities
import ru.talnotec.guest.presentation.model.Specificity
import ru.talnotec.guest.presentation.view.SpecifView
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.SpecifAdapter
import ru.talnotec.util.intValue
import ru.talnotec.util.setOnSingleClickListener
import javax.inject.Inject

class SpecifDialog : PresenterDialog<SpecifPresenter, SpecifView>(), SpecifView, SpecifAdapter.Callback {

    override val mvpView: SpecifView
        get() = specifView

    /**
     * The dialog is its own SpecifView: mvpView and specifView both resolve to this reference.
     */
    private val view = this

    @Inject
    override lateinit var presenter: SpecifPresenter
    protected val specifPresenter: SpecifPresenter
        get() = presenter

    protected val specifView: SpecifView
        get() = view

    private lateinit var binding: FrSpecificitiesBinding

    private val adapter = SpecifAdapter().apply { setCallback(this@SpecifDialog) }

    /**
     * Null until showProduct runs; until then syncing and the gravity check do nothing.
     */
    private var product: ProductWithSpecificities? = null

    override fun showProduct(productWithSpecificities: ProductWithSpecificities) {
        this.product = productWithSpecificities
        binding.title.text = productWithSpecificities.name
        adapter.setTotalGravity(productWithSpecificities.gravityMax)
        // Each specificity becomes a separate view model with name and count wrapped in
        // ObservableField, so list edits change the copy, not the product, until syncSpecificities
        // copies the counts back.
        adapter
            .setItems(productWithSpecificities.specificities.map { specificity ->
                ru.talnotec.guest.view.model.Specificity(
                    specificity.id,
                    ObservableField(specificity.name),
                    specificity.isGroup,
                    specificity.isCommon,
                    specificity.isOneInGroup,
                    specificity.groupId,
                    specificity.gravity,
                    specificity.price,
                    specificity.isRepeat,
                    ObservableField(specificity.count)
                )
            })
    }

    override fun close() {
        getCallback<Callback>()?.onSpecifDialogClosed(this)
    }

    override fun onAttach(context: Context) {
        // The presenter is injected before super.onAttach, so the lateinit field is set before the
        // inherited attach code runs.
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads only on first creation; after a restore with saved state the request is not
        // repeated. The !! throws if the arguments lack the item list.
        if (savedInstanceState == null) {
            arguments?.let {
                specifPresenter.updateSpecificities(
                    it.getLong("productId"),
                    it.getParcelableArrayList("itemSpecificities")!!
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DataBindingUtil.inflate(
            activity!!.layoutInflater,
            R.layout.fr_specificities,
            null,
            false
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // OK and Cancel get null listeners here; their handlers are attached in onStart.
        return AlertDialog.Builder(activity!!)
            .setView(binding.root)
            .setPositiveButton(R.string.title_dialog_button_ok, null)
            .setNeutralButton(R.string.title_dialog_button_cancel, null)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
    }

    override fun onStart() {
        super.onStart()
        getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnSingleClickListener { specifPresenter.cancel() }
        // OK writes the list's counts into the product before asking the presenter to confirm, so
        // confirmation sees the latest counts.
        getButton(DialogInterface.BUTTON_POSITIVE)?.setOnSingleClickListener {
            syncSpecificities()
            specifPresenter.confirmSelection()
        }
    }

    /**
     * The range is inclusive: with gravityMin 2 and gravityMax 5, a gravity of 5 enables OK and 6
     * disables it.
     */
    override fun onUsedGravityChanged(gravity: Int) {
        product?.also { product ->
            getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled =
                product.gravityMin <= gravity && product.gravityMax >= gravity
        }
    }

    override fun onPause() {
        super.onPause()
        // Pushes the current counts to the presenter whenever the dialog leaves the foreground.
        syncSpecificities()
    }

    // Copies the counts chosen in the list back into the product model
    private fun syncSpecificities() {
        // All counts are zeroed first so items no longer selected lose their old count; selected
        // items are then matched by id, and ids with no match are skipped. Example: ids 1, 2, 3
        // with counts 1, 2, 0 and one selected item id 2 with count 3 give 0, 3, 0.
        product?.also { product ->
            product.specificities.forEach { it.count = 0 }
            adapter.getSelectedItems()
                .forEach { uiSpecif ->
                    product.specificities
                        .firstOrNull { it.id == uiSpecif.id }
                        ?.let { it.count = uiSpecif.count.intValue }
                }
            specifPresenter.updateProduct(product)
        }
    }

    override fun deliverSelection(itemSpecificities: List<ItemSpecificity>) {
        getCallback<Callback>()?.onSpecificitiesSelected(itemSpecificities)
    }

    interface Callback {
        fun onSpecificitiesSelected(specificities: List<ItemSpecificity>)
        fun onSpecifDialogClosed(dialog: SpecifDialog)
    }

    companion object {

        fun newInstance(
            productId: Long,
            itemSpecificity: List<ItemSpecificity>
        ): SpecifDialog {
            // The list is copied into an ArrayList because the bundle stores parcelable lists in
            // that type; both writes are skipped when arguments is null.
            return SpecifDialog()
                .also {
                    with(it.arguments) {
                        this?.putLong("productId", productId)
                        this?.putParcelableArrayList(
                            "itemSpecificities",
                            ArrayList(itemSpecificity)
                        )
                    }
                }
        }
    }
}
