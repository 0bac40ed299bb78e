package com.solvilix.base.http.cookiestore;

import okhttp3.Cookie;

/**
 * A stored cookie; it keeps the okhttp cookie it was made from.
 */
public class SBCookie {
    private final Cookie cookie;

    public SBCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        return cookie;
    }

    public String name() {
        return cookie.name();
    }

    public String value() {
        return cookie.value();
    }

    public String domain() {
        return cookie.domain();
    }
}
