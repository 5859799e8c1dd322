/*
 * Edits an order item with a presenter. It either adds a product with a starting count or sets
 * specificities on an existing order item, chosen by the operation stored in the launching intent.
 * The activity loads the data once, on first creation, and then acts as the presenter's view: it
 * shows the specificities dialog and forwards the user's choice or cancellation back. The
 * presenter ends the flow through close or finishWithMessage, and both finish without a transition
 * animation.
 */
package ru.talnotec.guest.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.math.BigDecimal
import javax.inject.Inject
import ru.talnotec.guest.presentation.ItemEditorPresenter
import ru.talnotec.guest.presentation.ItemEditorPresenter.Operation
import ru.talnotec.guest.presentation.model.ItemSpecificity
import ru.talnotec.guest.presentation.view.ItemEditorView
import ru.talnotec.guest.view.dialog.SpecifDialog

class ItemEditorActivity : PresenterActivity<ItemEditorPresenter, ItemEditorView>(), ItemEditorView, SpecifDialog.Callback {

    @Inject
    override lateinit var presenter: ItemEditorPresenter

    override val mvpView = this

    companion object {

        private const val EXTRA_PRODUCT_ID = "extra_product_id"
        private const val EXTRA_INITIAL_COUNT = "extra_initial_count"
        private const val EXTRA_EDITOR_REQUEST = "extra_editor_request"
        private const val EXTRA_ORDER_ITEM_ID = "extra_order_item_id"

        fun createAddProductIntent(context: Context, productId: Long, initialCount: BigDecimal = BigDecimal.ZERO) =
            Intent(context, ItemEditorActivity::class.java).apply {
                putExtra(EXTRA_PRODUCT_ID, productId)
                putExtra(EXTRA_INITIAL_COUNT, initialCount)
                putExtra(EXTRA_EDITOR_REQUEST, Operation.ADD_PRODUCT)
            }

        fun createSetSpecificitiesIntent(context: Context, orderItemId: String) =
                Intent(context, ItemEditorActivity::class.java).apply {
                    putExtra(EXTRA_ORDER_ITEM_ID, orderItemId)
                    putExtra(EXTRA_EDITOR_REQUEST, Operation.SET_SPECIFICITIES)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected here, before super.onCreate, so presenter is set before PresenterActivity binds
        // it in onStart.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)

        // Loading is skipped on recreation, so the request runs only once per launch.
        if (savedInstanceState == null) {
            val request = intent.getSerializableExtra(EXTRA_EDITOR_REQUEST)
            if (request == Operation.ADD_PRODUCT) {
                // A missing product id falls back to 0, and below a missing order item id falls
                // back to an empty string.
                presenter.loadProduct(intent.getLongExtra(EXTRA_PRODUCT_ID, 0))
            } else if (request == Operation.SET_SPECIFICITIES) {
                presenter.loadOrderItem(intent.getStringExtra(EXTRA_ORDER_ITEM_ID) ?: "")
            }
        }
    }

    override fun close() {
        finishEditor()
    }

    private fun finishEditor() {
        finish()
        // Passing 0 for both animations closes the editor with no exit transition.
        overridePendingTransition(0, 0)
    }

    override fun showCountPicker(count: BigDecimal, multiplicity: BigDecimal) = TODO("not implemented")

    override fun finishWithMessage(info: String) {
        // A blank message finishes silently.
        if (info.isNotBlank()) showConfirm(info)
        finishEditor()
    }

    override fun showSpecificities(productId: Long, specificities: List<ItemSpecificity>) {
        showDialog(SpecifDialog.newInstance(productId, specificities))
    }

    override fun hideSpecificities() {
        dismissDialog(SpecifDialog::class.java)
    }

    override fun onSpecifDialogClosed(dialog: SpecifDialog) {
        // Closing the dialog without a choice cancels the presenter's operation.
        presenter.cancel()
    }

    override fun onSpecificitiesSelected(itemSpecificities: List<ItemSpecificity>) {
        presenter.setSpecificities(itemSpecificities)
    }
}
