package com.ixvonex.extractor.dex.common.response

/** A failed parse: [ret] is an empty result and [response] the text that could not be used. */
class ErrorResponse<T>(code: Int, msg: String, ret: T, response: String) :
    BaseResponse<T>(false, code, msg, ret, response)
