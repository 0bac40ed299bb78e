/*
 * Records a reading position as an article id and a paragraph id.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class ChapterRecordInfo {
    public String articleId;
    public String paragraphId;
}
