/*
 * Orders specificities by ascending specId through compareValues, which places null ids before any
 * non-null id.
 */
package ru.talnotec.guest.core.interactor.implementation

import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import kotlin.comparisons.compareValues

object SpecIdComparator : Comparator<ItemSpecificity> {
    override fun compare(first: ItemSpecificity, second: ItemSpecificity) =
        compareValues(first.specId, second.specId)
}
