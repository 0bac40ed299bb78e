/*
 * Ties the shared academy view to this module; the constructor just forwards the activity to the
 * parent implementation.
 */
package com.solvilix.news.home.academy;

import android.app.Activity;

import com.solvilix.biz.app.sdk.home.academy.view.AcademyViewImpl;

/**
 * 新闻项目自己扩展实现的 AcademyView ，不需要实现什么东西
 */
public class NewsAcademyViewImpl extends AcademyViewImpl {

    public NewsAcademyViewImpl(Activity activity) {
        super(activity);
    }

}
