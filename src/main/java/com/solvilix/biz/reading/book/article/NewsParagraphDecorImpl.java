/*
 * Lays out and draws at most one icon per text line in a paragraph's right margin, marking
 * sticker-decorated sentences, hot marked sentences and, when enabled, key points, and turns taps
 * on those icons into listener calls. layoutContent walks each line's boxes, lets tryAddPeruseWord
 * and tryAddMarkedSentence build a pooled DecorItem as currentItem, then commits it into the
 * paragraph's list; renderContent draws that list and handleTouch hit-tests it. decorIdTracker
 * allows one icon per decor id within a paragraph's layout, and decoratedIds, filled on tap or
 * from outside, switches hot icons to their light variant on the next layout.
 */
package com.solvilix.biz.reading.book.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.analytics.Tracker;
import app.reading.res.ReadingDrawable;
import app.resources2.DimenIds;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.texas.HighlightSpan;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.lib.texas.renderer.SelectionMatcher;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;

import common.Bounds;
import common.Highlight;
import common.ObjectPool;
import common.RenderPadding;

import paint.StrokePainter;
import render.RenderCanvas;

import texas.layout.Box;
import texas.layout.Line;
import texas.layout.TextParagraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 资讯段落装饰组件（贴纸、热门划线与词汇精讲图标）。
 */
public class NewsParagraphDecorImpl extends ParagraphDecor {
    /**
     * Committed icons per paragraph, rebuilt on each layout of that paragraph and read by
     * rendering and touch handling.
     */
    private final Map<Paragraph, List<DecorItem>> itemsByParagraph = new HashMap<>();

    /**
     * Supplies marked and hot sentence records, looked up by sentence id and span range.
     */
    private final RenderConfig sentenceStore;
    /**
     * Decor ids already given an icon in the current paragraph's layout; cleared in beginParagraph
     * and freed again when a candidate is replaced.
     */
    private final Set<Integer> decorIdTracker = new HashSet<>();
    /**
     * List of the paragraph being laid out, which commitCurrent appends to.
     */
    private List<DecorItem> paragraphItems;
    /**
     * Candidate icon for the line being scanned; a later box may replace it before commitCurrent.
     */
    private DecorItem currentItem;
    /**
     * Item hit on ACTION_DOWN and acted on at ACTION_UP; it stays set until the next ACTION_DOWN.
     */
    private DecorItem pressedItem;

    /**
     * Side length of each square icon in pixels.
     */
    private final int iconPadding;

    private final Drawable hotGrayIcon;
    private final Drawable hotLightIcon;
    private final Drawable hotDarkIcon;
    private final Drawable noteIcon;

    private final DecorClickListener listener;

    /**
     * Sentence ids already opened; a hot icon for such a sentence uses hotLightIcon.
     */
    private final Set<String> decoratedIds = new HashSet<>();
    /**
     * Filled by setStickers; a sticker is drawn only if found here with a drawable.
     */
    private final Map<String, Sticker> stickersById = new HashMap<>();

    private final TexasView texasView;
    /**
     * When false, layoutContent never tries key-point icons.
     */
    private final boolean peruseEnabled;

    /**
     * 装饰条目：图标、绘制区域及点击时需要的数据，使用对象池复用。
     */
    private static class DecorItem extends Highlight {
        // 共享对象池，减少对象创建开销
        private static final ObjectPool<DecorItem> pool = new ObjectPool<>(128);

        /**
         * Icon rectangle, drawn and hit-tested as left marginStart, top paddingStart, right
         * paddingEnd, bottom marginEnd.
         */
        public final RenderPadding bounds = new RenderPadding();

        public DecorType type;
        public Drawable drawable;

        // 点击时需要的 Span 关联数据
        @Nullable public HotMarkedSentence hotSentence;
        @Nullable public MarkedSentence markedSentence;
        /**
         * The SentenceSpan box tag the item was built from; handleTouch casts it back for
         * onMarkedSentenceClick.
         */
        public Object sourceItem;
        /**
         * true=点击 markedSentence；false=点击 hotSentence
         */
        public boolean isMarked;

        @Nullable public LongDifficultSentenceItemBean longSentence;
        @Nullable public ArticleKeyPoint keyPoint;
        @Nullable public String decorText;

        /**
         * 从对象池获取 DecorItem，避免频繁创建对象
         */
        public static DecorItem obtain() {
            // acquire gives null when the pool is empty; a pooled item is reset with reuse before
            // being handed out.
            DecorItem item = pool.acquire();
            if (item == null) {
                return new DecorItem();
            }
            item.reuse();
            return item;
        }

        /**
         * 回收 DecorItem 到对象池
         */
        @Override
        protected void recycle() {
            // Clears every reference before the item goes back to the pool; type NONE marks it as
            // empty.
            type = DecorType.NONE;
            drawable = null;
            hotSentence = null;
            markedSentence = null;
            sourceItem = null;
            longSentence = null;
            keyPoint = null;
            decorText = null;
            pool.release(this);
        }
    }

    /**
     * Icon kinds, each with a priority value; NONE has the lowest value and marks a cleared item.
     */
    enum DecorType {
        LONG_DIFFICULTY_SENTENCE(4),// 长难句
        PERUSE_WORD(3),// 精读词汇点
        MARKED_SENTENCE(2), // 划线句
        NONE(Integer.MIN_VALUE)// 默认值
        ;
        public final int priority;

        DecorType(int priority) {
            this.priority = priority;
        }
    }


    public NewsParagraphDecorImpl(TexasView texasView, RenderConfig sentenceStore, DecorClickListener listener) {
        this(texasView, sentenceStore, listener, false);
    }

    public NewsParagraphDecorImpl(TexasView texasView, RenderConfig sentenceStore, DecorClickListener listener, boolean peruseEnabled) {
        this.listener = listener;
        this.texasView = texasView;
        final Context ctx = texasView.getContext();
        // Icon size from a dimension resource, converted to whole pixels.
        iconPadding = ctx.getResources().getDimensionPixelSize(DimenIds.width15);
        this.sentenceStore = sentenceStore;

        // Hot-sentence variants picked in tryAddMarkedSentence: gray by default, dark when the
        // user's mark has exactly the hot range, light once the sentence was opened.
        hotGrayIcon = ContextCompat.getDrawable(ctx, ReadingDrawable.biz_reading_icon_hot_marked_gray);
        hotLightIcon = ContextCompat.getDrawable(ctx, ReadingDrawable.biz_reading_icon_hot_marked_light);
        hotDarkIcon = ContextCompat.getDrawable(ctx, ReadingDrawable.biz_reading_icon_hot_marked_dark);
        noteIcon = ContextCompat.getDrawable(ctx, ReadingDrawable.biz_reading_news_note_sticker);
        this.peruseEnabled = peruseEnabled;
    }

    /**
     * Tries to make the line's icon from a SentenceSpan box. Returns true when a sticker icon is
     * set, or when a hot candidate meets an icon already set, which ends the line scan; a new hot
     * icon returns false, so later boxes on the line may still replace it with a sticker or key
     * point.
     */
    private boolean tryAddMarkedSentence(Paragraph paragraph, Object item, Bounds raw, RenderPadding margin) {
        SentenceSpan span = (SentenceSpan) item;
        final String articleId = span.sentenceId;
        MarkedSentence marked = sentenceStore.findMarkedSentence(articleId, span.start, span.end);
        HotMarkedSentence hot = sentenceStore.getHotSentence(articleId);
        // Nothing to mark: no user mark for this range and no usable hot record.
        if (marked == null && (hot == null || hot.sentenceIds == null)) return false;

        String markedId = hot != null ? hot.id : "";
        String decorId = marked != null ? marked.id : "";
        // The sticker path needs a user mark with an id and a sticker whose decor id has no icon
        // yet in this paragraph; otherwise the hot path is tried.
        if (!TextUtils.isEmpty(decorId) && marked != null && marked.sticker != null
                && !decorIdTracker.contains(marked.decorId)) {
            String stickerId = marked.sticker.id;
            Sticker stickerInfo = stickersById.get(stickerId);
            // An unknown sticker id, or one without a drawable, gives no icon and does not fall
            // back to a hot icon.
            if (stickerInfo == null || stickerInfo.drawable == null) {
                return false;
            }
            // Example: with iconPadding 40 and a box 20 wide the offset is 10, so for raw.top 100
            // the icon spans top 70 to bottom 110, a 40-pixel square.
            float offset = (this.iconPadding - raw.width()) / 2f;
            // Drops this line's earlier candidate and frees its ids before the sticker claims its
            // own, so a candidate of the same sentence cannot free them again.
            recycleCurrent();
            decorIdTracker.add(marked.decorId);
            if (hot != null) decorIdTracker.add(hot.decorId);
            currentItem = DecorItem.obtain();
            currentItem.type = DecorType.MARKED_SENTENCE;
            // Anchored to the right edge, from paddingEnd minus iconPadding to paddingEnd.
            currentItem.bounds.set(margin.paddingEnd - iconPadding, (int) (raw.top + offset - iconPadding), margin.paddingEnd, (int) (raw.top + offset));
            currentItem.markedSentence = marked;
            currentItem.hotSentence = hot;
            currentItem.isMarked = true;
            currentItem.sourceItem = item;

            currentItem.drawable = stickerInfo.drawable;
            return true;
        } else if (!TextUtils.isEmpty(markedId) && hot != null) {
            // This hot sentence already has an icon in this paragraph.
            if (decorIdTracker.contains(hot.decorId)) return false;
            // 本行已有图标时不再叠加热门划线图标
            if (currentItem != null && currentItem.drawable != null) return true;

            decorIdTracker.add(hot.decorId);
            float offset = (this.iconPadding - raw.width()) / 2f;
            currentItem = DecorItem.obtain();
            currentItem.type = DecorType.MARKED_SENTENCE;
            currentItem.bounds.set(margin.paddingEnd - iconPadding, (int) (raw.top + offset - iconPadding), margin.paddingEnd, (int) (raw.top + offset));
            currentItem.hotSentence = hot;
            currentItem.markedSentence = marked;
            currentItem.isMarked = false;
            currentItem.sourceItem = item;
            // Light once opened, dark when the user's mark spans exactly the hot range, gray
            // otherwise.
            if (decoratedIds.contains(articleId)) {
                currentItem.drawable = hotLightIcon;
            } else if (marked != null && marked.start.equals(hot.start) && marked.end.equals(hot.end)) {
                currentItem.drawable = hotDarkIcon;
            } else {
                currentItem.drawable = hotGrayIcon;
            }
        }
        return false;
    }

    /**
     * Makes a key-point icon from a HighlightSpan whose key point has no icon yet in this
     * paragraph; it replaces any candidate already on the line and ends the scan.
     */
    private boolean tryAddPeruseWord(Object item, Bounds raw, RenderPadding margin) {
        if (item instanceof HighlightSpan) {
            HighlightSpan semaphore = (HighlightSpan) item;
            ArticleKeyPoint keyPoint = semaphore.keyPoint;
            if (keyPoint == null) return false;
            if (decorIdTracker.contains(keyPoint.decorId)) return false;
            float offset = (this.iconPadding - raw.width()) / 2f;
            decorIdTracker.add(keyPoint.decorId);
            recycleCurrent();
            currentItem = DecorItem.obtain();
            currentItem.type = DecorType.PERUSE_WORD;
            currentItem.drawable = noteIcon;
            currentItem.bounds.set(margin.paddingEnd - iconPadding, (int) (raw.top + offset - iconPadding), margin.paddingEnd, (int) (raw.top + offset));
            currentItem.keyPoint = semaphore.keyPoint;
            return true;
        }
        return false;
    }

    /**
     * Drops the line candidate, freeing the decor ids it claimed so another box or line may use
     * them, then returns it to the pool.
     */
    private void recycleCurrent() {
        DecorItem current = currentItem;
        if (current == null) return;
        DecorType type = current.type;
        if (type == DecorType.MARKED_SENTENCE) {
            HotMarkedSentence hotSentence = current.hotSentence;
            if (hotSentence != null) {
                decorIdTracker.remove(hotSentence.decorId);
            }
            MarkedSentence markedSentence = currentItem.markedSentence;
            if (markedSentence != null) {
                decorIdTracker.remove(markedSentence.decorId);
            }
        } else if (type == DecorType.PERUSE_WORD) {
            decorIdTracker.remove(currentItem.keyPoint.decorId);
        } else if (type == DecorType.LONG_DIFFICULTY_SENTENCE) {
            decorIdTracker.remove(currentItem.longSentence.getDecorId());
        }
        // Must follow the id reads, because recycle nulls the sentence fields.
        current.release();
        currentItem = null;
    }

    /**
     * Returns null for a null or empty selection; otherwise the distinct sentenceIds of
     * SentenceSpan tags across all selected items, which may be empty.
     */
    private Set<String> collectSelectedIds(Selection selection) {
        if (selection == null || selection.isEmpty()) return null;
        Set<String> set = new HashSet<>();
        for (int i = 0, count = selection.size(); i < count; i++) {
            List<Object> arr = selection.getItem(i).getSelectedTags();
            if (arr == null || arr.isEmpty()) continue;
            for (Object obj : arr) {
                if (obj instanceof SentenceSpan) {
                    SentenceSpan span = (SentenceSpan) obj;
                    String sentenceId = span.sentenceId;
                    if (set.contains(sentenceId)) continue;
                    set.add(sentenceId);
                }
            }
        }
        return set;
    }

    /**
     * Only candidates with a drawable reach the paragraph list.
     */
    private void commitCurrent() {
        if (currentItem != null && currentItem.drawable != null) {
            paragraphItems.add(currentItem);
        }
    }

    /**
     * Forgets the candidate without releasing it; after commitCurrent the item belongs to
     * paragraphItems.
     */
    private void clearCurrent() {
        currentItem = null;
    }

    /**
     * Reuses the paragraph's list after clearing it, and resets decorIdTracker so decor ids are
     * deduplicated only within one paragraph.
     */
    private void beginParagraph(Paragraph paragraph) {
        paragraphItems = itemsByParagraph.get(paragraph);
        if (paragraphItems == null) {
            paragraphItems = new ArrayList<>();
            itemsByParagraph.put(paragraph, paragraphItems);
        } else {
            paragraphItems.clear();
        }
        decorIdTracker.clear();
    }

    @Override
    protected void renderContent(RenderCanvas canvas, StrokePainter painter, Paragraph paragraph, RenderPadding raw, RenderPadding margin) {
        List<DecorItem> items = itemsByParagraph.get(paragraph);
        if (items == null || items.isEmpty()) return;
        for (DecorItem item : items) {
            if (item.bounds == null) continue;
            if (item.drawable == null) continue;
            // Drawable.setBounds takes left, top, right, bottom, which fixes the order the bounds
            // fields are read in.
            item.drawable.setBounds(item.bounds.marginStart, item.bounds.paddingStart, item.bounds.paddingEnd, item.bounds.marginEnd);
            item.drawable.draw(canvas.getCanvas());
        }
    }

    @Override
    protected void layoutContent(Paragraph paragraph, RenderPadding raw, RenderPadding margin) {
        // Paragraphs without a tag get no layout pass here and keep whatever list they had.
        if (paragraph.getTag() == null) return;
        beginParagraph(paragraph);
        TextParagraph layout = paragraph.getLayout();
        for (int y = 0; y < layout.getLineCount(); y++) {
            Line line = layout.getLine(y);
            // Each line starts without a candidate, so at most one icon per line is committed.
            clearCurrent();
            for (int x = 0; x < line.getCount(); x++) {
                Box box = line.getBox(x);
                Object tag = box.getTag();
                if (!(tag instanceof SentenceSpan)) continue;
                Bounds bounds = box.getEndBounds();
                // Key points are tried before marked sentences on the same box; a true result
                // stops scanning the line.
                if (peruseEnabled && tryAddPeruseWord(tag, bounds, raw)) {
                    break;
                } else if (tryAddMarkedSentence(paragraph, tag, bounds, raw)){
                    break;
                }
            }
            commitCurrent();
        }
    }

    @Override
    protected boolean handleTouch(MotionEvent event, Paragraph paragraph, RenderPadding raw, RenderPadding margin) {
        if (paragraph == null || listener == null) return false;
        int action = event.getAction();
        // ACTION_DOWN claims the gesture only when it lands on an icon.
        if (action == MotionEvent.ACTION_DOWN) {
            List<DecorItem> items = itemsByParagraph.get(paragraph);
            if (items == null || items.isEmpty()) {
                pressedItem = null;
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            for (DecorItem item : items) {
                if (item.drawable == null) continue;
                // Hit test with 10 pixels of slack on each side: an icon spanning x 600 to 640
                // accepts any x strictly between 590 and 650.
                if (x > item.bounds.marginStart - 10 && x < item.bounds.paddingEnd + 10 && y > item.bounds.paddingStart - 10 && y < item.bounds.marginEnd + 10) {
                    pressedItem = item;
                    return true;
                }
            }
            pressedItem = null;
            return false;
        } else if (action == MotionEvent.ACTION_UP) {
            DecorItem pressed = pressedItem;
            if (pressed == null) return false;
            // Selects every box, in any paragraph, whose sentence belongs to the pressed icon's
            // user mark or hot sentence, as chosen by isMarked.
            Selection result = texasView.select(new SelectionMatcher() {
                @Override
                public boolean matchParagraph(@NonNull Paragraph paragraph) {
                    return true;
                }

                @Override
                public boolean matchBox(@NonNull Box box) {
                    Object tag = box.getTag();
                    if (!(tag instanceof SentenceSpan)) return false;
                    SentenceSpan span = (SentenceSpan) tag;
                    if (pressed.isMarked) {
                        return pressed.markedSentence != null && pressed.markedSentence.contains(span);
                    } else {
                        return pressed.hotSentence != null && pressed.hotSentence.contains(span);
                    }
                }
            });
            if (result == null) return false;
            Set<String> idSet = collectSelectedIds(result);
            // Storing the selected sentence ids turns their hot icons light on the next layout.
            if (idSet != null) {
                decoratedIds.addAll(idSet);
            }
            if (pressed.type == DecorType.LONG_DIFFICULTY_SENTENCE) {
                listener.onLongSentenceClick(pressed.longSentence);
            } else if (pressed.type == DecorType.PERUSE_WORD) {
                listener.onKeyPointClick(pressed.keyPoint);
                // 埋点：点击右侧词汇精讲
                Tracker.getDefault().createEvent("RDnews_NewsContent_Click").put("action_term", "点击右侧词汇精讲").send();
            } else if (pressed.type == DecorType.MARKED_SENTENCE) {
                listener.onMarkedSentenceClick((SentenceSpan) pressed.sourceItem, pressed.isMarked, pressed.markedSentence, pressed.hotSentence);
            }
            return true;
        }
        // Other actions, such as move, are reported as handled.
        return true;
    }

    @Override
    public void addDecoratedIds(Set<String> ids) {
        if (ids == null) return;
        decoratedIds.addAll(ids);
    }

    @Override
    public void clearDecoratedIds() {
        decoratedIds.clear();
    }

    /**
     * Removes only the first item, in map iteration order, whose hot or user-mark id equals
     * sentenceId, then stops.
     */
    @Override
    public void removeSentence(String sentenceId) {
        for (Map.Entry<Paragraph, List<DecorItem>> e : itemsByParagraph.entrySet()) {
            List<DecorItem> items = e.getValue();
            if (items == null || items.isEmpty()) continue;
            for (Iterator<DecorItem> it = items.iterator(); it.hasNext(); ) {
                DecorItem item = it.next();
                if (item.hotSentence != null && TextUtils.equals(item.hotSentence.id, sentenceId)) {
                    it.remove();
                    return;
                }
                if (item.markedSentence != null && TextUtils.equals(item.markedSentence.id, sentenceId)) {
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * Returns every committed item to the pool, then forgets all paragraph lists and opened ids.
     */
    @Override
    public void clearAll() {
        for (Map.Entry<Paragraph, List<DecorItem>> entry : itemsByParagraph.entrySet()) {
            List<DecorItem> items = entry.getValue();
            if (items == null || items.isEmpty()) continue;
            // 回收所有 DecorItem 到池中
            for (DecorItem item : items) {
                item.release();
            }
        }
        itemsByParagraph.clear();
        decoratedIds.clear();
    }

    /**
     * A later sticker with the same id replaces an earlier one; null leaves the map empty.
     */
    @Override
    public void setStickers(List<Sticker> stickers) {
        stickersById.clear();
        if (stickers == null) return;
        for (Sticker sticker : stickers) {
            stickersById.put(sticker.id, sticker);
        }
    }
}
