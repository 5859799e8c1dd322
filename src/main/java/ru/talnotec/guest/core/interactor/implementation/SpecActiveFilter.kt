/*
 * Predicate for collection filtering that keeps only the specificities marked active.
 */
package ru.talnotec.guest.core.interactor.implementation

import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity

internal object SpecActiveFilter : (ItemSpecificity) -> Boolean {
    override fun invoke(spec: ItemSpecificity): Boolean = spec.isActive
}
