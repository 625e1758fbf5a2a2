package com.ixvonex.extractor.dex.player.login;

import com.ixvonex.extractor.base.ytb.login.ILoginCookie;

/** The dex's login cookie: the host sets it, and every request carries it as its cookie header. */
public final class LoginCookieHolder {
    public static final ILoginCookie loginCookie = new ILoginCookie() {
        private volatile String mCookie;

        @Override
        public void setCookie(String cookie) {
            mCookie = cookie;
        }

        @Override
        public String getCookie() {
            return mCookie;
        }
    };

    private LoginCookieHolder() {
    }
}
