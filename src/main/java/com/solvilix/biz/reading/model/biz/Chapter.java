/*
 * Serializable chapter model carrying titles, grade, length, status, content, book id, form and
 * audio.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

@Keep
public class Chapter extends ReadingBizModel {
    /**
     * Two codes, 0 for purchase and 1 for trial.
     */
    public static final int PURCHASE = 0;
    public static final int TRIAL = 1;
    public String id;
    public String titleCn;
    public String titleEn;
    public int grade;
    public int length;
    public int status;
    public String content;
    public String bookId;
    public int form;
    public Audio audio;
}
