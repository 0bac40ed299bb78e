package com.solvilix.news.article.worddetail;

import android.graphics.Typeface;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A part of the word detail page (word, definitions, state, examples, notes). Its look is given
 * as a StyleSpec whose keys each view defines for itself.
 */
public interface WordDetailView {

    View getView();

    void setStyle(StyleSpec style);

    /**
     * Colours, text sizes and typefaces by key. A view applies only the keys that are set, so a
     * skin can send colours alone and keep the sizes set before.
     */
    class StyleSpec {
        public final Map<Integer, Integer> colors = new HashMap<>();
        public final Map<Integer, Integer> sizes = new HashMap<>();
        public final Map<Integer, Typeface> typefaces = new HashMap<>();

        public void setColor(int key, int color) {
            colors.put(key, color);
        }

        public void setSize(int key, int px) {
            sizes.put(key, px);
        }

        public void setTypeface(int key, Typeface typeface) {
            typefaces.put(key, typeface);
        }

        public void clear() {
            colors.clear();
            sizes.clear();
            typefaces.clear();
        }
    }
}
