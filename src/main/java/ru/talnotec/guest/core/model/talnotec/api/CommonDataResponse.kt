package ru.talnotec.guest.core.model.talnotec.api

import ru.talnotec.guest.core.model.talnotec.entity.CommonData

/**
 * A restaurant's brand data: menu, tables, news, the guest's client and orders.
 */
class CommonDataResponse(
    val data: CommonData
) : BaseResponse()
