/*
 * Tells whether the product's stop-list rest minus delta stays at or above zero. For example, rest
 * 2 with delta 3 gives false, and a product absent from the list yields true.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import java.math.BigDecimal
import ru.talnotec.guest.core.model.talnotec.entity.StopList

internal class RestEnoughFunction(
    private val productId: Long,
    private val delta: BigDecimal
) : Function<List<StopList>, Boolean> {
    override fun apply(stopList: List<StopList>) =
        stopList.find { it.productId == productId }?.rest?.minus(delta)
            ?.let { it >= BigDecimal.ZERO } ?: true
}
