package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;
import java.util.List;

/**
 * banner
 */
public class Banner implements Serializable {
    public String id;
    public boolean isOnline;
    public String userType;
    public List<String> imgUrls;
    public String title;
    public String redirectUrl;
    public String objectId;
    /**
     * objectType holds one of the TYPE_ constants below: book, topic or plain URL.
     */
    public int objectType;//1:书籍,2:专题,3:url
    public static final int TYPE_PRODUCT_BOOK = 1;
    public static final int TYPE_PRODUCT_TOPIC = 2;
    public static final int TYPE_URL = 3;

}
