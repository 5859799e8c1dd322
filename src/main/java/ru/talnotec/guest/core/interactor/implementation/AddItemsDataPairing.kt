/*
 * Used as a reactive map step: it turns a BaseResponse into a pair with the AddItemsData given at
 * construction, so the order details travel on with the server reply. apply only forwards to
 * pairWithAddItemsData.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.api.AddItemsData
import ru.talnotec.guest.core.model.talnotec.api.BaseResponse

/**
 * Спаривает базовый результат выполнения запроса с информацией о закказе [AddItemsData]
 */
internal class AddItemsDataPairing(private val addItemsData: AddItemsData) :
    Function<BaseResponse, Pair<BaseResponse, AddItemsData>> {

    override fun apply(t: BaseResponse): Pair<BaseResponse, AddItemsData> =
        pairWithAddItemsData(t)

    fun pairWithAddItemsData(value: BaseResponse): Pair<BaseResponse, AddItemsData> {
        // Every call returns the reply first and the same stored AddItemsData second.
        return Pair(value, addItemsData)
    }
}
