/*
 * Book summary: names, descriptions, authors, cover URLs, price, read count, desk, audio and
 * membership flags, and level tag names.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BookInfo {

    public static final int PURCHASED = 1;
    public static final int UN_PURCHASED = 0;

    public String nameCn;
    public String nameEn;
    public String id;
    public String bookId;
    public String shortDescription;
    public String descriptionCn;
    public List<AuthorInfo> authors;
    public List<String> coverUrls;
    public double price;
    public int readAmount;
    public int language;
    public boolean onDesk;
    public boolean hasAudio;
    public boolean displayLanguage;
    public boolean membershipOnly;
    public boolean freeForMembership;
    public String levelTagNames;

    public boolean isEnLanguage() {
        // Follows the same rule as BookArticleRes: language 0 is treated as English.
        return language == 0;
    }
}
