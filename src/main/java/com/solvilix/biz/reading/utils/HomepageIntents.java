/*
 * Builds an Intent that opens a user's homepage in the in-app web view with the default web
 * listener.
 */
package com.solvilix.biz.reading.utils;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/**
 * 用来打开前往个人页的intent
 */

public class HomepageIntents {

    /**
     * 打开个人主页的intent
     */
    public static Intent homepageIntent(Context context, String userId) {
        // String.format inserts userId verbatim without URL encoding, so a null id becomes the
        // text "null" in the path.
        String url = String.format("https://web.reader.example/op/users/homepage/%s?from=READ_NOTE&solvilix_immersive_mode=true", userId);
        return new WebIntentBuilder(context)
                .setListener(DefaultWebViewListener.class)
                .setUrl(url)
                .build();
    }
}
