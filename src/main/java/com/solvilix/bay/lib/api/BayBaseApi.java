package com.solvilix.bay.lib.api;

/**
 * The one API base object; it keeps the access token that pages hand on to other views.
 */
public class BayBaseApi {
    private static final BayBaseApi INSTANCE = new BayBaseApi();

    private final Token token = new Token();

    public static BayBaseApi getInstance() {
        return INSTANCE;
    }

    public Token getToken() {
        return token;
    }

    public static class Token {
        public String accessToken;
    }
}
