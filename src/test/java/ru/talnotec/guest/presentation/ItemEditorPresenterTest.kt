/*
 * Wires ItemEditorPresenter and SpecifPresenter together by hand. The editor asks its view to show
 * the specificities dialog, and the test passes that request to the specif presenter. The
 * confirmed selection is taken from the specif view and fed back through setSpecificities. What
 * ends up stored is read from app.orders. A dish without options skips the dialog entirely.
 * Cancelling hides the dialog and closes the editor without a result.
 */
package ru.talnotec.guest.presentation

import android.app.Application
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talnotec.guest.core.interactor.Backed
import ru.talnotec.guest.presentation.model.ItemSpecificity
import ru.talnotec.guest.presentation.model.ProductWithSpecificities
import ru.talnotec.guest.presentation.view.ItemEditorView
import ru.talnotec.guest.presentation.view.SpecifView

/**
 * Adding a dish through the item editor and its specificities dialog, as ItemEditorActivity and
 * SpecifDialog drive their presenters.
 */
@RunWith(RobolectricTestRunner::class)
// A plain application, as in the core tests: GuestApp's start-up would open the same database.
@Config(application = Application::class)
class ItemEditorPresenterTest {

    private val app = Backed().open()
    private val editor = ItemEditorPresenter(app.context, RecordingDispatcher(), app.products, app.orders)
    private val editorView = object : RecordingView(), ItemEditorView {
        // Holds the product id and preselected specificities the editor sends when it asks for the
        // dialog. It stays null when no dialog is requested.
        var request: Pair<Long, List<ItemSpecificity>>? = null
        var dialogHidden = false
        var result: String? = null
        var closed = false
        override fun showSpecificities(id: Long, specificities: List<ItemSpecificity>) { request = id to specificities }
        override fun finishWithMessage(message: String) { result = message }
        override fun showCountPicker(count: BigDecimal, multiplicity: BigDecimal) {}
        override fun hideSpecificities() { dialogHidden = true }
        override fun close() { closed = true }
    }
    private val specif = SpecifPresenter(app.context, RecordingDispatcher(), app.products)
    private val specifView = object : RecordingView(), SpecifView {
        var product: ProductWithSpecificities? = null
        var selected: List<ItemSpecificity>? = null
        override fun showProduct(product: ProductWithSpecificities) { this.product = product }
        override fun close() {}
        override fun deliverSelection(model: List<ItemSpecificity>) { selected = model }
    }

    @After
    fun close() = app.close()

    /**
     * Empty emissions are skipped, so blockingFirst returns the first list that holds at least one
     * item.
     */
    private fun orderItems() = app.orders.getActualOrderItems().filter { it.isNotEmpty() }.blockingFirst()

    @Test
    fun theDialogGetsTheLimitsAndTheChosenOptionIsAddedWithItsPrice() {
        editor.onBindView(editorView)
        editor.loadProduct(104)
        awaitUntil("the specificities dialog") { editorView.request != null }
        assertEquals(104L to emptyList<ItemSpecificity>(), editorView.request)

        // The preselection from the editor's request is handed over before binding, just as the
        // dialog receives it before it is shown.
        specif.updateSpecificities(104, editorView.request!!.second)
        specif.onBindView(specifView)
        awaitUntil("the product") { specifView.product != null }
        val product = specifView.product!!
        // Masala chai takes exactly one milk (gravity 1..1), one of the group.
        assertEquals(1 to 1, product.gravityMin to product.gravityMax)
        assertEquals(listOf("Milk" to true, "Cow milk" to false, "Oat milk" to false),
            product.specificities.filter { it.isOneInGroup }.map { it.name to it.isGroup })
        val oat = product.specificities.single { it.name == "Oat milk" }
        // Oat milk carries its own price, 60, which must travel with the selection into the stored
        // item.
        assertEquals(60, oat.price.toInt())

        // The count is set on the shown model object and handed back with updateProduct, so
        // confirmSelection sees the choice.
        oat.count = 1
        specif.updateProduct(product)
        specif.confirmSelection()
        // Only the chosen option is delivered: spec 512 at price 60 with count 1. The untouched
        // group entries are left out.
        assertEquals(listOf(Triple(512L, 60, 1)), specifView.selected!!.map { Triple(it.specId, it.price.toInt(), it.count) })

        editor.setSpecificities(specifView.selected!!)
        awaitUntil("the item added") { editorView.result != null }
        // Passing the selection back hides the dialog, then the item is added and the editor
        // finishes with the added message.
        assertTrue(editorView.dialogHidden)
        assertEquals(app.context.getString(R.string.info_product_added), editorView.result)

        val item = orderItems().single()
        assertEquals(104L, item.productId)
        // awaitUntil keeps re-reading until the item's stored specificities are exactly spec 512
        // at 60.
        awaitUntil("the stored option") {
            app.orders.getItemSpecificities(item.id).blockingFirst().map { it.specId to it.price.toInt() } == listOf(512L to 60)
        }
    }

    @Test
    fun aDishWithoutOptionsIsAddedAtOnce() {
        editor.onBindView(editorView)
        editor.loadProduct(201)

        awaitUntil("the item added") { editorView.result != null }
        // No dialog was requested, and the single item for product 201 totals 300.
        assertEquals(null, editorView.request)
        assertEquals(300, orderItems().single().total.toInt())
    }

    @Test
    fun cancellingTheDialogClosesTheEditorWithoutAdding() {
        editor.onBindView(editorView)
        editor.loadProduct(104)
        awaitUntil("the specificities dialog") { editorView.request != null }

        editor.cancel()
        // Cancelling while the dialog is open both hides it and closes the editor, and
        // finishWithMessage is never called.
        assertTrue(editorView.dialogHidden && editorView.closed)
        assertEquals(null, editorView.result)
    }
}
