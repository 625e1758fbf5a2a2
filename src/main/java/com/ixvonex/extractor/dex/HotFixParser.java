package com.ixvonex.extractor.dex;

import com.ixvonex.extractor.base.ytb.deximpl.IHotFixParser;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixHttpRequest;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixLog;
import com.ixvonex.extractor.base.ytb.model.IBaseResponse;
import com.ixvonex.extractor.base.ytb.model.param.IBaseRequestParam;
import com.ixvonex.extractor.dex.ytb.parse.BaseParser;
import com.ixvonex.extractor.dex.ytb.parse.BaseRequestBuilder;

import java.util.function.Supplier;

/**
 * Runs one parse job: a new builder makes the request, the host's HTTP sends it and the parser reads
 * the body. When the result is not a success and a fallback pair is given, the fallback runs.
 */
public class HotFixParser<P extends IBaseRequestParam, T> extends HotFixBase implements IHotFixParser<P, T> {
    private final Supplier<? extends BaseRequestBuilder<P>> mBuilder;
    private final BaseParser<P, T> mParser;
    private final Supplier<? extends BaseRequestBuilder<P>> mFallbackBuilder;
    private final BaseParser<P, T> mFallbackParser;

    public HotFixParser(IHotFixLog log, IHotFixGetter getter, IHotFixHttpRequest request,
            Supplier<? extends BaseRequestBuilder<P>> builder, BaseParser<P, T> parser,
            Supplier<? extends BaseRequestBuilder<P>> fallbackBuilder, BaseParser<P, T> fallbackParser) {
        super(log, getter, request);
        mBuilder = builder;
        mParser = parser;
        mFallbackBuilder = fallbackBuilder;
        mFallbackParser = fallbackParser;
    }

    @Override
    public IBaseResponse<T> request(P param) {
        IBaseResponse<T> response = run(mBuilder.get(), mParser, param, false);
        if (!response.isSuccess() && mFallbackBuilder != null) {
            response = run(mFallbackBuilder.get(), mFallbackParser, param, true);
        }
        return response;
    }

    private IBaseResponse<T> run(BaseRequestBuilder<P> builder, BaseParser<P, T> parser, P param, boolean fallback) {
        String body = null;
        try {
            body = mRequest.execute(builder.build(param));
            if (body == null) {
                return parser.createErrorResponse(-1, "response is null", "");
            }
            return fallback ? parser.parseFallbackResponse(param, body) : parser.parseResponse(param, body);
        } catch (Exception e) {
            return parser.createErrorResponse(-2, String.valueOf(e.getMessage()), body == null ? "" : body);
        }
    }
}
