/*
 * Builds an intent that opens a user's web homepage in the in-app web view, with the news web
 * listener attached.
 */
package com.solvilix.news.common;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.common.web.NewsWebViewListener;

public class HomepageIntentFactory {

    public static Intent createHomepageIntent(Context context, String userId) {
        String path = "https://web.reading.example/op/users/homepage/%s?from=READ_NOTE&solvilix_immersive_mode=true";
        // userId fills the single %s; a null id is formatted as the text null.
        path = String.format(path, userId);
        return new WebIntentBuilder(context).setListenerClass( NewsWebViewListener.class).setUrl(path).build();
    }
}
