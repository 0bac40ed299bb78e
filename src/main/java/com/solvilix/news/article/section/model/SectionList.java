package com.solvilix.news.article.section.model;

import java.util.ArrayList;

/**
 * The subsections of an article section, in reading order.
 */
public class SectionList extends ArrayList<ArticleSection> {
}
