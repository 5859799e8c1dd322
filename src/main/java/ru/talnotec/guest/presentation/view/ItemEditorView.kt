package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.ItemSpecificity
import java.math.BigDecimal

/**
 * Price and total are both BigDecimal, keeping money values exact in decimal.
 */
interface ItemEditorView : View {
    fun showSpecificities(id: Long, specificities: List<ItemSpecificity>)
    fun finishWithMessage(message: String)
    fun showCountPicker(price: BigDecimal, total: BigDecimal)
    fun hideSpecificities()
    fun close()
}
