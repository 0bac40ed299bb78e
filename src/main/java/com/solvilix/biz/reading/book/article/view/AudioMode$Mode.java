package com.solvilix.biz.reading.book.article.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks int values that denote an audio mode. */
@Retention(RetentionPolicy.SOURCE)
public @interface AudioMode$Mode {}
