/*
 * Screen contract for the record detail page: it sets the header, switches between the notes and
 * review tabs, opens the article, and exposes the two tab subviews.
 */
package com.solvilix.news.records.detail.view;

import com.solvilix.biz.common.mvp.MvpView;

/**
 * 个人记录详情
 */
public interface IRecordDetailView extends MvpView {

    @interface ITEM_POS{}

    /**
     * 显示标题等
     */
    void showHeader(String title, String date, String grade);

    // 跳转到tab的位置，用于跳转笔记、读后感
    void showTab(@ITEM_POS int type);

    // 打开文章详情Html
    void openArticle(String url);

    RecordNotesView getNotesView();

    RecordReviewView getReviewView();

    // @return 0: 笔记；1：读后感
    @ITEM_POS int getCurrentTab();

}
