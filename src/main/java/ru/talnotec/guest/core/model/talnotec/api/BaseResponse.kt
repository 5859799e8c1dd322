/*
 * Result fields shared by API responses through inheritance.
 */
package ru.talnotec.guest.core.model.talnotec.api

open class BaseResponse {
    /**
     * Starts as LOGICAL_ERROR, so a response with no result code reads as a failure.
     */
    var resultCode: ResponseResult = ResponseResult.LOGICAL_ERROR
    var resultInfo: String = ""
}
