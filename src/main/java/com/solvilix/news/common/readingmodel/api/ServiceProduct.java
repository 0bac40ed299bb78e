/*
 * A book add-on service with price, purchase flag, membership flag and a contentType code; the
 * constants at the end name each contentType value.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ServiceProduct {
    /**
     * 书籍商品ID
     */
    public String id;

    /**
     * 服务ID
     */
    public String bookServiceId;

    /**
     * 服务名
     */
    public String title;

    /**
     * 价格
     */
    public double price;

    /**
     * 0:主题图片;1:释义;2:双语解读;3:音频;4:精读;5:悦读;6:难句
     */
    public int contentType;

    /**
     * 0为未购买;1为购买
     */
    public int purchase;

    /**
     * 是否会员免费
     */
    public boolean freeForMembership;

    /**
     * 商品介绍
     */
    public String intro;

    public List<String> iconUrls;

    /**
     * These constants match the contentType codes listed above, from THEME = 0 to DIFFICULTY = 6;
     * compare contentType with them rather than with bare numbers.
     */
    public static final int THEME = 0;
    public static final int DICT = 1;
    public static final int BILINGUAL = 2;
    public static final int AUDIO = 3;
    public static final int INTERPRETATION = 4;
    public static final int PERUSE = 5;
    public static final int DIFFICULTY = 6;

}
