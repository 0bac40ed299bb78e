package com.solvilix.lib.texas.text;

import android.view.View;

import android.util.SparseArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import common.RenderPadding;

/**
 * One entry of a document: a text paragraph laid out by Texas, or a view inflated from a layout
 * and bound by the subclass.
 */
public abstract class Segment {
    @LayoutRes
    private final int layoutId;
    @Nullable
    private Object tag;
    @Nullable
    private SparseArray<Object> keyedTags;
    private int position = -1;

    protected Segment() {
        this(0);
    }

    protected Segment(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @LayoutRes
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * The index of this segment in its document, -1 before the document is built.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    /**
     * The tag stored under key (an id resource), or def when none is.
     */
    @SuppressWarnings("unchecked")
    public <T> T getTag(int key, T def) {
        if (keyedTags == null) {
            return def;
        }
        Object value = keyedTags.get(key);
        return value == null ? def : (T) value;
    }

    public void setTag(int key, @Nullable Object value) {
        if (keyedTags == null) {
            keyedTags = new SparseArray<>();
        }
        keyedTags.put(key, value);
    }

    /**
     * Binds the view inflated from the layout id. Segments without a layout have nothing to bind.
     */
    protected void onBindView(View view) {
    }

    /**
     * Binds the view the Texas view inflated from the layout id.
     */
    public final void bind(View view) {
        onBindView(view);
    }

    /**
     * The space this segment asks for around its view (left, top, right, bottom); none by default.
     */
    public void fillPadding(RenderPadding out) {
        out.set(0, 0, 0, 0);
    }
}
