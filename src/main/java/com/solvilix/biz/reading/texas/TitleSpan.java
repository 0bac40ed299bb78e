package com.solvilix.biz.reading.texas;

import com.solvilix.biz.reading.annotations.TitleGrade;

public class TitleSpan extends SentenceSpan {
    @TitleGrade
    public int titleGrade = 0;
    public final boolean titleFlag;
    public boolean selected;

    /**
     * When set, ColorSpanPainter paints the title with the config's highlight colour and text
     * size.
     */
    public boolean highlightedTitle;
    /** A title span that takes no long press or no tap; both are allowed unless set. */
    public boolean longClickDisabled;
    public boolean clickDisabled;

    public TitleSpan(String id, String sentence, CharSequence content, int start, int end, boolean titleFlag) {
        super(id, sentence, content, start, end);
        this.titleFlag = titleFlag;
    }
}
