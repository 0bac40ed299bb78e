/*
 * Pairs the user's book state with the ids of articles already finished.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class UserCatalogDetailRes extends Model {

    public UserBookInfo userBook;
    public List<String> finishedArticleIds;
}
