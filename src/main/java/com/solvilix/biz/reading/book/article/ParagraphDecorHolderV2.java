/*
 * Builds, draws and hit-tests small icons at the right edge of text lines: a note icon for
 * key-point words, and sticker or hot-sentence icons for sentences. beginParagraph must come
 * first, since it selects and clears the paragraph's item list and resets decorIdTracker. decorate
 * then prepares at most one pending currentItem per call, and commitCurrentItem appends it. draw
 * paints the stored items by paragraph tag. On touch, ACTION_DOWN finds the pressed icon and
 * ACTION_UP records the tapped sentence ids in usedDecorIds and reports the item to the callback
 * by type. Items are pooled and recycled on reset or when a pending item is replaced.
 */
package com.solvilix.biz.reading.book.article;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.reading.annotations.DecorSig;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.lib.texas.renderer.ParagraphMatcher;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.text.Paragraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import decor.DecorIdSet;
import paragraph.ParagraphList;
import pooling.ObjectPool;
import pooling.Recyclable;
import reading.KeyPointTag;
import reading.SentenceRepository;
import reading.SentenceTag;
import resources.ResDimen;
import resources.ResDrawable;
import tracking.EventTracker;

public class ParagraphDecorHolderV2 implements DecorHandler {

    /**
     * Sentence ids already opened by the user, gathered on tap or passed in; a hot sentence whose
     * id is here gets lightIcon.
     */
    private final Set<String> usedDecorIds = new HashSet<>();
    /**
     * Sticker lookup by id; a marked sentence gets a drawable only if its sticker id is present
     * here when the item is built.
     */
    private final Map<String, Sticker> stickersById = new HashMap<>();
    /**
     * Committed items per paragraph tag; beginParagraph reuses and clears the same list on each
     * pass.
     */
    private final Map<String, List<DecorItem>> itemsByTag = new HashMap<>();

    private List<DecorItem> currentItems;

    /**
     * Decor ids already given an icon in the current paragraph, so a sentence or key point spread
     * over several entities or lines gets one icon; cleared per paragraph.
     */
    private final DecorIdSet decorIdTracker = new DecorIdSet();

    /**
     * Item built by decorate but not yet committed; builders replace it, and clearCurrentItem
     * drops it without touching currentItems.
     */
    private DecorItem currentItem;
    /**
     * Set on ACTION_DOWN and read on the following ACTION_UP; null means the press missed every
     * icon.
     */
    private DecorItem pressedItem;
    private final int iconSize;
    private final SentenceRepository dataSource;

    private final Drawable grayIcon;
    private final Drawable lightIcon;
    private final Drawable darkIcon;
    private final Drawable noteIcon;

    /**
     * Type chooses which callback a tap reaches; NONE is what a recycled item carries.
     */
    enum DecorType {
        LONG_DIFFICULTY_SENTENCE(4),
        PERUSE_WORD(3),
        MARKED_SENTENCE(2),
        NONE(Integer.MIN_VALUE),
        ;
        public final int priority;

        DecorType(int priority) {
            this.priority = priority;
        }
    }

    /**
     * The four icons are loaded once and shared by every item that uses them.
     */
    public ParagraphDecorHolderV2(Context context, SentenceRepository dataSource) {
        iconSize = context.getResources().getDimensionPixelSize(ResDimen.width15);
        this.dataSource = dataSource;
        grayIcon = ContextCompat.getDrawable(context, ResDrawable.biz_reading_icon_hot_marked_gray);
        lightIcon = ContextCompat.getDrawable(context, ResDrawable.biz_reading_icon_hot_marked_light);
        darkIcon = ContextCompat.getDrawable(context, ResDrawable.biz_reading_icon_hot_marked_dark);
        noteIcon = ContextCompat.getDrawable(context, ResDrawable.biz_reading_news_note_sticker);
    }

    /**
     * Returns true to claim the event: DOWN claims it only on an icon hit, UP only when a pressed
     * item is reported, and any other action returns true.
     */
    @Override
    public boolean handleTouchEvent(MotionEvent event, Paragraph paragraph, TexasView texasView, ActionCallback callback) {
        if (paragraph == null || callback == null) {
            return false;
        }
        final String tag = (String) paragraph.getTag();
        if (tag == null) {
            return false;
        }
        final int action = event.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            final List<DecorItem> items = itemsByTag.get(tag);
            if (items == null || items.isEmpty()) {
                pressedItem = null;
                return false;
            }
            final float eventX = event.getX();
            final float eventY = event.getY();
            boolean isHitCircle = false;
            // Touch slop in pixels around each icon: with bounds (100,50,115,65), x must lie in
            // (90,125) and y in (40,75), both exclusive.
            final int touchOffset = 10;
            for (DecorItem item : items) {
                // Items without a drawable are invisible, so they are never hit.
                if (item.drawable == null) {
                    continue;
                }
                Rect rect = item.bounds;
                if (eventX > (rect.left - touchOffset) && eventX < (rect.right + touchOffset)
                        && eventY > (rect.top - touchOffset)
                        && eventY < (rect.bottom + touchOffset)) {
                    isHitCircle = true;
                    pressedItem = item;
                    break;
                }
            }
            if (!isHitCircle) {
                this.pressedItem = null;
            }
            return isHitCircle;
        } else if (MotionEvent.ACTION_UP == action) {
            if (pressedItem == null) {
                return false;
            }
            // Captured into a local so the matcher sees this press even if pressedItem changes
            // later.
            DecorItem currentPressed = pressedItem;
            final ParagraphList paragraphs = texasView.findParagraphs(new ParagraphMatcher() {
                @Override
                public boolean matchesEntity(@Nullable Object entity) {
                    if (!(entity instanceof SentenceTag)) {
                        return false;
                    }
                    SentenceTag tag = (SentenceTag) entity;
                    // A paragraph matches when one of its sentence tags lies in the pressed item's
                    // marked sentence, or in its hot sentence when the item came from a hot mark.
                    if (currentPressed.fromMarked) {
                        return currentPressed.markedSentence != null && currentPressed.markedSentence.contains(tag);
                    } else {
                        return currentPressed.hotSentence != null && currentPressed.hotSentence.contains(tag);
                    }
                }

                @Override
                public boolean matchesParagraph(@Nullable Object entity) {
                    return true;
                }
            });
            // No callback fires in this case, and the press stays recorded until the next DOWN.
            if (paragraphs == null) {
                return false;
            }

            // Recording these ids makes the next rebuild pick lightIcon for hot sentences in the
            // tapped paragraphs.
            Set<String> ids = collectDecorIds(paragraphs);
            if (ids != null) {
                usedDecorIds.addAll(ids);
            }
            if (currentPressed.type == DecorType.LONG_DIFFICULTY_SENTENCE) {
                callback.onLongSentenceClick(currentPressed.longSentence);
            } else if (currentPressed.type == DecorType.PERUSE_WORD) {
                callback.onKeyPointClick(currentPressed.keyPoint);
                EventTracker.getInstance().event("RDnews_NewsContent_Click")
                        .put("action_term", "点击右侧词汇精讲")
                        .track();
            } else if (currentPressed.type == DecorType.MARKED_SENTENCE) {
                callback.onMarkedSentenceClick((SentenceTag) currentPressed.source, currentPressed.fromMarked, currentPressed.markedSentence, currentPressed.hotSentence);
            }
            return true;
        }
        return true;
    }

    @Override
    public void commitCurrentItem() {
        if (currentItem != null) {
            currentItems.add(currentItem);
        }
    }

    @Override
    public void clearUsedDecorIds() {
        usedDecorIds.clear();
    }

    @Override
    public void beginParagraph(Paragraph paragraph) {
        final String tag = (String) paragraph.getTag();
        // Reusing the tag's list means a rebuilt paragraph replaces its old icons instead of
        // adding to them.
        currentItems = itemsByTag.get(tag);
        if (currentItems == null) {
            currentItems = new ArrayList<>();
            itemsByTag.put(tag, currentItems);
        } else {
            currentItems.clear();
        }
        // Decor ids only deduplicate within one paragraph; each new paragraph starts with an empty
        // tracker.
        decorIdTracker.clear();
    }

    @Override
    public void draw(Canvas canvas, Paragraph paragraph) {
        List<DecorItem> items = itemsByTag.get(paragraph.getTag());
        if (items == null || items.isEmpty()) {
            return;
        }
        for (DecorItem item : items) {
            if (item.bounds == null || item.drawable == null) {
                continue;
            }
            // Bounds are set just before each draw because one drawable instance is shared by many
            // items.
            item.drawable.setBounds(item.bounds);
            item.drawable.draw(canvas);
        }
    }

    @Override
    public void endParagraph(Paragraph paragraph) {

    }

    @DecorSig
    @Override
    public int decorate(Paragraph paragraph, Object entity, RectF lastRect, RectF entityRect, Rect extra, Rect highlightOffset) {
        // Key points take precedence: a nonzero code from the key-point builder returns at once.
        // Otherwise the sentence builder's code is returned: 1 when the paragraph or its tag is
        // missing, 2 when a line already has an icon, else 0.
        int code = buildPeruseDecor(entity, lastRect, extra);
        if (code != 0) {
            return code;
        }
        return buildSentenceDecor(paragraph, entity, lastRect, extra);
    }

    private int buildSentenceDecor(Paragraph paragraph, Object entity, RectF lastRect, Rect extra) {
        if (paragraph == null) {
            return 1;
        }
        final Object paraTag = paragraph.getTag();
        if (paraTag == null) {
            return 1;
        }
        if (entity == null) {
            return 0;
        }
        if (!(entity instanceof SentenceTag)) {
            return 0;
        }

        final SentenceTag sentenceTag = (SentenceTag) entity;
        final String sentenceId = sentenceTag.sentenceId;
        final MarkedSentence sentence = dataSource.findMarkedSentence(sentenceId, sentenceTag.start, sentenceTag.end);
        final HotMarkedSentence hotSentence = dataSource.findHotSentence(sentenceId);
        // A sentence without a user mark and without a usable hot mark gets no icon.
        if (sentence == null && (hotSentence == null || hotSentence.sentenceIds == null)) {
            return 0;
        }

        String hotId = hotSentence != null ? hotSentence.id : "";
        String markedId = sentence != null ? sentence.id : "";
        // A user-marked sentence with a sticker wins over a hot mark. Both decor ids are tracked
        // so the hot icon is not added later in this paragraph. releaseCurrent recycles any
        // pending item and frees its ids first.
        if (!TextUtils.isEmpty(markedId) && sentence != null && sentence.sticker != null && !decorIdTracker.contains(sentence.decorId)) {
            final float vOffset = (iconSize - lastRect.height()) / 2f;
            // 优先画用户标记的句子贴纸
            decorIdTracker.add(sentence.decorId);
            if (hotSentence != null) {
                decorIdTracker.add(hotSentence.decorId);
            }
            releaseCurrent();
            currentItem = DecorItem.obtain();
            currentItem.type = DecorType.MARKED_SENTENCE;
            currentItem.bounds.set(
                    extra.right - iconSize,
                    (int) (lastRect.bottom + vOffset - iconSize),
                    extra.right,
                    (int) (lastRect.bottom + vOffset)
            );
            currentItem.markedSentence = sentence;
            currentItem.hotSentence = hotSentence;
            currentItem.fromMarked = true;
            currentItem.source = entity;
            String stickerId = sentence.sticker.id;
            final Sticker sticker = stickersById.get(stickerId);
            // Without a matching sticker the item stays without a drawable; it is still committed
            // but never drawn or hit.
            if (sticker != null) {
                if (sticker.drawable != null) {
                    currentItem.drawable = sticker.drawable;
                }
            }
            return 0;
        }
        if (!TextUtils.isEmpty(hotId) && hotSentence != null && !decorIdTracker.contains(hotSentence.decorId)) {
            //若命中当前行已有，若当前已有热门句子 则不再加
            if (currentItem != null && currentItem.drawable != null) {
                return 2;
            }
            // Unlike the marked branch, this one does not call releaseCurrent before taking a new
            // item.
            decorIdTracker.add(hotSentence.decorId);
            final float vOffset = (iconSize - lastRect.height()) / 2f;
            currentItem = DecorItem.obtain();
            currentItem.type = DecorType.MARKED_SENTENCE;
            currentItem.bounds.set(
                    extra.right - iconSize,
                    (int) (lastRect.bottom + vOffset - iconSize),
                    extra.right,
                    (int) (lastRect.bottom + vOffset)
            );
            currentItem.hotSentence = hotSentence;
            currentItem.markedSentence = sentence;
            currentItem.fromMarked = false;
            currentItem.source = entity;
            // Light means the user has already opened this sentence; dark means the user's own
            // mark spans exactly the hot range; gray covers every other case.
            if (usedDecorIds.contains(sentenceId)) {
                currentItem.drawable = lightIcon;
            } else if (sentence != null && sentence.start.equals(hotSentence.start) && sentence.end.equals(hotSentence.end)) {
                currentItem.drawable = darkIcon;
            } else {
                currentItem.drawable = grayIcon;
            }
        }
        return 0;
    }

    /**
     * Places one note icon per key point per paragraph, replacing any pending item, and returns 2.
     * It returns 0 for a repeat, a null key point or a non-key-point entity, which lets decorate
     * try the sentence path.
     */
    private int buildPeruseDecor(Object entity, RectF lastRect, Rect extra) {
        if (entity instanceof KeyPointTag) {
            final KeyPointTag tag = (KeyPointTag) entity;
            if (tag.keyPoint == null) {
                return 0;
            }
            final int decorId = tag.keyPoint.decorId;
            if (decorIdTracker.contains(decorId)) {
                return 0;
            }
            final float vOffset = (iconSize - lastRect.height()) / 2f;
            decorIdTracker.add(decorId);
            releaseCurrent();
            currentItem = DecorItem.obtain();
            currentItem.type = DecorType.PERUSE_WORD;
            currentItem.drawable = noteIcon;
            currentItem.bounds.set(
                    extra.right - iconSize,
                    (int) (lastRect.bottom + vOffset - iconSize),
                    extra.right,
                    (int) (lastRect.bottom + vOffset)
            );
            currentItem.keyPoint = ((KeyPointTag) entity).keyPoint;
            return 2;
        }
        return 0;
    }

    @Override
    public void clearCurrentItem() {
        currentItem = null;
    }

    @Override
    public void setStickers(List<Sticker> stickers) {
        stickersById.clear();

        if (stickers == null) {
            return;
        }
        for (Sticker decor : stickers) {
            stickersById.put(decor.id, decor);
        }
    }

    @Override
    public void addUsedDecorIds(Set<String> decorIds) {
        if (decorIds == null) {
            return;
        }
        usedDecorIds.addAll(decorIds);
    }

    @Nullable
    private Set<String> collectDecorIds(ParagraphList paragraphs) {
        if (paragraphs == null || paragraphs.isEmpty()) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        final int len = paragraphs.size();
        for (int i = 0; i < len; i++) {
            final Paragraph paragraph = paragraphs.getParagraph(i);
            List<Object> entityTags = paragraph.getEntityTags();
            if (entityTags == null || entityTags.isEmpty()) {
                continue;
            }
            for (Object tag : entityTags) {
                if (!(tag instanceof SentenceTag)) {
                    continue;
                }
                SentenceTag sentenceTag = (SentenceTag) tag;
                String id = sentenceTag.sentenceId;
                if (ids.contains(id)) {
                    continue;
                }
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Frees the pending item's decor ids so a later entity can take that icon, then returns the
     * item to the pool.
     */
    private void releaseCurrent() {
        if (currentItem == null) {
            return;
        }
        if (currentItem.type == DecorType.MARKED_SENTENCE) {
            if (currentItem.hotSentence != null) {
                decorIdTracker.remove(currentItem.hotSentence.decorId);
            }
            if (currentItem.markedSentence != null) {
                decorIdTracker.remove(currentItem.markedSentence.decorId);
            }
        } else if (currentItem.type == DecorType.PERUSE_WORD) {
            decorIdTracker.remove(currentItem.keyPoint.decorId);
        } else if (currentItem.type == DecorType.LONG_DIFFICULTY_SENTENCE) {
            decorIdTracker.remove(currentItem.longSentence.getDecorId());
        }
        currentItem.recycle();
        currentItem = null;
    }

    @Override
    public void reset() {
        for (Map.Entry<String, List<DecorItem>> entry : itemsByTag.entrySet()) {
            List<DecorItem> items = entry.getValue();
            if (items == null || items.isEmpty()) {
                continue;
            }
            for (DecorItem item : items) {
                item.recycle();
            }
        }
        itemsByTag.clear();
        usedDecorIds.clear();
    }

    @Override
    public void removeSentenceDecor(String sentenceId) {
        Iterator<Map.Entry<String, List<DecorItem>>> iter = itemsByTag.entrySet().iterator();
        lab:
        while (iter.hasNext()) {
            Map.Entry<String, List<DecorItem>> entry = iter.next();
            List<DecorItem> items = entry.getValue();
            if (items == null || items.isEmpty()) {
                continue;
            }
            Iterator<DecorItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                DecorItem item = iterator.next();
                if (item.hotSentence != null && TextUtils.equals(item.hotSentence.id, sentenceId)) {
                    iterator.remove();
                    break lab;
                }
                if (item.markedSentence != null && TextUtils.equals(item.markedSentence.id, sentenceId)) {
                    iterator.remove();
                    break lab;
                }
            }
        }
    }

    /**
     * Pooled item holding one icon, its bounds and the data a tap reports; the pool holds up to
     * 128 items.
     */
    private static class DecorItem extends Recyclable {
        private static final ObjectPool<DecorItem> pool = new ObjectPool<>(128);

        /**
         * Takes a pooled item when acquire yields one and calls reuse on it; otherwise a new item
         * is allocated.
         */
        public static DecorItem obtain() {
            DecorItem item = pool.acquire();
            if (item == null) {
                return new DecorItem();
            }
            item.reuse();
            return item;
        }

        public DecorType type;
        public final Rect bounds = new Rect();
        public Drawable drawable;
        public HotMarkedSentence hotSentence;
        public MarkedSentence markedSentence;
        public Object source;
        public boolean fromMarked;
        public LongDifficultSentenceItemBean longSentence;
        public ArticleKeyPoint keyPoint;
        public String label;

        @Override
        protected void onRecycle() {
            type = DecorType.NONE;
            drawable = null;
            hotSentence = null;
            markedSentence = null;
            source = null;

            longSentence = null;
            keyPoint = null;

            this.label = null;
            pool.release(this);
        }
    }
}
