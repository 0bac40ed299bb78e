/*
 * Wraps one LongDifficultSentenceItemBean in a public final field set once at construction.
 */
package com.solvilix.biz.reading.texas;

import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;

public class LongSentenceHolder {
    public final LongDifficultSentenceItemBean item;

    public LongSentenceHolder(LongDifficultSentenceItemBean item) {
        this.item = item;
    }
}
