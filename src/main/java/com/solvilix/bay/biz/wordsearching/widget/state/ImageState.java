package com.solvilix.bay.biz.wordsearching.widget.state;

import android.graphics.drawable.Drawable;

/**
 * The panel over an illustration: a cursor icon, a background picture, no divider.
 */
public class ImageState extends SearchState {
    public Drawable cursorDrawable;
    public Drawable backgroundDrawable;
    public int backgroundColor;
    public int dragIconColor;
}
