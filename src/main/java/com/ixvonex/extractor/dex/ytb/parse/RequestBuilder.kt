/*
 * One-method contract: turn a request param into the HotFixRequest to send.
 */
package com.ixvonex.extractor.dex.ytb.parse

import com.ixvonex.extractor.base.http.HotFixRequest
import com.ixvonex.extractor.base.ytb.model.param.IBaseRequestParam

interface RequestBuilder<P : IBaseRequestParam> {
    fun createRequest(requestParam: P): HotFixRequest
}
