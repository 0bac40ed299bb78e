/*
 * Response pairing the user's book info with IDs of finished articles.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserCatalogDetailRes {

    public UserBookInfo userBook;
    public List<String> finishedArticleIds;
}
