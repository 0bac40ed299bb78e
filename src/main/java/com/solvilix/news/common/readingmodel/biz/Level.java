package com.solvilix.news.common.readingmodel.biz;

/**
 * 词库等级
 */
public class Level extends Label {
}
