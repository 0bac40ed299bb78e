/*
 * Passes the URL from the launching intent's data to each handler in the list in turn and stops at
 * the first whose handleUrl returns true, leaving the activity open; if none handles it, the
 * activity finishes at once.
 */
package com.solvilix.biz.reading.common.handler;

import android.os.Bundle;

import app.reading.url.AutoSubscribeUrlHandler;
import app.reading.url.BaseReadingUrlHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.ArrayList;
import java.util.List;

public class SchemeFilterActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BaseReadingUrlHandler> buriedHandlers = new ArrayList<>();
        buriedHandlers.add(new AutoSubscribeUrlHandler(this));
        String url = getIntent().getData().toString();
        for (BaseReadingUrlHandler handler : buriedHandlers) {
            if (handler.handleUrl(url)) {
                return;
            }
        }
        finish();
    }
}
