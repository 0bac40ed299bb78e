/*
 * Serializable model of a book service with a type code, name, price, icons and an ownership flag.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 书籍服务
 */
@Keep
public class BookService extends ReadingBizModel {

    public static final int FREE = 0;
    public static final int DICT_SERVICE = 1;
    public static final int BILINGUAL_SERVICE = 2;
    public static final int AUDIO_SERVICE = 3;
    public static final int BOOK_INTERPRETATION = 4;
    public static final int PERUSE = 5;
    public static final int DIFFICULTY = 6;
    /**
     * These two reuse the values 0 and 1 of FREE and DICT_SERVICE, so a code alone does not tell
     * the two sets apart.
     */
    public static final int THEME_SERVICE = 0;
    public static final int CHARGE = 1;
    public int contentType;
    public String id;
    public String name;
    public String desc;
    public List<String> iconUrls;
    public double price;
    @Deprecated
    public int purchase;
    public boolean alreadyOwned;
}
