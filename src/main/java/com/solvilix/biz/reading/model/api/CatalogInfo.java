/*
 * One catalog entry pointing at its target article, with titles, length, form, grade and a
 * purchase-or-trial status.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class CatalogInfo {
    public static final int PURCHASE = 0;
    public static final int TRIAL = 1;
    public int status;
    public String targetArticleId;
    public String titleCn;
    public String titleEn;
    public int length;
    public int form;
    public int grade;
}
