/*
 * Carries a category's id and name, plus its creation and update times as strings.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class ArticleCategory {
    public String id;
    public String name;
    public String createdAt;
    public String updatedAt;
}
