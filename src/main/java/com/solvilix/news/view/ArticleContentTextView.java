/*
 * A custom TextView that lays the article text out word by word so that each word can be drawn,
 * underlined, tapped and highlighted. It can also draw a small flag after any word group whose
 * text contains the "@flag@" marker. setContent starts a fresh HandlerThread and posts a layout
 * task once the view has a width. computeLayout walks the TextView's own Layout row by row,
 * justifies the words, and merges a word broken across two rows into one WordGroup. It then
 * publishes three tables: groups by index, groups by row and word position, and word x-ranges per
 * row. onTouchEvent turns a tap into a pending position, and the next onDraw resolves it into a
 * flag click or a word click, highlighting the word and passing it to the listener.
 */
package com.solvilix.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.util.ThemeUtils;
import com.solvilix.news.R;
import com.solvilix.news.util.WordFilterUtils;
import com.solvilix.news.model.Paragraph;
import com.solvilix.news.model.WordGroupOffset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ArticleContentTextView extends TextView {

    /**
     * 每个单词的位置信息
     */
    private class LinePosition {
        /**
         * line is the row in the TextView's Layout and index is the word's place among that row's
         * whitespace-split tokens. The pair keys positionToGroup and matches the order of
         * lineRects entries, so findPositionAt can rebuild it from a tap.
         */
        private int line;
        private int index;

        public boolean equals(Object o) {
            return (o instanceof LinePosition) &&
                    ((LinePosition) o).line == line && ((LinePosition) o).index == index;
        }

        /**
         * The hash is line * 100 + index, so row 3, word 7 gives 307. A row with 100 or more words
         * can share a hash with the next row, and equals still tells the two apart.
         */
        public int hashCode() {
            return line * 100 + index;
        }
    }

    /**
     * 每个分词单元（不一定是整个单词）
     */
    class WordGroup {

        /**
         * 分词单元序号
         */
        protected int groupIndex;
        /**
         * 是否是生单词
         */
        protected boolean isNew;
        /**
         * 是否是已学单词
         */
        protected boolean isLearned;
        /**
         * 具有偏移量
         */
        protected boolean hasOffset;

        /**
         * Holds the joined text of all fragments. For a word split across rows both halves are
         * joined here, and this joined text is what gets looked up in learnedWords and
         * unlearnedWords.
         */
        protected String text = "";

        /**
         * 待绘制的碎片
         */
        protected List<WordFragment> fragments = new ArrayList<WordFragment>();

        private WordGroup() {
        }

        /**
         * 待绘制的碎片：由一个单元中的一个单词构成
         */
        protected class WordFragment {
            /**
             * x is the fragment's left edge in view pixels, left padding included; baselineY is
             * the baseline of its row.
             */
            protected float x;
            protected float baselineY;
            protected String text = "";
        }
    }

    /**
     * 文章中的墨迹标识
     */
    public class FlagInfo {

        /**
         * 标签显示在页面上的地方
         */
        protected float flagX;
        protected float flagY;

        /**
         * Set to (lineIndex - first row of the paragraph + 1) * lineHeight, which is the height
         * the paragraph spans down to the flag's row; this value is passed to OnFlagClickListener.
         */
        protected int flagHeight;

        /**
         * 标签所在行
         */
        protected int lineIndex;

        /**
         * 标签所属段落的id
         */
        protected String wordId;

        /**
         * True only for the flag of the latest flag tap, until clearActiveFlag or another flag tap
         * resets it; drawGroups paints a clicked flag orange.
         */
        protected boolean clicked = false;

        public static final String FLAG_MARK = "@flag@";

        public final static int FLAG_KIND_1 = 33;
        public final static int FLAG_KIND_2 = 34;
        public final static int FLAG_KIND_3 = 35;

        /**
         * Copied from the paragraph during layout. A value above zero draws the flag green and is
         * reported to the listener as hasNote.
         */
        protected int notesNum;
    }

    class FlaggedWordGroup extends WordGroup {
        protected FlagInfo flagInfo;

        /**
         * Copies the source group's fields but shares its fragments list, so fragment text trimmed
         * later through either object is seen by both.
         */
        public FlaggedWordGroup(WordGroup wordGroup) {
            isLearned = wordGroup.isLearned;
            groupIndex = wordGroup.groupIndex;
            isNew = wordGroup.isNew;
            isLearned = wordGroup.isLearned;
            hasOffset = wordGroup.hasOffset;
            text = wordGroup.text;
            fragments = wordGroup.fragments;
        }
    }

    /**
     * 被点击单词的文字颜色
     */
    private static int textColor = 0xFFFFFFFF;
    /**
     * 当前被点击的单词显示为绿色
     */
    private static int highlightColor = Color.parseColor("#FF209E85");

    /**
     * 页面默认的文本框
     */
    private Paint textPaint;
    /**
     * 页面默认的文本框大小
     */
    private float textSize;

    /**
     * 标签
     */
    private Paint flagPaint;
    /**
     * These are static and so shared by every instance. Colors are reassigned in setContent and
     * the flag sizes in computeLayout, and the last instance to run either one wins.
     */
    private static int flagGreenColor;
    private static int flagOrangeColor;
    private static int flagGrayColor;
    private static float flagSize;
    private static float flagWidth;
    private static float flagHalfSize;

    private Path flagPath;

    private int lineHeight;

    /**
     * drawGroups draws no underlines while this is null.
     */
    Paint underlinePaint;
    private Path underlinePath = new Path();

    private static int unlearnedColor;
    private static int learnedColor;

    private int contentWidth;
    private float baseline;
    /**
     * Maps a group index to its group. A word split over two rows is stored once, under the index
     * of its first half. dispatchWordClick also looks up other groups here by index.
     */
    SparseArray<WordGroup> lineGroups = new SparseArray<WordGroup>();
    /**
     * Maps each (row, word) position to its group. Both halves of a split word map to the same
     * group, so tapping either half selects the whole word.
     */
    private HashMap<LinePosition, WordGroup> positionToGroup = new HashMap<LinePosition, WordGroup>();
    /**
     * For each row, holds one [left, right] x-range per word in token order. The gaps between
     * words are not covered, so a tap between two words finds no position.
     */
    private SparseArray<ArrayList<float[]>> lineRects = new SparseArray<ArrayList<float[]>>();

    /**
     * 内容Task
     */
    private HandlerThread layoutThread;
    private Handler layoutHandler;

    /**
     * 需要重新布局
     */
    private boolean pendingLayout = false;

    boolean laidOut;
    private LinePosition downPosition;
    private float downX;
    /**
     * Set by onTouchEvent when a tap lands on a word, and consumed by the next onDraw, which
     * resolves it into a flag click or a word click.
     */
    private LinePosition pendingTapPosition;
    private FlagInfo activeFlag;
    /**
     * The notesNum of activeFlag at the moment it was tapped; updateFlagNumber adds one to this
     * value.
     */
    private int activeFlagNumber;
    private Context context;
    private boolean showFlags = false;

    /**
     * 事件监听
     */
    private OnFlagClickListener flagClickListener;
    private OnWordClickListener wordClickListener;
    OnLayoutFinishedListener layoutFinishedListener;

    /**
     * 已学习单词数组
     */
    List<String> learnedWords;
    /**
     * 生词数组
     */
    List<String> unlearnedWords;

    List<Paragraph> paragraphs;
    SparseArray<WordGroupOffset> wordGroupOffsets;


    public ArticleContentTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ArticleContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ArticleContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public interface OnWordClickListener {
        void onWordClick(View view, String word);
    }

    public void setOnWordClickListener(OnWordClickListener l) {
        wordClickListener = l;
    }

    public interface OnFlagClickListener {
        void onFlagClick(View view, String flagId, boolean hasNote, int y, int height);
    }

    public void setOnFlagClickListener(OnFlagClickListener l) {
        flagClickListener = l;
    }

    public void setContentWithFlags(CharSequence constent, boolean showFlag) {
        showFlags = showFlag;
        setContent(constent);
    }

    /**
     * 初始化页面内容并开始重新布局
     */
    private void setContent(CharSequence content) {
        // Theme colors are read again on every call, so a theme change takes effect on the next
        // setContent.
        super.setText(content);
        textColor = ThemeUtils.getColor(context, R.attr.baseBtnTextColor);
        highlightColor = ThemeUtils.getColor(context, R.attr.baseGreenColor);

        learnedColor = getResources().getColor(R.color.news_filter_learned);
        unlearnedColor = getResources().getColor(R.color.news_filter_unlearned);

        flagGreenColor = ThemeUtils.getColor(context, R.attr.baseGreenColor);
        flagOrangeColor = getResources().getColor(R.color.base_orange);
        flagGrayColor = getResources().getColor(R.color.base_gray_dark);


        // The 1.2 spacing multiplier enlarges getLineHeight, which computeLayout uses as the step
        // from one row to the next.
        setLineSpacing(0, (float) 1.2);
        textPaint = getPaint();
        textSize = getTextSize();

        flagPaint = new Paint();
        flagPaint.setStrokeWidth(2.0f);
        flagPaint.setAntiAlias(true);
        flagPaint.setStyle(Paint.Style.FILL);
        flagPath = new Path();

        // quit drops the old looper's pending tasks and ends its thread, so a layout task queued
        // for earlier content does not run after new content is set.
        if (layoutThread != null) {
            layoutThread.quit();
        }
        layoutThread = new HandlerThread(this.toString());
        layoutThread.start();
        layoutHandler = new Handler(layoutThread.getLooper());

        relayout();
    }

    public void release(){
        if (layoutThread!= null) {
            layoutThread.quit();
        }
    }

    /**
     * 按比例放大文字
     */
    public void setScaledTextSize(float scale) {
        // textSize is captured in setContent, so the scale is relative to that size and does not
        // stack: two calls with 1.5 give 1.5 times the size, not 2.25. setTextSize requests a
        // layout, and onLayout then reposts the word layout because pendingLayout is set.
        float size = textSize * scale;
        pendingLayout = true;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 重新布局页面
     */
    private void relayout() {
        // Before the first measure the width is 0 and rows cannot be split, so the layout waits
        // until onLayout sees pendingLayout.
        if (getWidth() <= 0) {
            pendingLayout = true;
        } else {
            postLayout(getText());
            pendingLayout = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingLayout) {
            postLayout(getText());
            pendingLayout = false;
        }
    }

    /**
     * 发送信息给{@link #layoutHandler} 内容Task布局
     */
    private void postLayout(CharSequence content) {
        // setContent must have run first, because it creates layoutHandler; setParagraphs,
        // setWordGroupOffsets and setWordStatus have the same precondition.
        layoutHandler.post(new ContentPostTask(this, content));
    }

    /**
     * 按照word来布局
     *
     * 1. 按行分割页面，计算每行的y，在Layout中通过getLineAscent和getLineBaseline取值，此处没有
     *    用这种方式，而是统一采用一个基准线baseline（底线），这样，如果每行的文字大小有变化，不至
     *    于参差不齐
     *
     * 2. 计算每行单词的位置和所属分组
     */
    private void computeLayout(String content) {

        // contentWidth is the width that words are justified to; lineHeight already includes the
        // 1.2 spacing multiplier.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        lineHeight = getLineHeight();
        // One baseline offset is used for every row, centering the glyph box in the first row.
        // With lineHeight 60, ascent -40 and descent 10, the box is 50 tall, giving 30 + 25 - 10 =
        // 45 plus top padding, so glyphs span 5 to 55. lineHeight / 2 is integer division.
        baseline = (lineHeight / 2 + (textPaint.descent() - textPaint.ascent()) / 2.0f - textPaint.descent()
                + getPaddingTop());

        // The flag pole is two thirds of the glyph height. For a glyph height of 48 this gives
        // flagSize 32, flagHalfSize 16 and a pennant width of 16 / 0.75 ≈ 21.3.
        flagSize = (textPaint.descent() - textPaint.ascent()) / 1.5f;
        flagHalfSize = flagSize / 2;
        flagWidth = flagHalfSize / (float) 0.75;

        float wordY = baseline;
        WordGroup group = null;
        SparseArray<WordGroup> tmpLineGroup = new SparseArray<WordGroup>();
        HashMap<LinePosition, WordGroup> tmpPosToGroup = new HashMap<LinePosition, WordGroup>();
        SparseArray<ArrayList<float[]>> tmpLineRects = new SparseArray<ArrayList<float[]>>();
        // Stays true while a row-end fragment waits for its continuation at the start of the next
        // row.
        boolean planback = false;
        int groupIndex = 0;
        int paragraphIndex = 0;
        // Index of the current paragraph's first row, moved past every empty row; it is used to
        // compute flagHeight.
        int paragraphIndex3 = 0;

        for (int i = 0; i < getLineCount(); ++i) {

            float wordX = 0;
            // content must be the same text the TextView holds, because the Layout's line offsets
            // index into it.
            String lineStr = content.substring(getLayout().getLineStart(i), getLayout().getLineEnd(i));
            // An empty row moves y down one row but records no rects, so a tap there resolves to
            // nothing.
            if (lineStr.length() == 0 || lineStr.equals("\n")) {
                wordY += lineHeight;
                paragraphIndex3 = i + 1;
                continue;
            }

            // split drops all whitespace, so the word index j counts tokens, which matches the
            // rect order that findPositionAt reads.
            String[] splits = StringUtils.split(lineStr);
            float space;
            // Rows that end a paragraph, and the final row, keep normal spacing. Other rows are
            // justified by spreading the leftover width over the gaps. For example, contentWidth
            // 1000 with 4 tokens 820 wide gives (1000 - 820) / 3 = 60 per gap. For a one-token row
            // the divisor is zero, and the resulting spacing is only added after that token, where
            // it is never read.
            if (lineStr.endsWith("\n") || i == getLineCount() - 1) {
                space = textPaint.measureText(" ");
            } else {
                StringBuilder builder = new StringBuilder();
                for (String split : splits) {
                    builder.append(split);
                }
                space = (contentWidth - textPaint.measureText(builder.toString())) / ((float) splits.length - 1);
            }

            final ArrayList<float[]> rects = new ArrayList<float[]>();
            for (int j = 0; j < splits.length; ++j) {
                String word = splits[j];
                float wordWidth = textPaint.measureText(word);

                if (j == 0) {
                    // Left padding is added once per row, before the first word; each later word
                    // advances by the previous word's width plus the spacing.
                    wordX += getPaddingLeft();
                }

                LinePosition linePosition = new LinePosition();
                linePosition.line = i;
                linePosition.index = j;

                // 处理完当前单词之后继续使用的分组
                WordGroup nextGroup;

                if (j == splits.length - 1 && !lineStr.endsWith(" ") && !lineStr.endsWith("\n")) {
                    // 行末单词被截断，与下一行开头的单词合为一组
                    if (group == null) {
                        group = new WordGroup();
                    }

                    group.groupIndex = groupIndex;
                    group.text = group.text + word;
                    WordGroup.WordFragment fragment = group.new WordFragment();
                    fragment.x = wordX;
                    fragment.baselineY = wordY;
                    fragment.text = word;

                    // Membership is tested on the text joined so far. For a split word, this first
                    // result covers only the first half and is recomputed when the second half
                    // arrives.
                    if (learnedWords != null) {
                        group.isLearned = learnedWords.contains(group.text);
                    }
                    if (unlearnedWords != null) {
                        group.isNew = unlearnedWords.contains(group.text);
                    }
                    if (wordGroupOffsets != null) {
                        group.hasOffset = wordGroupOffsets.get(group.groupIndex, null) != null;
                    }
                    group.fragments.add(fragment);
                    nextGroup = group;
                    planback = true;

                } else if (planback && j == 0) {
                    // 如果在上一行遇到planback
                    group.text = group.text + word;
                    if (learnedWords != null) {
                        group.isLearned = learnedWords.contains(group.text);
                    }
                    if (unlearnedWords != null) {
                        group.isNew = unlearnedWords.contains(group.text);
                    }
                    WordGroup.WordFragment fragment = group.new WordFragment();
                    fragment.x = wordX;
                    fragment.baselineY = wordY;
                    fragment.text = word;
                    group.fragments.add(fragment);

                    // nextGroup is null whenever the row holds more than this continued word,
                    // which ends the carry.
                    nextGroup = lineStr.length() > word.length() ? null : group;
                    // The +1 at the end of this iteration would otherwise give the second half a
                    // new index. Decrementing first keeps the joined word at its first half's
                    // index, so it takes one slot in lineGroups. The offset is not rechecked
                    // because that index is unchanged.
                    --groupIndex;
                    planback = false;

                } else {
                    WordGroup newGroup = new WordGroup();
                    newGroup.groupIndex = groupIndex;
                    newGroup.text = word;
                    WordGroup.WordFragment fragment = newGroup.new WordFragment();
                    fragment.x = wordX;
                    fragment.baselineY = wordY;
                    fragment.text = word;
                    if (learnedWords != null) {
                        newGroup.isLearned = learnedWords.contains(newGroup.text);
                    }
                    if (unlearnedWords != null) {
                        newGroup.isNew = unlearnedWords.contains(newGroup.text);
                    }
                    if (wordGroupOffsets != null) {
                        newGroup.hasOffset = wordGroupOffsets.get(newGroup.groupIndex, null) != null;
                    }
                    newGroup.fragments.add(fragment);
                    // Keeps whatever group was carried in, normally null, so that it is restored
                    // once this word is recorded.
                    nextGroup = group;
                    group = newGroup;
                }

                // A group whose text contains the marker becomes a FlaggedWordGroup. The marker is
                // cut from its text and from the ends of its fragments, and the flag is placed
                // after the remaining text. The n-th flag found takes paragraphs.get(n), so
                // paragraphs must list one entry per flag in text order.
                if (showFlags && group.text.contains(FlagInfo.FLAG_MARK)) {

                    group.text = group.text.substring(0,
                            group.text.length() - FlagInfo.FLAG_MARK.length());
                    FlaggedWordGroup grp = new FlaggedWordGroup(group);
                    grp.flagInfo = new FlagInfo();
                    if (paragraphs != null) {
                        grp.flagInfo.wordId = paragraphs.get(paragraphIndex).id;
                        grp.flagInfo.notesNum = paragraphs.get(paragraphIndex).notesNum;
                        ++paragraphIndex;
                    }

                    String newFlagStr = FlagInfo.FLAG_MARK;
                    int lineIndex = i;
                    // Strips the marker starting from the last fragment, moving lineIndex up one
                    // row per fragment. For fragments "end.@fl" on row 4 and "ag@" on row 5, the
                    // second is emptied, leaving "@fl" to remove. The first then becomes "end.",
                    // and the flag belongs to row 4.
                    for (int index = group.fragments.size() - 1; index >= 0; --index) {
                        if (StringUtils.isBlank(newFlagStr)) {
                            break;
                        }

                        WordGroup.WordFragment fragment = group.fragments.get(index);

                        if (fragment.text.length() < newFlagStr.length()) {
                            newFlagStr = newFlagStr.substring(0, newFlagStr.length() - fragment.text.length());
                            fragment.text = "";
                        } else {
                            fragment.text = fragment.text.substring(0, fragment.text.length()
                                    - newFlagStr.length());
                            newFlagStr = "";
                            grp.flagInfo.lineIndex = lineIndex;
                            grp.flagInfo.flagHeight = (lineIndex - paragraphIndex3 + 1) * lineHeight;

                            float fragmentMaxX = fragment.x + textPaint.measureText(fragment.text);
                            float tmpFlagY = fragment.baselineY - flagSize;
                            // 墨迹超行，放在下一行开头
                            if (fragmentMaxX + flagWidth + 30 + 0> getWidth() - getPaddingRight()) {
                                grp.flagInfo.flagX = getPaddingLeft();
                                grp.flagInfo.flagY = tmpFlagY + lineHeight;
                                ++grp.flagInfo.lineIndex;
                            } else {
                                grp.flagInfo.flagX = fragmentMaxX + 30;
                                grp.flagInfo.flagY = tmpFlagY;
                            }
                        }
                        --lineIndex;
                    }

                    // 同一分组已记录的位置也指向带墨迹的分组
                    for (Map.Entry<LinePosition, WordGroup> entry : tmpPosToGroup.entrySet()) {
                        WordGroup grp0 = entry.getValue();
                        if (group.groupIndex == grp0.groupIndex) {
                            tmpPosToGroup.put(entry.getKey(), grp);
                        }
                    }

                    group = grp;
                }

                // Both maps are filled for every token. lineGroups is keyed by groupIndex, so a
                // split word writes the same entry twice.
                tmpPosToGroup.put(linePosition, group);
                tmpLineGroup.put(groupIndex, group);
                // The rect covers the word's own width starting at wordX, before the spacing is
                // added.
                rects.add(new float[]{wordX, wordX + wordWidth});
                wordX += wordWidth + space;
                group = nextGroup;
                groupIndex += 1;
            }
            wordY += lineHeight;
            tmpLineRects.put(i, rects);
        }

        // The tables are built in local temporaries and assigned only after the loop, so these
        // fields are never left partly filled.
        lineGroups = tmpLineGroup;
        positionToGroup = tmpPosToGroup;
        lineRects = tmpLineRects;

        laidOut = true;
    }


    /**
     * 更新paragraphs
     */
    public void setParagraphs(List<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
        layoutHandler.post(new ParagraphsPostTask(this));
    }


    public void setWordGroupOffsets(SparseArray<WordGroupOffset> offsets) {
        this.wordGroupOffsets = offsets;
        layoutHandler.post(new OffsetsPostTask(this));
    }



    /**
     * 设定生词和已学词
     */
    public void setWordStatus(List<String> learnedWords, List<String> unlearnedWords) {
        this.learnedWords = learnedWords;
        this.unlearnedWords = unlearnedWords;
        layoutHandler.post(new WordListsPostTask(this));
    }
    /**
     * 清除选中的标识并重绘
     */
    public void clearSelection() {
        clearActiveFlag();
        invalidate();
    }

    /**
     * 清除标识
     */
    private void clearActiveFlag() {
        if (activeFlag != null) {
            activeFlag.clicked = false;
            activeFlag = null;
            activeFlagNumber = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the TextView never paints its own text; everything
        // visible comes from drawGroups and the highlight drawn for a tap.
        if (laidOut) {
            if (showFlags) {
                // Flags are resolved first. A flag hit clears pendingTapPosition, so
                // dispatchWordClick then ignores the same tap.
                dispatchFlagClick();
            }

            drawGroups(canvas);
            dispatchWordClick(canvas);
        }
    }

    /**
     * 尝试绘制所有整体
     * 0. 显示正常文本
     * 1. 显示标识
     * 2. 显示生词下划线
     */
    private void drawGroups(Canvas canvas) {

        if (lineGroups == null || lineGroups.size() <= 0) {
            return;
        }

        // drawWord leaves textPaint in textColor, so the normal text color is restored before each
        // full pass.
        textPaint.setColor(getCurrentTextColor());

        int size = lineGroups.size();
        for (int index = 0; index < size; ++index) {
            WordGroup group = lineGroups.valueAt(index);

            if (group == null) continue;

            // 标识
            if (showFlags && group instanceof FlaggedWordGroup) {
                 FlaggedWordGroup grp0 = (FlaggedWordGroup) group;

                // An unclicked flag is green when its paragraph has notes and gray when it has
                // none; the active flag is orange.
                if (!grp0.flagInfo.clicked) {
                    if (grp0.flagInfo.notesNum > 0) {
                        flagPaint.setColor(flagGreenColor);
                    } else {
                        flagPaint.setColor(flagGrayColor);
                    }
                } else {
                    flagPaint.setColor(flagOrangeColor);
                }
                // Draws a vertical pole of length flagSize from flagY. It then draws a triangular
                // pennant from the top of the pole out to flagWidth and back to the pole at
                // flagHalfSize. reset clears the shared path so the next flag starts empty.
                canvas.drawLine(grp0.flagInfo.flagX, grp0.flagInfo.flagY, grp0.flagInfo.flagX, grp0.flagInfo.flagY + flagSize, flagPaint);

                flagPath.moveTo(grp0.flagInfo.flagX, grp0.flagInfo.flagY);
                flagPath.lineTo(grp0.flagInfo.flagX + flagWidth, grp0.flagInfo.flagY + flagHalfSize / 2);
                flagPath.lineTo(grp0.flagInfo.flagX, grp0.flagInfo.flagY + flagHalfSize);
                canvas.drawPath(flagPath, flagPaint);
                flagPath.reset();
            }


            for (WordGroup.WordFragment fragment : group.fragments) {
                canvas.drawText(fragment.text, fragment.x, fragment.baselineY, textPaint);

                // Only groups that are in a word list whose filter is switched on get an
                // underline. A group that is in both lists ends up with the unlearned color, or is
                // skipped when the unlearned filter is off.
                if (!group.isLearned && !group.isNew) continue;
                if (underlinePaint == null) continue;

                if (group.isLearned) {
                    if (!WordFilterUtils.isLearnedFilterOn(this.context)){
                        continue;
                    }
                    underlinePaint.setColor(learnedColor);
                }

                if (group.isNew) {
                    if (!WordFilterUtils.isUnlearnedFilterOn(this.context)){
                        continue;
                    }
                    underlinePaint.setColor(unlearnedColor);
                }

                underlinePath.reset();
                // The underline runs 3px below the baseline across the fragment's measured width,
                // so each half of a split word gets its own underline.
                underlinePath.moveTo(fragment.x, fragment.baselineY + 3);
                underlinePath.lineTo(fragment.x + textPaint.measureText(fragment.text), fragment.baselineY + 3);
                canvas.drawPath(underlinePath, underlinePaint);
            }
        }
    }

    public void updateFlagNumber() {
        // Must be called after a flag tap, while activeFlag is set. It stores the count remembered
        // at the tap plus one, so repeated calls still give that count plus one.
        activeFlag.notesNum = activeFlagNumber + 1;
    }

    private void dispatchFlagClick() {
        if (pendingTapPosition != null) {
            if (activeFlag != null) {
                activeFlag.clicked = false;
                activeFlag = null;
                activeFlagNumber = 0;
            }
            WordGroup group = positionToGroup.get(pendingTapPosition);
            // A flag moved to the start of a row sits over that row's first word, which belongs to
            // another group. So when the first token is tapped, the previous row's last group is
            // checked. If that group is flagged, its flag is on this row, and the tap x is not
            // right of the pennant, that group is used instead.
            if (!(group instanceof FlaggedWordGroup) && pendingTapPosition.index == 0) {
                ArrayList<float[]> prevRects = lineRects.get(pendingTapPosition.line - 1);
                if (prevRects != null && prevRects.size() > 0) {
                    LinePosition prevPos = new LinePosition();
                    prevPos.line = pendingTapPosition.line - 1;
                    prevPos.index = prevRects.size() - 1;
                    WordGroup prev = positionToGroup.get(prevPos);
                    if (prev instanceof FlaggedWordGroup
                            && ((FlaggedWordGroup) prev).flagInfo.lineIndex == pendingTapPosition.line
                            && downX <= ((FlaggedWordGroup) prev).flagInfo.flagX + flagWidth) {
                        group = prev;
                    }
                }
            }
            if (group != null && group instanceof FlaggedWordGroup) {
                FlaggedWordGroup grp = (FlaggedWordGroup) group;
                boolean isSameLine = pendingTapPosition.line == grp.flagInfo.lineIndex;
                // Only taps on the flag's line at or right of the flag's x count. The tapped token
                // must also belong to the flagged group, or lie under a flag moved to the line start.
                boolean inFlagXRange = downX >= grp.flagInfo.flagX;
                if (isSameLine && inFlagXRange && flagClickListener != null) {

                    grp.flagInfo.clicked = true;
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    // The window y of the flag's bottom, shifted by lineHeight minus the baseline
                    // offset; this value and flagHeight are passed to the listener.
                    float y0 = location[1] + grp.flagInfo.flagY + flagSize - baseline + lineHeight;
                    if (flagClickListener != null) {
                        flagClickListener.onFlagClick(this, grp.flagInfo.wordId, grp.flagInfo.notesNum > 0, (int) y0, grp.flagInfo.flagHeight);
                    }
                    activeFlag = grp.flagInfo;
                    activeFlagNumber = grp.flagInfo.notesNum;
                    // The tap is consumed only when a flag was hit; otherwise it falls through to
                    // dispatchWordClick.
                    pendingTapPosition = null;
                }
            }
        }
    }

    private void dispatchWordClick(Canvas canvas) {
        if (pendingTapPosition != null) {
            // Each fragment of the tapped group is highlighted and the extracted words are joined,
            // so "cont" and "ent." give "content". The highlight appears only in this frame; once
            // pendingTapPosition is cleared, the next redraw drops it.
            WordGroup group = positionToGroup.get(pendingTapPosition);
            if (group != null) {
                StringBuilder builder = new StringBuilder();
                for (WordGroup.WordFragment fragment : group.fragments) {
                    builder.append(drawWord(canvas, fragment.x, fragment.baselineY, fragment.text));
                }

                String s2;
                // With an offset entry, the listener gets offset.string, and every other group
                // listed in offset.list is highlighted as well. The tapped group is skipped in
                // that loop because it was already drawn above.
                if (group.hasOffset) {
                    // 获取offset列表
                    WordGroupOffset offset = wordGroupOffsets.get(group.groupIndex);
                    s2 = offset.string;
                    // 通过list里拿到index的序列，从groups里拿分组
                    List<Integer> indexList = offset.list;
                    for (Integer index3 : indexList) {
                        WordGroup tmpGroup = lineGroups.get(index3);
                        if (index3.equals(group.groupIndex)) {
                            continue;
                        }

                        for (WordGroup.WordFragment fragment : tmpGroup.fragments) {
                            drawWord(canvas, fragment.x, fragment.baselineY, fragment.text);
                        }
                    }
                } else {
                    // 拼结果
                    s2 = builder.toString();
                }

                if (wordClickListener != null) {
                    wordClickListener.onWordClick(this, s2);
                }

                pendingTapPosition = null;
            }
        }
    }

    /**
     * 高亮绘制片段中提取出的单词，并返回该单词
     */
    private String drawWord(Canvas canvas, float x, float y, String text) {
        // Highlights only the word part of a fragment. The characters before the word's first
        // letter are measured to shift the box, so "(hello)," gives the prefix "(" and the box
        // starts after it. The box pads 2px on each side, runs from ascent to descent with 5px
        // corners, and the word is redrawn on top in textColor.
        String word = extractWord(text);
        if (StringUtils.isBlank(word)) {
            word = "";
        } else {
            int index = 0;
            StringBuilder builder = new StringBuilder();
            for (int index0 = 0; index0 < word.length(); ++index0) {
                if (text.charAt(index0) == word.charAt(0)) break;
                builder.append(text.charAt(index0));
            }
            if (builder.length() > 0) {
                index = (int) textPaint.measureText(builder.toString());
            }
            textPaint.setColor(highlightColor);
            canvas.drawRoundRect(new RectF((int) x + index - 2,
                    (int) (y + textPaint.ascent()),
                    2 + ((int) (x + textPaint.measureText(word)) + index),
                    (int) (y + textPaint.descent())
            ), 5, 5, textPaint);
            textPaint.setColor(textColor);
            canvas.drawText(word, x + index, y, textPaint);
        }
        return word;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a word listener all touches are refused, so flags cannot be tapped either.
        if (wordClickListener == null) return false;

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                // A tap counts only when down and up land on the same word token. If they land on
                // different tokens nothing happens, and a miss at either end reports an empty word
                // and clears the active flag.
                downPosition = findPositionAt(x, y);
                break;
            case MotionEvent.ACTION_UP:
                LinePosition upPosition = findPositionAt(x, y);
                if (upPosition != null && downPosition != null) {
                    if (upPosition.line == downPosition.line && upPosition.index == downPosition.index) {
                        if (hasGroup(upPosition)) {
                            pendingTapPosition = upPosition;
                        } else {
                            if (wordClickListener != null) {
                                wordClickListener.onWordClick(this, "");
                                pendingTapPosition = null;
                                clearActiveFlag();
                            }
                        }

                        invalidate();
                    }
                } else {
                    if (wordClickListener != null) {
                        wordClickListener.onWordClick(this, "");
                        pendingTapPosition = null;
                        clearActiveFlag();
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    private boolean hasGroup(LinePosition p) {
        WordGroup groupData = positionToGroup.get(p);
        return groupData != null;
    }

    /**
     * 提取单词
     *
     * @param phrase 要提取单词的短语、词汇或者直接词汇
     * @return 被提取出来的单词
     */
    private String extractWord(String phrase) {
        // Returns the first run of letters in the fragment, keeping inner hyphens and apostrophes,
        // and returns "" if a digit appears before the run ends. For example, "(hello)," gives
        // "hello", "well-known" stays whole, "end-" gives "end" and "3rd" gives "".
        StringBuilder builder = new StringBuilder();
        String trimmed = StringUtils.trimToEmpty(phrase);
        int length = trimmed.length();
        boolean found = false;

        for (int index = 0; index < length; ++index) {

            char ch1 = phrase.charAt(index);
            if (Character.isLetter(ch1)) {
                builder.append(ch1);
                found = true;
            }

            else if (ch1 == '-' && builder.length() > 0 && index != length - 1) {
                builder.append(ch1);
                found = true;
            }
            else if (ch1 == '.' && StringUtils.contains(builder.toString(), ".")) {
                builder.append(ch1);
                found = true;
            }
            else if (ch1 == '\'' || ch1 == '\u2019') {
                // 简单起见，这里判定单引号前有单词，就认为它是单词的一部分
                if (builder.length() > 0 && (index != length - 1 || builder.charAt(builder.length() - 1) == 's')) {
                    // Keeps the apostrophe in "don't" and a trailing one after s, as in
                    // "players'"; a trailing apostrophe after any other letter ends the word.
                    builder.append(ch1);
                    found = true;
                } else if (found) {
                    break;
                }
            }
            else if (Character.isDigit(ch1)) {
                // 遇到数字则不返回单词
                builder.setLength(0); // Clear the buffer
                break;
            }
            else if (found) {
                break;
            }
        }

        return builder.toString();
    }

    private LinePosition findPositionAt(float x0, float y0) {
        // The row comes from the Layout for the tap's y. The row's word rects are then scanned,
        // and the first one containing x gives the token index.
        int lineNum = getLayout().getLineForVertical((int) (y0 - getPaddingTop()));
        List<float[]> rects = lineRects.get(lineNum);
        if (rects != null && rects.size() > 0) {
            int groupIndex = 0;
            for (float[] rect : rects) {
                if (x0 >= rect[0] && x0 <= rect[1]) {
                    LinePosition res = new LinePosition();
                    res.line = lineNum;
                    res.index = groupIndex;
                    return res;
                }
                groupIndex += 1;
            }
        }
        return null;
    }

    public void setOnLayoutFinishedListener(OnLayoutFinishedListener listener) {
        layoutFinishedListener = listener;
    }

    public interface OnLayoutFinishedListener {
        void onLayoutFinished(View view);
    }
}
