/*
 * Marks a reading position by article id and paragraph id.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

public class ChapterRecordInfo extends Model {
    public String articleId;
    public String paragraphId;
}
