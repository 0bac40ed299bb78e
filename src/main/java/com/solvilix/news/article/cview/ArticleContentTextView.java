/*
 * Re-lays out a TextView's text on a background HandlerThread into per-word records with screen
 * positions, then draws those words itself so wrapped lines are justified and words can be
 * underlined, tapped and flagged. Setting content posts layoutLines to the worker once the view
 * has a width; it swaps new word, position and box maps into the fields that onDraw and touch
 * handling read, then requests a redraw. A tap is stored by onTouchEvent and handled in the next
 * onDraw, flags first, then word highlighting. setContentWithMode must run before the flag and
 * word-set setters, which post to the worker handler it creates.
 */
package com.solvilix.news.article.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.news.common.model.FlagValue;
import com.solvilix.news.common.model.WordData;
import com.solvilix.news.common.settings.FilterSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The base TextView keeps the text and supplies the Layout for line breaks and the Paint for
 * measuring; onDraw here never calls super.onDraw, so only the words recorded by layoutLines
 * appear on screen.
 */
public class ArticleContentTextView extends TextView {
    /**
     * Receives the tapped word as built by dispatchWordClick, or an empty string when a tap lands
     * outside any word box.
     */
    public interface OnWordClickListener {
        public void onWordClick(View view, String text);
    }

    /**
     * Called with the flag's label and marked state, a window y coordinate below the flag line,
     * and the pixel height of the lines from the paragraph start to the flag line.
     */
    public interface OnFlagClickListener {
        public void onFlagClick(View view, String text, boolean flag, int offsetY, int height);
    }

    /**
     * Invoked on the UI thread after each background layout pass finishes.
     */
    public interface OnLayoutFinishedListener {
        public void onLayoutFinished(View view);
    }

    /**
     * Per-flag data filled in by layoutLines: label and flag come from flagValues in order of
     * appearance, line is the layout line the arrow sits on, offsetX and offsetY are the arrow's
     * top-left in view pixels, and pressed marks the flag selected by the last tap.
     */
    public class FlagInfo {

        protected String label;
        protected boolean flag;
        protected int line;
        protected float offsetX;
        protected float offsetY;
        protected int height;
        protected boolean pressed = false;

        public FlagInfo() {
        }
    }

    /**
     * One word of the text; a word broken across layout lines keeps one fragment per line, each
     * with its own left edge and baseline, while text holds the joined pieces.
     */
    private class WordLine {
        protected class WordFragment {
            protected float left;
            protected float baseline;
            protected String text = "";

            public WordFragment() {
            }
        }

        /**
         * Also the key in lines and in wordDatas; a continuation piece reuses its word's index.
         */
        protected int index; // 单词索引，0开始
        protected String text = "";
        /**
         * known and highlighted are set by looking up the word's extractWord form in knownWord and
         * unknownWord; flagged is true when wordDatas holds an entry for index.
         */
        protected boolean known;
        protected boolean highlighted;
        protected boolean flagged;
        protected List<WordFragment> fragments = new ArrayList<WordFragment>();

        public WordLine() {
        }
    }

    private class FlaggedLine extends WordLine {
        protected FlagInfo flagInfo;

        public FlaggedLine(WordLine wordLine) {
            super();
            this.known = wordLine.known;
            this.index = wordLine.index;
            this.highlighted = wordLine.highlighted;
            this.known = wordLine.known;
            this.flagged = wordLine.flagged;
            this.text = wordLine.text;
            this.fragments = wordLine.fragments;
        }

    }

    /**
     * Key of positionWords: layout line plus the word's place within that line, matching the order
     * of that line's lineBoxes entries.
     */
    private class WordPosition {
        private int line;
        private int index; // 单词索引

        @Override
        public boolean equals(Object obj) {
            return obj instanceof WordPosition && ((WordPosition) obj).line == line
                    && ((WordPosition) obj).index == index;
        }

        @Override
        public int hashCode() {
            // Equal positions give equal hashes as equals requires; different positions such as
            // (0, 100) and (1, 0) may share a hash, which only affects bucket placement.
            return line * 100 + index;
        }
    }

    private Context appContext;
    /**
     * Static colours are shared by every instance and reloaded from resources on each setContent.
     */
    private static int knownColor;
    private static int unknownColor;
    private static int flaggedLineColor;
    private static int selectedLineColor;
    private static int grayLineColor;
    private static int flagTextColor = Color.WHITE;
    private static int flagBackgroundColor = Color.parseColor("#FF209E85");

    /**
     * Static sizes recomputed from the text paint in each layoutLines run, so the latest layout
     * among all instances sets them.
     */
    private static float arrowWidth;
    private static float flagHeight;
    private static float arrowHeight;

    private Paint textPaint;
    private Paint highlightPaint;
    private Paint drawPaint;
    private Path underlinePath = new Path();
    private Path arrowPath;

    /**
     * Maps word index to its record; a word split across lines is stored once. Filled by
     * layoutLines and read by drawing and by the flag and word-set updates.
     */
    private SparseArray<WordLine> lines = new SparseArray<WordLine>();
    /**
     * Maps each box position to its word record; every piece of a split word points to the same
     * record, and flagged words point to their FlaggedLine.
     */
    private HashMap<WordPosition, WordLine> positionWords = new HashMap<WordPosition, WordLine>();
    /**
     * Per layout line, the [left, right] x range of each word in order, in view coordinates
     * including left padding; findPosition hit-tests against these.
     */
    private SparseArray<ArrayList<float[]>> lineBoxes = new SparseArray<ArrayList<float[]>>();
    private OnWordClickListener clickListener;
    private OnFlagClickListener flagClickListener;
    private OnLayoutFinishedListener layoutListener;
    /**
     * Set after the first background layout and never cleared; onDraw and the update loops in
     * setFlagData and setWordSets skip word records before then.
     */
    private boolean layoutReady;
    /**
     * Set when a layout cannot run yet for lack of width, or when the text size changed; onLayout
     * consumes it by scheduling the background layout.
     */
    private boolean pendingLayout = false;

    private int contentWidth;
    private int lineHeight;
    private float baselineOffset;
    private boolean flagMode = false;
    /**
     * Captured once from the initial text size so setTextScale always scales from it instead of
     * compounding.
     */
    private float baseTextSize;

    /**
     * downPosition and downX are recorded on ACTION_DOWN; downX is also used by the flag hit
     * tests.
     */
    private WordPosition downPosition;
    private float downX;
    /**
     * Word tapped by the last ACTION_UP, waiting for onDraw; each dispatch method sets it back to
     * null when it acts on it.
     */
    private WordPosition showWordPosition;
    /**
     * Flag selected by the last flag tap; activeFlagChecked mirrors its marked state until
     * cleared.
     */
    private FlagInfo activeFlag;
    private boolean activeFlagChecked;

    private HandlerThread workThread;
    private Handler workerHandler;

    /**
     * Word data keyed by word index; any non-null entry makes the word at that index flagged.
     */
    private SparseArray<WordData> wordDatas;
    private List<FlagValue> flagValues;
    private List<String> knownWord;
    private List<String> unknownWord;

    public ArticleContentTextView(Context context) {
        super(context);
        appContext = context;
    }

    public ArticleContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
    }

    public ArticleContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext = context;
    }

    // 设置点击事件监听
    public void setOnWordClickListener(OnWordClickListener listener) {
        clickListener = listener;
    }

    public void setOnFlagClickListener(OnFlagClickListener listener) {
        flagClickListener = listener;
    }

    /**
     * The mode is stored before the text so the layout pass scheduled by setContent already knows
     * whether to process flag markers.
     */
    public void setContentWithMode(CharSequence text, boolean flagMode) {
        this.flagMode = flagMode;
        setContent(text);
    }

    private void setContent(CharSequence text) {
        // Text is set first so getText and getLayout, read by the scheduled layout, reflect the
        // new content.
        super.setText(text);

        flagTextColor = appContext.getResources().getColor(R.color.color_fff_white_tfff_white);
        flagBackgroundColor = appContext.getResources().getColor(R.color.color_298_green_186_green);

        knownColor = getResources().getColor(R.color.color_5bc_cyan);
        unknownColor = getResources().getColor(R.color.color_e83_orange);
        flaggedLineColor = appContext.getResources().getColor(R.color.color_298_green_186_green);
        selectedLineColor = getResources().getColor(R.color.color_f72_orange);
        grayLineColor = getResources().getColor(R.color.color_999_gray);

        // 初始化辅助widget在行间占用一定空间
        setLineSpacing(0, 1.2f);

        // 初始化文字、画笔
        textPaint = getPaint();
        // Only the first call records the size; later calls keep the unscaled base even after
        // setTextScale changed the current size.
        if (baseTextSize == 0f) {
            baseTextSize = getTextSize();
        }

        // Paint for flag poles and arrows; filled so the arrow path is drawn as a solid triangle.
        drawPaint = new Paint();
        drawPaint.setStrokeWidth(2);
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.FILL);

        arrowPath = new Path();

        // 文本排版工作线程
        // The thread is started by the first setContent call and reused until quitWorker stops it.
        if (workThread == null) {
            workThread = new HandlerThread(this.toString());
            workThread.start();
            workerHandler = new Handler(workThread.getLooper());
        }

        // 刷新内容
        refreshContent();
    }

    /**
     * Stops the worker looper and clears the thread reference; a later setContent starts a new
     * thread and handler.
     */
    public void quitWorker() {
        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
    }

    // 按法比例设置文字大小
    public void setTextScale(float scale) {
        // Example: base 40 px with scale 1.5 gives 60 px, and a later scale 0.5 gives 20 px, not
        // 30. pendingLayout is set before setTextSize so the relayout it triggers reaches onLayout
        // with a fresh background layout requested.
        float newSize = baseTextSize * scale;
        pendingLayout = true;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
    }

    private void refreshContent() {
        // Before the first measure the width is 0 and word positions would be meaningless, so the
        // work is left to onLayout.
        if (this.getWidth() <= 0) {
            pendingLayout = true;
            return;
        } else {
            scheduleLayout(getText());
            pendingLayout = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs the deferred layout once the base TextView has laid out its text at the real width.
        if (pendingLayout) {
            scheduleLayout(getText());
            pendingLayout = false;
        }
    }

    /**
     * 异步线程进行文本排版，必要时通过回调方法通知主线程
     * 
     * @param text
     */
    private void scheduleLayout(final CharSequence text) {
        // Posts run one at a time, in order, on the single worker thread, so a setter's update
        // posted after a layout runs after that layout finishes.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                layoutLines(text.toString());
                // The listener is called on the UI thread through the view's own queue, while
                // postInvalidate can be called from the worker directly.
                ArticleContentTextView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutListener != null) {
                            layoutListener.onLayoutFinished(ArticleContentTextView.this);
                        }
                    }
                });
                postInvalidate();
            }
        });
    }

    // 捕获单词和位置、边界，供绘制和后续点击事件处理使用
    private void layoutLines(String text) {
        // 文本排版，两端对齐，支持flag标记多行
        contentWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // baselineOffset centres the text height inside a line box: with lineHeight 60, ascent -30
        // and descent 8 it is 30 + 19 - 8 = 41, plus top padding. lineHeight / 2 is integer
        // division.
        lineHeight = this.getLineHeight();
        // textPaint.ascent()为负数
        baselineOffset = lineHeight / 2 + (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent()
                + getPaddingTop();

        // The flag pole is two thirds of the text height; a text height of 38 gives a pole of
        // about 25.3, an arrow height of about 12.7 and an arrow width of about 16.9.
        flagHeight = (textPaint.descent() - textPaint.ascent()) / 1.5f;
        // 宽高比为4：3
        arrowHeight = flagHeight / 2f;
        arrowWidth = arrowHeight / 0.75f;

        float left = 0f;
        float space = 0f;
        float baseline = baselineOffset;
        String line = "";
        WordLine wordLine = null;
        SparseArray<WordLine> mylines = new SparseArray<WordLine>();
        HashMap<WordPosition, WordLine> positionwords = new HashMap<WordPosition, WordLine>();
        WordPosition position = null;
        float wordWidth = 0f;

        SparseArray<ArrayList<float[]>> wordboxes = new SparseArray<ArrayList<float[]>>();
        ArrayList<float[]> mywordboxes = null;
        String word = "";
        int wordIndex = 0;
        String[] words = null;
        StringBuilder tmp = null;
        boolean justified = false;
        // flaggedline is the first line after the most recent blank line; flaggedIndex counts
        // markers so each picks the matching FlagValue.
        int flaggedline = 0;
        int flaggedIndex = 0;

        // The layout is read once and its own text is used, so offsets and text always match.
        Layout l = getLayout();
        // With no layout yet, lineCount is 0 and the fields are replaced with empty maps.
        int lineCount = l != null ? l.getLineCount() : 0;
        if (l != null) {
            text = l.getText().toString();
        }
        for (int i = 0; i < lineCount; i++) {
            line = text.substring(l.getLineStart(i), l.getLineEnd(i));

            // A blank line starts a new paragraph for flag height purposes and still advances the
            // baseline.
            if (line.length() == 0 || line.equals("\n")) {
                // 空行
                flaggedline = i + 1;
                baseline += lineHeight;
                continue;
            }

            left = 0f;
            // 自动换行的行（非最后一行且没有换行标记）两端对齐
            words = StringUtils.split(line);
            if (line.endsWith("\n") || (i == (lineCount - 1))) {
                space = textPaint.measureText(" ");
            } else {
                tmp = new StringBuilder();
                for (String w : words) {
                    tmp.append(w);
                }
                space = (contentWidth - textPaint.measureText(tmp.toString())) / (words.length - 1);
            }

            mywordboxes = new ArrayList<float[]>();

            for (int j = 0; j < words.length; j++) {
                word = words[j];
                wordWidth = textPaint.measureText(word);

                if (j == 0) {
                    // left restarts at 0 for each line, so the left padding is added once, before
                    // the first word.
                    left += getPaddingLeft();
                }

                position = new WordPosition();
                position.line = i;
                position.index = j;

                // 处理完当前单词后保留的未完成单词
                WordLine nextLine;
                // A last word not followed by a space or newline continues on the next line; it is
                // kept in wordLine and carried over as a partial word.
                if (j == words.length - 1 && !line.endsWith(" ") && !line.endsWith("\n")) {
                    justified = true;
                    if (wordLine == null) {
                        wordLine = new WordLine();
                    }
                    wordLine.index = wordIndex;
                    wordLine.text = wordLine.text + word;

                    WordLine.WordFragment df = wordLine.new WordFragment();
                    df.left = left;
                    df.baseline = baseline;
                    df.text = word;

                    if (knownWord != null) {
                        wordLine.known = knownWord.contains(extractWord(wordLine.text));
                    }

                    if (unknownWord != null) {
                        wordLine.highlighted = unknownWord.contains(extractWord(wordLine.text));
                    }

                    if (wordDatas != null) {
                        // The index assigned above is the key into wordDatas.
                        wordLine.flagged = wordDatas.get(wordLine.index, null) != null;
                    }

                    wordLine.fragments.add(df);
                    nextLine = wordLine;
                } else {
                    // First word on the line after a break: it is appended to the carried word as
                    // another fragment.
                    if (justified && j == 0) {
                        wordLine.text = wordLine.text + word;
                        if (knownWord != null) {
                            wordLine.known = knownWord.contains(extractWord(wordLine.text));
                        }
                        if (unknownWord != null) {
                            wordLine.highlighted = unknownWord.contains(extractWord(wordLine.text));
                        }
                        WordLine.WordFragment df = wordLine.new WordFragment();
                        df.left = left;
                        df.baseline = baseline;
                        df.text = word;

                        wordLine.fragments.add(df);

                        // If the line holds only this piece, the word may continue further, so it
                        // stays carried; otherwise it is complete.
                        nextLine = line.length() > word.length() ? null : wordLine;
                        // 回退worldIndex
                        wordIndex--;
                        justified = false;
                    } else {
                        // Normal word: a fresh record is made, and nextLine keeps the previous
                        // wordLine, normally null, so it is restored after this word is stored.
                        nextLine = wordLine;
                        wordLine = new WordLine();
                        wordLine.index = wordIndex;
                        wordLine.text = word;
                        WordLine.WordFragment df = wordLine.new WordFragment();
                        df.left = left;
                        df.baseline = baseline;
                        df.text = word;

                        if (knownWord != null) {
                            wordLine.known = knownWord.contains(extractWord(wordLine.text));
                        }

                        if (unknownWord != null) {
                            wordLine.highlighted = unknownWord.contains(extractWord(wordLine.text));
                        }

                        if (wordDatas != null) {
                            wordLine.flagged = wordDatas.get(wordLine.index, null) != null;
                        }

                        wordLine.fragments.add(df);

                    }
                }

                // flag 标记移到当前行的位置
                if (flagMode && wordLine.text.contains("@flag@")) {
                    // The marker is taken to end the word's text and is cut from the joined text
                    // by its length.
                    wordLine.text = wordLine.text.substring(0, wordLine.text.length() - "@flag@".length());
                    FlaggedLine fl = new FlaggedLine(wordLine);
                    fl.flagInfo = new FlagInfo();
                    if (flagValues != null) {
                        // FlagValues are consumed in the order markers appear in the text, so
                        // flagValues needs at least as many entries as there are markers.
                        fl.flagInfo.label = flagValues.get(flaggedIndex).label;
                        fl.flagInfo.flag = flagValues.get(flaggedIndex).marked;
                        flaggedIndex++;
                    }

                    String mark = "@flag@";

                    // Strips the marker from the fragments, last piece first. Example: pieces
                    // "word@fl" and "ag@": the second is emptied and the marker left is "@fl",
                    // then the first becomes "word", and the flag goes on the line before i.
                    int k = fl.fragments.size() - 1;
                    int l1 = i;
                    while (k >= 0 && !StringUtils.isBlank(mark)) {
                        WordLine.WordFragment df = fl.fragments.get(k);

                        if (df.text.length() < mark.length()) {
                            mark = mark.substring(0, mark.length() - df.text.length());
                            df.text = "";
                        } else {
                            df.text = df.text.substring(0, df.text.length() - mark.length());

                            fl.flagInfo.line = l1;
                            // Height covers the lines from the paragraph start through the flag
                            // line: flaggedline 3 and l1 5 give 3 lines. It is taken before any
                            // move to the next line.
                            fl.flagInfo.height = (l1 - flaggedline + 1) * lineHeight;
                            float offsetX = df.left + textPaint.measureText(df.text);
                            float offsetY = df.baseline - flagHeight;
                            // The arrow sits 30 px after the trimmed text with its bottom on the
                            // baseline; if gap and arrow would pass the right padding edge, it
                            // moves to the start of the next line.
                            if (offsetX + arrowWidth + 30 > ArticleContentTextView.this.getWidth()
                                    - ArticleContentTextView.this.getPaddingRight()) {
                                // 右边界的话，换行显示
                                fl.flagInfo.offsetX = ArticleContentTextView.this.getPaddingLeft();
                                fl.flagInfo.offsetY = offsetY + lineHeight;
                                fl.flagInfo.line++;
                            } else {
                                fl.flagInfo.offsetX = offsetX + 30;
                                fl.flagInfo.offsetY = offsetY;
                            }

                            mark = "";
                        }

                        l1--;
                        k--;
                    }

                    // Earlier positions of a split word still point at the plain record; they are
                    // re-pointed to the FlaggedLine so taps on any piece see the flag.
                    Iterator<Map.Entry<WordPosition, WordLine>> iterator = positionwords.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<WordPosition, WordLine> entry = iterator.next();
                        WordLine myLine = entry.getValue();
                        if (wordLine.index == myLine.index) {
                            // 标记word为flagged
                            positionwords.put(entry.getKey(), fl);
                        }
                    }

                    wordLine = fl;
                }

                // A split word is stored under each of its line positions but once in mylines,
                // because the continuation reused the same wordIndex.
                positionwords.put(position, wordLine);
                mylines.put(wordIndex, wordLine);

                // The box is measured from the untrimmed word, so a flagged word's box also spans
                // the marker's width, where the arrow is drawn.
                mywordboxes.add(new float[]{left, left + wordWidth});
                left += wordWidth + space;
                // Restores the carried partial word, or null, for the next word.
                wordLine = nextLine;
                wordIndex++;
            }

            wordboxes.put(i, mywordboxes);

            baseline += lineHeight;
        }

        // Built in locals and assigned only at the end, so these fields never hold a partly filled
        // map.
        lines = mylines;
        positionWords = positionwords;
        lineBoxes = wordboxes;

        layoutReady = true;
    }

    /**
     * Runs on the worker after any queued layout; walks lines in ascending word index, which
     * follows marker order, and hands out labels and marked states in that order. Before any
     * layout lines is empty, and the layout itself reads flagValues.
     */
    public void setFlagValues(List<FlagValue> values) {
        this.flagValues = values;

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                int size = lines.size();
                int labelIndex = 0;
                WordLine wordLine = null;
                for (int i = 0; i < size; i++) {
                    wordLine = lines.valueAt(i);
                    if (wordLine instanceof FlaggedLine) {
                        FlaggedLine fwl = (FlaggedLine) wordLine;
                        if (fwl != null && fwl.flagInfo != null && flagValues != null) {
                            fwl.flagInfo.label = flagValues.get(labelIndex).label;
                            fwl.flagInfo.flag = flagValues.get(labelIndex).marked;
                            labelIndex++;
                        }
                    }
                }
            }

        });
    }

    /**
     * Before the first layout only the field is stored and layoutLines reads it; afterwards
     * flagged is recomputed for every record.
     */
    public void setFlagData(SparseArray<WordData> wordDatas) {
        this.wordDatas = wordDatas;
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (layoutReady) {
                    int size = lines.size();
                    for (int i = 0; i < size; i++) {
                        WordLine l = lines.valueAt(i);
                        if (ArticleContentTextView.this.wordDatas != null) {
                            l.flagged = ArticleContentTextView.this.wordDatas.get(l.index, null) != null;
                        }
                    }
                }
            }

        });
    }

    /**
     * Also creates the dashed underline paint, 5 px on and 3 px off; until this runs
     * highlightPaint is null and drawLines draws no underlines.
     */
    public void setWordSets(List<String> knownWord, List<String> unknownWord) {
        this.knownWord = knownWord;
        this.unknownWord = unknownWord;

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // 高亮画笔
                DashPathEffect pe = new DashPathEffect(new float[]{5, 3}, 0);

                highlightPaint = new Paint();
                highlightPaint.setStyle(Paint.Style.STROKE);
                highlightPaint.setStrokeWidth(2);
                highlightPaint.setPathEffect(pe);

                if (layoutReady) {
                    int size = lines.size();
                    WordLine wordLine;
                    for (int i = 0; i < size; i++) {
                        wordLine = lines.valueAt(i);
                        // This matches the extracted word, with punctuation removed, as
                        // layoutLines does.
                        String word = extractWord(wordLine.text);

                        if (ArticleContentTextView.this.knownWord != null) {
                            wordLine.known = ArticleContentTextView.this.knownWord.contains(word);
                        }

                        if (ArticleContentTextView.this.unknownWord != null) {
                            wordLine.highlighted = ArticleContentTextView.this.unknownWord.contains(word);
                        }
                    }

                    // A redraw is requested only when records existed to update; otherwise the
                    // next layout applies the sets and redraws.
                    postInvalidate();
                }
            }

        });
    }

    /**
     * Drops the active flag's pressed look and redraws.
     */
    public void clearSelection() {
        clearActiveFlag();
        invalidate();
    }

    // 清除激活的flag框，取消选择
    private void clearActiveFlag() {
        if (activeFlag != null) {
            activeFlag.pressed = false;
            activeFlagChecked = false;
            activeFlag = null;
        }
    }

    /**
     * Flag taps are handled before drawing so a pressed flag shows in the selected colour this
     * frame, and before word taps so a flag tap, which clears showWordPosition, does not also
     * highlight the word.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        if (layoutReady) {
            if (flagMode) {
                dispatchFlagClick();
            }

            drawLines(canvas);

            // 支持单词选择
            dispatchWordClick(canvas);
        }
    }

    private void drawLines(final Canvas canvas) {
        if (lines != null && lines.size() > 0) {
            WordLine wl = null;
            int size = lines.size();

            // 绘制字体颜色
            textPaint.setColor(getCurrentTextColor());

            // Text colour is restored each frame because drawWord leaves textPaint set to the flag
            // colours.
            for (int i = 0; i < size; i++) {
                wl = lines.valueAt(i);

                if (wl != null) {
                    // 绘制flag边框
                    if (flagMode && wl instanceof FlaggedLine) {
                        // Colour priority: pressed uses the selected colour, else a marked flag
                        // uses green, else gray.
                        FlaggedLine fl = (FlaggedLine) wl;
                        if (!fl.flagInfo.pressed) {
                            if (fl.flagInfo.flag) {
                                drawPaint.setColor(flaggedLineColor);
                            } else {
                                drawPaint.setColor(grayLineColor);
                            }
                        } else {
                            drawPaint.setColor(selectedLineColor);
                        }
                        // Draws a vertical pole of flagHeight, then a triangle from its top
                        // pointing right, arrowWidth wide and arrowHeight tall; the shared path is
                        // reset after use.
                        canvas.drawLine(fl.flagInfo.offsetX, fl.flagInfo.offsetY, fl.flagInfo.offsetX, fl.flagInfo.offsetY
                                + flagHeight, drawPaint);
                        arrowPath.moveTo(fl.flagInfo.offsetX, fl.flagInfo.offsetY);
                        arrowPath.lineTo(fl.flagInfo.offsetX + arrowWidth, fl.flagInfo.offsetY + arrowHeight / 2);
                        arrowPath.lineTo(fl.flagInfo.offsetX, fl.flagInfo.offsetY + arrowHeight);
                        canvas.drawPath(arrowPath, drawPaint);
                        arrowPath.reset();
                    }

                    for (WordLine.WordFragment df : wl.fragments) {
                        canvas.drawText(df.text, df.left, df.baseline, textPaint);

                        // 高亮显示
                        if ((wl.known || wl.highlighted) && highlightPaint != null) {
                            // When a word is both known and highlighted, the unknown colour wins;
                            // if the setting for any mark that applies is off, continue skips this
                            // fragment's underline entirely.
                            if (wl.known) {
                                if (FilterSettings.isKnownWordMarkEnabled(appContext)) {
                                    highlightPaint.setColor(knownColor);
                                } else {
                                    continue;
                                }
                            }
                            if (wl.highlighted) {
                                if (FilterSettings.isUnknownWordMarkEnabled(appContext)) {
                                    highlightPaint.setColor(unknownColor);
                                } else {
                                    continue;
                                }
                            }
                            // The underline runs 3 px below the baseline across the fragment's
                            // measured width.
                            underlinePath.reset();
                            underlinePath.moveTo(df.left, df.baseline + 3);
                            underlinePath.lineTo(df.left + textPaint.measureText(df.text), df.baseline + 3);
                            canvas.drawPath(underlinePath, highlightPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires an active flag, that is, a flag tap since the last new tap or clearSelection; sets
     * its marked state to true.
     */
    public void markActiveFlag() {
        activeFlagChecked = true;
        activeFlag.flag = activeFlagChecked;
    }

    // 处理flag的点击
    private void dispatchFlagClick() {
        // Any earlier flag selection is dropped before testing the new tap.
        if (showWordPosition != null) {
            if (activeFlag != null) {
                activeFlag.pressed = false;
                activeFlagChecked = false;
                activeFlag = null;
            }

            WordLine wl = positionWords.get(showWordPosition);
            // When a flag was moved to the start of the next line, its arrow lies over that line's
            // first word; a tap there within the arrow width resolves to the flagged word at the
            // end of the previous line.
            if (!(wl instanceof FlaggedLine) && showWordPosition.index == 0) {
                ArrayList<float[]> prevBoxes = lineBoxes.get(showWordPosition.line - 1);
                if (prevBoxes != null && prevBoxes.size() > 0) {
                    WordPosition prevPosition = new WordPosition();
                    prevPosition.line = showWordPosition.line - 1;
                    prevPosition.index = prevBoxes.size() - 1;
                    WordLine prev = positionWords.get(prevPosition);
                    if (prev instanceof FlaggedLine
                            && ((FlaggedLine) prev).flagInfo.line == showWordPosition.line
                            && downX <= ((FlaggedLine) prev).flagInfo.offsetX + arrowWidth) {
                        wl = prev;
                    }
                }
            }
            if (wl != null) {

                // 判断当前点击是否在flag上
                if (wl instanceof FlaggedLine) {
                    FlaggedLine fwl = (FlaggedLine) wl;
                    // The tap must be on the arrow's line and at or right of the arrow's x;
                    // without a flag listener nothing happens here and the tap falls through to
                    // word handling.
                    if (showWordPosition.line == fwl.flagInfo.line) {

                        if (downX >= fwl.flagInfo.offsetX) {

                            if (flagClickListener != null) {

                                fwl.flagInfo.pressed = true;

                                int[] location = new int[2];
                                getLocationInWindow(location);
                                // Window y of the pole's bottom, adjusted by the baseline offset
                                // and one line height.
                                int offsetY = (int) (location[1] + fwl.flagInfo.offsetY + flagHeight - baselineOffset + lineHeight);

                                if (flagClickListener != null) {
                                    flagClickListener.onFlagClick(ArticleContentTextView.this, fwl.flagInfo.label,
                                            fwl.flagInfo.flag, offsetY, fwl.flagInfo.height);
                                }

                                activeFlag = fwl.flagInfo;
                                activeFlagChecked = fwl.flagInfo.flag;

                                // Consumed here so dispatchWordClick in the same onDraw skips the
                                // tap.
                                showWordPosition = null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the tapped word highlighted over the normal text and reports it; the highlight exists
     * only in this frame, since showWordPosition is cleared and later redraws show plain text.
     */
    private void dispatchWordClick(Canvas canvas) {

        if (showWordPosition != null) {
            WordLine wl = positionWords.get(showWordPosition);
            String word = "";

            if (wl != null) {
                StringBuilder buffer = new StringBuilder();
                for (WordLine.WordFragment df : wl.fragments) {
                    buffer.append(drawWord(canvas, df.left, df.baseline, df.text));
                }

                // Pieces are joined by their extracted forms: "infor-" gives "infor" and "mation."
                // gives "mation", so "information" is reported.
                word = buffer.toString();

                // 如果是flag，高亮显示所有相关的单词
                if (wl.flagged) {
                    // flagged is only true once wordDatas was set; the reported text becomes the
                    // group's text and every other word in the group is highlighted too.
                    WordData setData = wordDatas.get(wl.index);
                    word = setData.text;

                    for (Integer index : setData.wordIndexes) {
                        WordLine wordLine = lines.get(index);
                        if (wordLine != null && !index.equals(wl.index)) {
                            for (WordLine.WordFragment df : wordLine.fragments) {
                                if (df != null) {
                                    drawWord(canvas, df.left, df.baseline, df.text);
                                }
                            }
                        }
                    }
                }

                if (clickListener != null) {
                    clickListener.onWordClick(ArticleContentTextView.this, word);
                }

                showWordPosition = null;
            }
        }
    }

    /**
     * Paints a rounded background behind the extracted word and then the word in the flag text
     * colour, skipping leading punctuation; returns the extracted word or an empty string.
     */
    private String drawWord(Canvas canvas, float left, float baseline, String line) {
        // 将word的背景置为绿色，角落为圆角
        // 高对齐线显示，比文字范围微大一点，宽度随着文字宽度变化
        String word = extractWord(line);

        if (!StringUtils.isBlank(word)) {
            StringBuilder sb = new StringBuilder();
            // Collects characters before the word's first letter: for "(hello," the prefix is "("
            // and deltaX is its width.
            for (int i = 0; i < word.length(); i++) {
                if (line.charAt(i) != word.charAt(0)) {
                    sb.append(line.charAt(i));
                } else {
                    break;
                }
            }

            int deltaX = 0;
            if (sb.length() > 0) {
                deltaX = (int) textPaint.measureText(sb.toString());
            }

            textPaint.setColor(flagBackgroundColor);
            // The box spans ascent to descent around the baseline with 2 px extra on each side;
            // textPaint's colour stays changed afterwards.
            RectF rectf = new RectF((int) left + deltaX - 2, (int) (textPaint.ascent() + baseline),
                    2 + (int) (left + textPaint.measureText(word)) + deltaX, (int) (textPaint.descent() + baseline));

            canvas.drawRoundRect(rectf, 5f, 5f, textPaint);
            textPaint.setColor(flagTextColor);
            canvas.drawText(word, left + deltaX, baseline, textPaint);
        } else {
            word = "";
        }

        return word;
    }

    /**
     * Without a word listener no touches are handled, so neither word nor flag taps happen. Every
     * other event returns true, which keeps ACTION_UP arriving after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return false;
        }

        final float x = event.getX();
        final float y = event.getY();
        boolean eventConsumed = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downPosition = findPosition(x, y);
                break;
            case MotionEvent.ACTION_UP:
                WordPosition position = findPosition(x, y);
                if (position != null && this.downPosition != null) {
                    // A tap counts only if down and up land in the same word box; when both hit
                    // boxes but different ones, nothing happens.
                    if (position.line == this.downPosition.line && position.index == this.downPosition.index) {
                        // 找到真正单词
                        if (hasLine(position)) {
                            showWordPosition = position;
                        } else {
                            if (clickListener != null) {
                                // An up outside any word reports an empty word and clears any
                                // selection.
                                clickListener.onWordClick(ArticleContentTextView.this, "");
                                showWordPosition = null;
                                clearActiveFlag();
                            }
                        }

                        this.invalidate();
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.onWordClick(ArticleContentTextView.this, "");
                        showWordPosition = null;
                        clearActiveFlag();
                    }
                    this.invalidate();
                }
                break;
        }

        eventConsumed = true;
        return eventConsumed;
    }

    private boolean hasLine(WordPosition p) {
        WordLine wl = positionWords.get(p);
        return wl != null;
    }

    /**
     * Keeps letters, inner hyphens after a letter, and dots in abbreviations; skips leading
     * punctuation and stops at the first other character after letters. Examples: '"hello,"' gives
     * hello, "U.S." gives U.S., and a digit met before stopping, as in "abc1", gives an empty
     * string.
     */
    private String extractWord(String fragment) {
        StringBuilder sb = new StringBuilder();
        int end = StringUtils.trimToEmpty(fragment).length();

        boolean letterFound = false;

        for (int i = 0; i < end; i++) {
            char c = fragment.charAt(i);
            if (Character.isLetter(c)) {
                sb.append(c);
                letterFound = true;
            } else if (c == '-' && sb.length() > 0 && i != (end - 1)) {
                // A hyphen is kept only after a letter and not as the last character, so "infor-"
                // loses it.
                sb.append(c);
                letterFound = true;
            } else if (c == '.'
                    && (StringUtils.contains(sb.toString(), ".") || (i < end - 1 && Character.isLetter(fragment
                            .charAt(i + 1))))) {
                // 保留缩写中的点
                sb.append(c);
                letterFound = true;
            } else if (Character.isDigit(c)) {
                sb.setLength(0);
                break;
            } else {
                if (letterFound) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * Maps touch coordinates to a word position: the layout line for y less top padding, then the
     * first box on that line whose x range contains x; returns null between or outside words.
     */
    private WordPosition findPosition(float x, float y) {
        WordPosition pos = null;
        int line = this.getLayout().getLineForVertical((int) (y - getPaddingTop()));
        List<float[]> wordBoxes = lineBoxes.get(line);
        if (wordBoxes != null && wordBoxes.size() > 0) {
            int index = 0;
            for (float[] widths : wordBoxes) {
                if (x >= widths[0] && x <= widths[1]) {
                    pos = new WordPosition();
                    pos.line = line;
                    pos.index = index;
                    break;
                }
                index++;
            }
        }

        return pos;
    }

    // 设置内容排版完成监听
    public void setOnLayoutFinishedListener(OnLayoutFinishedListener listener) {
        // The callback runs on the UI thread after every background layout, including those
        // triggered by text size changes.
        layoutListener = listener;
    }
}
