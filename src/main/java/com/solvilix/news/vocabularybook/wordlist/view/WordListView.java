/*
 * Declares what a word-list presenter can ask of its screen: loading indicators for a first load
 * or a load-more, showing or appending word rows, a selected-word count and releasing resources.
 * It extends BaseView typed with WordRemoveListener.
 */
package com.solvilix.news.vocabularybook.wordlist.view;

import com.solvilix.news.vocabularybook.wordlist.adapter.VocabularyListAdapter;

import paging.LoadingPagingPresenter;

import java.util.List;

import wordlist.WordRemoveListener;

import base.BaseView;

public interface WordListView extends BaseView<WordRemoveListener> {

    /**
     * 显示loading状态
     */
    void showLoadingState(boolean loadingMore);

    /**
     * 隐藏loading状态
     */
    void hideLoading();

    /**
     * 重新加载列表
     */
    void reloadList();

    /**
     * 展示单词
     */
    void showWords(List<VocabularyListAdapter.VocabularyInfoWrapper> model, boolean append);

    /**
     * 显示选中状态数量
     */
    void setSelectedCount(int count);

    /**
     * 释放资源
     */
    void release();

    /**
     * Receives the paging presenter itself rather than data.
     */
    void showDeleteWordsAB(LoadingPagingPresenter presenter);
}
