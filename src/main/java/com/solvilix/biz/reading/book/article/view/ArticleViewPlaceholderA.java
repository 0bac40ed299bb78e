/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.solvilix.biz.reading.book.article.view;

public final class ArticleViewPlaceholderA {}
