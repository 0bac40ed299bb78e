/*
 * Binds the shared message screen to this app. The two overrides choose where footprint and login
 * actions navigate. The static factories hand this class to the base-class helpers.
 */
package com.solvilix.news.activity;

import android.content.Context;
import android.content.Intent;

import com.solvilix.common.activity.WelcomeActivity;
import com.solvilix.community.activity.FootprintDetailsActivity;
import com.solvilix.message.MessageActivity;

public class NewsMessageActivity extends MessageActivity {

    @Override
    public void jumpToFootprint(long id) {
        startActivity(FootprintDetailsActivity.createIntent(this, id));
    }

    @Override
    public void jumpToLogin() {
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    /**
     * The three factories differ only in which base helper they call, each passing the caller's
     * context and this class.
     */
    public static Intent createBroadcastIntent(Context context) {
        return MessageActivity.innerCreateBroadcastIntent(context, NewsMessageActivity.class);
    }

    public static Intent createFeedbackIntent(Context context) {
        return MessageActivity.innerCreateFeedbackIntent(context, NewsMessageActivity.class);
    }

    public static Intent createShortMessageIntent(Context context) {
        return MessageActivity.innerCreateShortMessageIntent(context, NewsMessageActivity.class);
    }
}
