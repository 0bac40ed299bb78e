package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.news.home.styles.HomePageStyle;

/**
 * tagType and displayType are int codes. Fields starting with normal apply in day mode and those
 * starting with night in night mode. A present image URL hides the name text.
 */
@Keep
public class HomeDisplayTag {

    /**
     * 标签类型
     * 0：公布栏标签  1：书籍标签
     */
    public int tagType;

    /**
     * 展示类型
     * 0：标签不活动  1：标签正在活动  2：标签结束活动
     */
    public int displayType;

    /**
     * 标签id
     */
    public String id;

    /**
     * 公布栏标签内容
     */
    public String name;

    /**
     * 普通模式下，图片地址，有的话就不显示name的文字
     */
    public String normalImageUrl;

    /**
     * 夜间模式下，图片地址，有的话就不显示name的文字
     */
    public String nightImageUrl;

    /**
     * 跳转链接，为 null 时不可点击
     */
    public String redirectUrl;

    /**
     * 普通模式下，公布栏标签为true时，字体颜色，false 时背景颜色
     */
    public String normalHighlightColor;

    /**
     * 夜间模式下，公布栏标签为true时，字体颜色，false 时背景颜色
     */
    public String nightHighlightColor;

    /**
     * 图片宽度
     */
    public int imageWidth;

    /**
     * 图片高度
     */
    public int imageHeight;

    /**
     * 图片的标签样式配置
     */
    public HomePageStyle style;
}
