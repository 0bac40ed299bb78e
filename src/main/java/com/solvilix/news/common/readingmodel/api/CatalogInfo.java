/*
 * Describes one chapter entry: its id, titles, word length and a status.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

public class CatalogInfo extends Model {

    public static final int PURCHASE = 0;//购买 0,试读 1
    public static final int TRIAL = 1;

    public String id;
    public String titleEn;
    public String titleCn;
    /**
     * 文章总字数长度
     */
    public int length;
    /**
     * Meant to hold one of the two constants above.
     */
    public int status;

}
