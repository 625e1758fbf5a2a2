/*
 * A parser writes an entry under prefix + id, and the next request's builder reads it back with
 * the same prefix and id, as CommentListRequest does with COMMENT_CONTINUATION + url. The private
 * constructor and the single instance from getInstance put every writer and reader on one map for
 * the whole process.
 */
package com.ixvonex.extractor.dex.ytb.parse

/**
 * The tokens one page stores for the next request, each under a key prefix plus the id it belongs
 * to. Names that the flow uses for one entry share one prefix.
 */
class YoutubeParamsMap private constructor() : HashMap<String, String>() {

    companion object {
        const val CHANNEL_VIDEO_CONTINUATION = "channel_video_continuation_"
        const val CHANNEL_VIDEO_CLICK_TRACKING_PARAMS = "channel_video_click_tracking_params_"
        const val COMMENT_CONTINUATION = "comment_continuation_"
        const val COMMENT_CLICK_TRACKING_PARAMS = "comment_click_tracking_params_"
        const val COMMENT_REPLY_URL = "comment_reply_url_"
        const val COMMENT_REPLY_CONTINUATION = "comment_reply_continuation_"
        const val COMMENT_REPLY_CLICK_TRACKING_PARAMS = "comment_reply_click_tracking_params_"
        /**
         * REPLY_URL_KEY equals COMMENT_REPLY_URL, so writing under one and reading under the other
         * meets the same entry.
         */
        const val REPLY_URL_KEY = COMMENT_REPLY_URL
        const val REPLY_CONTINUATION_KEY = COMMENT_REPLY_CONTINUATION
        /**
         * Both equal COMMENT_REPLY_CONTINUATION; a token stored under either name is one entry.
         */
        const val REPLY_TOKEN_KEY = COMMENT_REPLY_CONTINUATION
        const val REPLY_TRACKING_KEY = COMMENT_REPLY_CLICK_TRACKING_PARAMS
        const val REPLY_CLICK_TRACKING_KEY = COMMENT_REPLY_CLICK_TRACKING_PARAMS
        /**
         * The reply_more_ and notify_reply_more_ prefixes differ, so these pairs keep separate
         * entries for the same id.
         */
        const val MORE_CONTINUATION_KEY = "reply_more_continuation_"
        const val MORE_TRACKING_KEY = "reply_more_tracking_"
        const val MORE_TOKEN_KEY = "notify_reply_more_token_"
        const val MORE_CLICK_TRACKING_KEY = "notify_reply_more_click_tracking_"
        /**
         * These alias the notify_reply_more_ prefixes, not COMMENT_CONTINUATION, so they meet
         * MORE_TOKEN_KEY and MORE_CLICK_TRACKING_KEY entries.
         */
        const val CONTINUATION_TOKEN_KEY = MORE_TOKEN_KEY
        const val CONTINUATION_CLICK_TRACKING_KEY = MORE_CLICK_TRACKING_KEY
        const val SESSION_TOKEN_KEY = "session_token_"

        private val instance = YoutubeParamsMap()

        @JvmStatic
        fun getInstance(): YoutubeParamsMap = instance
    }
}
