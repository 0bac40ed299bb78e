/*
 * Plain data holder that bundles several kinds of per-article annotation lists with a free-form
 * string map. No field has an initializer, so any list or the map stays null until something sets
 * it.
 */
package com.solvilix.news.common.model;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;

import java.util.List;
import java.util.Map;

public class ArticleAnnotations {

    public WordsTransferBean wordsTransfer;

    public List<MarkedSentence> markedSentences;

    public List<HotMarkedSentence> hotMarkedSentences;

    public Map<String, String> extras;

    public List<Sticker> stickers;

    public List<ArticleKeyPoint> keyPoints;
}
