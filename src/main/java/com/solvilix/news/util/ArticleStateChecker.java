package com.solvilix.news.util;

import android.content.Context;

import com.solvilix.biz.common.UserStore;
import com.solvilix.news.db.FinishedArticleDao;

/**
 * Tells whether the signed-in user has finished an article, from the finished-articles table.
 */
public class ArticleStateChecker {

    public static boolean isArticleRead(Context context, long articleId) {
        return FinishedArticleDao.getInstance(context).isArticleFinished(UserStore.getUser(context), (int) articleId);
    }
}
