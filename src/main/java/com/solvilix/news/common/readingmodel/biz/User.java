package com.solvilix.news.common.readingmodel.biz;

/**
 * 用户信息
 */
public class User extends ReadingBizModel {
    public String id;//用户Id
    public String username;//用户名
    public String nickname;//昵称
    public String avatar;//头像地址
    /**
     * A long rather than an int, since an id above 2,147,483,647 would not fit in an int.
     */
    public long numberId;
}
