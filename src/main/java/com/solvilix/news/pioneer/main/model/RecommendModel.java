/*
 * Requests behind the recommendation list: one page of snippets by page index, and the hot
 * websites.
 */
package com.solvilix.news.pioneer.main.model;

import com.solvilix.news.common.model.UgcHotWebsiteRes;
import com.solvilix.news.common.model.UgcSnippetPage;

import rx.Observable;

public interface RecommendModel {

    Observable<UgcSnippetPage> fetchSnippetPage(int pageIndex);

    Observable<UgcHotWebsiteRes> fetchHotWebsites();
}
