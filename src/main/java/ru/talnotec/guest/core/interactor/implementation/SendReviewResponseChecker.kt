/*
 * Checks a BaseResponse and lets it through unless it reports failure.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Consumer
import ru.talnotec.guest.core.exception.SendReviewException
import ru.talnotec.guest.core.model.talnotec.api.BaseResponse
import ru.talnotec.guest.core.model.talnotec.api.isFail

/**
 * Проверка результата запроса
 */
internal object SendReviewResponseChecker : Consumer<BaseResponse> {
    override fun accept(t: BaseResponse) = checkSendReviewResponse(t)

    fun checkSendReviewResponse(response: BaseResponse) {
        if (response.isFail()) {
            // The exception is thrown from accept, so a stream that calls this ends with that
            // error and carries the server's resultInfo.
            throw SendReviewException(response.resultInfo)
        }
    }
}
