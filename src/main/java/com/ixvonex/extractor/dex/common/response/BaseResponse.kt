package com.ixvonex.extractor.dex.common.response

import com.ixvonex.extractor.base.ytb.model.IBaseResponse

open class BaseResponse<T>(
    private val success: Boolean,
    private val code: Int,
    private val msg: String,
    private val ret: T?,
    val response: String? = null
) : IBaseResponse<T> {
    override fun isSuccess(): Boolean = success

    override fun getCode(): Int = code

    override fun getMsg(): String = msg

    override fun getData(): T? = ret
}
