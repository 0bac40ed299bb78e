/*
 * Builds the Intent that opens the feedback web page in the web container, naming
 * FeedbackWebListener by class so the container attaches it.
 */
package com.solvilix.news.feedback;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.web.WebIntentBuilder;

public class FeedbackLauncher {

    public static Intent createIntent(Context context) {
        return new WebIntentBuilder(context)
                .url("https://web.example/reading/feedback?solvilix_immersive_mode=true")
                .listener(FeedbackWebListener.class)
                .build();
    }

}
