/*
 * Builds a key from the specificity id and count, so spec id 7 with count 2 gives "7-2".
 */
package ru.talnotec.guest.core.interactor.implementation

import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity

internal object SpecHashKeyFunction : (ItemSpecificity) -> String {
    override fun invoke(spec: ItemSpecificity): String = "${spec.specId}-${spec.count}"
}
