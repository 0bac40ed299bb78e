package com.solvilix.news.article.dictionaries.data.model;

/**
 * A skin that loaded but can't dress the dictionary page.
 */
public class DictError {

    public final String message;

    public DictError(String message) {
        this.message = message;
    }
}
