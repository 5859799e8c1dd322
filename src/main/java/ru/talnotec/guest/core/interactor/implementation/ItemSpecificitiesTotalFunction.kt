/*
 * Sums price times count over all specificities with a positive price, so zero or negative prices
 * are skipped and an empty list gives zero. For example, price 10 with count 3 plus price 0 with
 * count 5 gives 30.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import java.math.BigDecimal
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.util.isPositive

internal object ItemSpecificitiesTotalFunction : Function<List<ItemSpecificity>, BigDecimal> {
    override fun apply(specifs: List<ItemSpecificity>) = specifs.filter { it.price.isPositive() }
        .fold(BigDecimal.ZERO) { acc, it ->
            acc + it.price * BigDecimal.valueOf(it.count.toLong())
        }
}
