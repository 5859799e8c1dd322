package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.ItemSpecificity
import java.math.BigDecimal

/**
 * Count and multiplicity are both BigDecimal, keeping the values exact in decimal.
 */
interface ItemEditorView : View {
    fun showSpecificities(id: Long, specificities: List<ItemSpecificity>)
    fun finishWithMessage(message: String)
    fun showCountPicker(count: BigDecimal, multiplicity: BigDecimal)
    fun hideSpecificities()
    fun close()
}
