/*
 * Ties the shared user handling to the news client by passing the activity to the parent
 * unchanged.
 */
package com.solvilix.common.handler;

import com.solvilix.account.UserHandler;
import com.solvilix.app.SolvilixActivity;
import com.solvilix.news.NewsClient;

public class NewsUserHandler extends UserHandler<NewsClient> {

    public NewsUserHandler(SolvilixActivity<NewsClient> ctx) {
        super(ctx);
    }

}
