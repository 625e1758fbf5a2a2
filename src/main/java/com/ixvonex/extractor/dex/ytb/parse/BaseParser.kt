package com.ixvonex.extractor.dex.ytb.parse

import com.ixvonex.extractor.base.ytb.model.IBaseResponse
import com.ixvonex.extractor.base.ytb.model.param.IBaseRequestParam

/**
 * Turns a response body into a result. By default a more page goes to [parseNextPage] and a first
 * page to [parseFirstPage]; a fallback body is read like a primary one.
 */
abstract class BaseParser<P : IBaseRequestParam, T> {

    open fun parseResponse(requestParam: P, response: String): IBaseResponse<T> {
        return if (requestParam.isRequestMore) {
            parseNextPage(requestParam, response)
        } else {
            parseFirstPage(requestParam, response)
        }
    }

    open fun parseFallbackResponse(requestParam: P, response: String): IBaseResponse<T> {
        return parseResponse(requestParam, response)
    }

    open fun parseFirstPage(requestParam: P, response: String): IBaseResponse<T> {
        return createErrorResponse(-1, "first page is not supported", response)
    }

    open fun parseNextPage(requestParam: P, response: String): IBaseResponse<T> {
        return createErrorResponse(-1, "next page is not supported", response)
    }

    abstract fun createErrorResponse(code: Int, msg: String, response: String): IBaseResponse<T>
}
