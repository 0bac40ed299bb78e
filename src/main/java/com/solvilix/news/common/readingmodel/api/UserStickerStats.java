package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.Sticker;

import java.util.List;

/**
 * Kept for response mapping; underlineCount is a field of its own, not derived from underlines.
 */
@Keep
public class UserStickerStats {
    public int statsType;
    public Sticker sticker;
    public int underlineCount;
    public List<MarkedSentenceWithUser> underlines;
}
