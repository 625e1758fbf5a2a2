package com.ixvonex.extractor.dex.common.response

class SuccessResponse<T>(ret: T) : BaseResponse<T>(true, 200, "success", ret)
