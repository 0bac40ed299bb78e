/*
 * Pairs a news item's id with its loaded drawable image.
 */
package com.solvilix.news.model;

import android.graphics.drawable.Drawable;

import com.solvilix.base.http.Model;

public class NewsImage extends Model {
    public int newsId;
    public Drawable newsImage;
}
