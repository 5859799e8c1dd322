/*
 * Throws SendServiceRequestException carrying the result info when isFail reports a failed
 * response, which turns the stream into an error; otherwise it does nothing.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Consumer
import ru.talnotec.guest.core.exception.SendServiceRequestException
import ru.talnotec.guest.core.model.talnotec.api.BaseResponse
import ru.talnotec.guest.core.model.talnotec.api.isFail

internal object CheckResponseConsumer : Consumer<BaseResponse> {
    override fun accept(it: BaseResponse) {
        if (it.isFail()) throw SendServiceRequestException(it.resultInfo)
    }
}
