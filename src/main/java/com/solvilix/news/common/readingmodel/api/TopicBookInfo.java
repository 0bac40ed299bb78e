/*
 * A book inside a bundle, with prices, purchase state, and membership, language and audio flags.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.AuthorInfo;

import java.util.List;

public class TopicBookInfo extends Model{
    /**
     * Values for isPurchased, which is an int code rather than a boolean.
     */
    public static final int UN_PURCHASED = 0;//未购买
    public static final int PURCHASED = 1;//已购买

    public String id;
    public String bookId;
    public int language;//语种类型 0：英语，1：日语
    public String nameEn;
    public String nameCn;
    public String descriptionCn;
    public List<String> coverUrls;
    public double price;//价格
    public double promoPrice;//优惠价格
    public int isPurchased;//是否已购买，0：未购买，1：已购买
    public boolean freeForMembership;//是否会员包
    public boolean displayLanguage;//是否显示语种
    public boolean membershipOnly;//是否会员免费（针对会员免费包书）
    public boolean hasAudio;//是否有语音包
    public List<AuthorInfo> authors;

    /**
     * True only when language is 0, so 1 gives false.
     */
    public boolean isEnLanguage(){
        return language==0;
    }

}
