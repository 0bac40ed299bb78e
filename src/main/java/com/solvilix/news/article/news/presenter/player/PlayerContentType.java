/*
 * Annotation type with no members, applied to int player content type parameters.
 */
package com.solvilix.news.article.news.presenter.player;

public @interface PlayerContentType {
}
