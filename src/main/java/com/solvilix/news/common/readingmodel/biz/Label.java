/*
 * A simple id and name pair; Level extends it.
 */
package com.solvilix.news.common.readingmodel.biz;

public class Label extends ReadingBizModel {
    public String id;
    public String name;
}
