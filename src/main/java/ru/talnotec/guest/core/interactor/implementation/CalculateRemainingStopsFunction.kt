/*
 * Lowers each stop-list remainder by the total quantity of that product ordered across the given
 * items.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.BiFunction
import java.math.BigDecimal
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.StopList

internal object CalculateRemainingStopsFunction :
    BiFunction<List<OrderItem>, List<StopList>, List<StopList>> {
    override fun apply(items: List<OrderItem>, stopList: List<StopList>): List<StopList> {
        // Total ordered quantity per product
        val productsWithCount = items.groupBy { it.productId }
            .mapValues { entry ->
                entry.value.fold(BigDecimal.ZERO) { acc, item -> acc + item.count }
            }

        return stopList.map {
            // Products with no ordered items keep their rest; items for products absent from the
            // stop list are ignored. For example, rest 5 with items counting 2 and 1 gives 2, and
            // nothing stops the result going below zero.
            val rest = it.rest - (productsWithCount[it.productId] ?: BigDecimal.ZERO)
            it.copy(rest = rest)
        }
    }
}
