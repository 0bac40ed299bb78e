/*
 * Plain mutable fields for one note: its author's avatar and name, creation time, type, content,
 * remark and title.
 */
package com.solvilix.news.article.read.vm;

public class NoteRecord {
    // 用户头像
    public String avatar;
    // 用户名
    public String author;
    // 创建时间
    public long createTime;
    public int type;
    public String content;
    public String remark;
    public String title;
}
