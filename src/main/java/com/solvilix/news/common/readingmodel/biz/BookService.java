package com.solvilix.news.common.readingmodel.biz;

import java.util.List;

/**
 * 书籍服务实体类
 */
public class BookService extends ReadingBizModel {
    // 主题
    public static final int THEME_SERVICE = 0;
    // 词典
    public static final int DICT_SERVICE = 1;
    // 双语
    public static final int BILINGUAL_SERVICE = 2;
    // 音频
    public static final int AUDIO_SERVICE = 3;
    // 购买状态_免费
    public static final int FREE = 0;
    // 购买状态_收费
    public static final int CHARGE = 1;

    public String id;//id
    /**
     * Takes THEME_SERVICE to AUDIO_SERVICE, that is 0 to 3; there is no code 4 here.
     */
    public int contentType;//服务类型
    public double price;//价格
    public List<String> iconUrls;//图标
    public String name;//服务名称
    public String desc;//描述
    /**
     * FREE is 0 and CHARGE is 1, so an unset int reads as FREE.
     */
    public int purchase;//购买状态
}
