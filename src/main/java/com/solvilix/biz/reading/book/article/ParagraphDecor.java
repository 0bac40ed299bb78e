/*
 * Declares the contract for paragraph decoration renderers on top of TexasParagraphRenderer:
 * operations to track opened sentence ids, remove or clear icons and supply stickers, plus the
 * listener that receives icon taps.
 */
package com.solvilix.biz.reading.book.article;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.texas.SentenceSpan;

import app.texas.TexasParagraphRenderer;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 段落装饰渲染器。
 */
public abstract class ParagraphDecor extends TexasParagraphRenderer {
    /**
     * Shared counter starting at 0, one per process and reachable through the class by every
     * subclass.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    /***
     * 添加已经被画过装饰的句子id
     */
    public abstract void addDecoratedIds(Set<String> ids);

    /**
     * 清除已经被画过装饰的句子id
     */
    public abstract void clearDecoratedIds();

    /**
     * 移除点击句子的标记
     */
    public abstract void removeSentence(String sentenceId);

    /**
     * 清空所有装饰
     */
    public abstract void clearAll();

    /**
     * 设置贴纸列表
     */
    public abstract void setStickers(List<Sticker> stickers);

    /**
     * Receives icon taps; for a marked-sentence tap, isMarked tells whether the icon came from the
     * user's mark or the hot sentence, and either record may be null.
     */
    public interface DecorClickListener {
        void onMarkedSentenceClick(SentenceSpan span, boolean isMarked, MarkedSentence marked, HotMarkedSentence hot);

        void onLongSentenceClick(LongDifficultSentenceItemBean item);

        void onKeyPointClick(ArticleKeyPoint keyPoint);
    }
}
