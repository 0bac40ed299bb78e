/*
 * Holds the Xray mode state: an enabled flag, a numeric mode, a font scale, and the SentenceSpan
 * items collected through addItem.
 */
package com.solvilix.news.article.texas.xray;

import com.solvilix.biz.reading.texas.SentenceSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Xray 模式控制
 */
public class XrayController {

    private boolean enabled;
    private int mode;
    private float fontScale;

    private List<SentenceSpan> items = new ArrayList<>();

    /**
     * Items of any other type are ignored silently.
     */
    public void addItem(Object item){
        if (item instanceof SentenceSpan){
            items.add((SentenceSpan) item);
        }
    }

    public XrayFeature getFeature() {
        return null;
    }

    public float getFontScale() {
        return fontScale;
    }

    public boolean isFullMode() {
        // Mode 2 is the full mode; setEnabled never sets it and never leaves it once it is set.
        return mode == 2;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Outside full mode, enabling sets mode 1 and disabling sets mode 0; in full mode only the
        // flag changes.
        if (!isFullMode()) {
            mode = this.enabled ? 1 : 0;
        }
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }
}
