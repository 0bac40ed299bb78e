/*
 * Extends TextView so each whitespace-separated token of its laid-out text can be tapped,
 * highlighted and reported. setContent sets the text and builds a map from each token's (line,
 * index) position to a block with its text and draw position, plus per-line x ranges for hit
 * testing; tokens split across a line break share one block. A tap finds a position through the
 * ranges, checks that its block holds a usable word, stores it as the selection and redraws.
 * onDraw then paints a rounded highlight over each piece and notifies the listener once per new
 * selection. The map is rebuilt in onLayout when a scale change, or a setContent before the view
 * had a width, has flagged it.
 */
package com.solvilix.news.article.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * SearchingTextView is a TextView that is able to perform finding words included in the text
 * and mark meaningful ones in the text with certain style.
 *
 * The string is treated as words and other characters. Only words would be checked if they're
 * meaningful or not.
 */
public class SearchingTextView extends TextView {

    /**
     * The TextView's own paint, taken in setContent; buildWordMap and drawWord measure and draw
     * with it, so setContent must run first.
     */
    private Paint paint;
    private int backgroundColor;
    private int textColor;
    /**
     * Maps each token position to its block; both halves of a word split across lines map to the
     * same block.
     */
    private HashMap<WordPosition, WordBlock> blockByPosition = new HashMap<WordPosition, WordBlock>();
    /**
     * For each line, the [start x, end x] range of every token in order, left padding included;
     * empty lines get no entry.
     */
    private SparseArray<ArrayList<float[]>> lineRanges = new SparseArray<ArrayList<float[]>>();
    /**
     * Token under the finger at ACTION_DOWN; null if there is none or if it is the word already
     * reported, which turns the tap into a deselect.
     */
    private WordPosition pressedWord;
    private WordPosition selectedWord;
    private boolean needsRelayout = false;
    private OnWordClickListener wordClickListener;
    /**
     * Text size at the last setContent; setTextScale multiplies this base.
     */
    private float baseTextSize;
    /**
     * Last selection reported to the listener, so redraws do not report the same word again.
     */
    private WordPosition lastNotifiedWord;

    public SearchingTextView(Context context) {
        super(context);
        initColors();
    }

    public SearchingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    public SearchingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors();
    }

    private void initColors() {
        textColor = Color.WHITE;
        backgroundColor = getResources().getColor(R.color.color_298_green_186_green);
    }

    /**
     * Set the text content for this TextView.
     */
    public void setContent(CharSequence content) {
        setText(content);
        // Clears all selection state so positions from the previous text are not reused.
        selectedWord = null;
        pressedWord = null;
        lastNotifiedWord = null;
        paint = getPaint();
        baseTextSize = getTextSize();
        refreshWords();
    }

    public void setTextScale(float scale) {
        // Scales from the base rather than the current size, so calls do not compound: a base of
        // 40px with scale 1.5 gives 60px, and a later scale of 1.0 gives 40px again.
        float textSize = baseTextSize * scale;
        needsRelayout = true;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void refreshWords() {
        // A zero width means there is no layout yet, so line positions are unknown; the map is
        // built in the next onLayout.
        if (getWidth() <= 0) {
            this.needsRelayout = true;
        } else {
            buildWordMap(getText());
            needsRelayout = false;
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needsRelayout) {
            buildWordMap(getText());
            needsRelayout = false;
        }
    }

    /**
     * Calculate the words on which user would be able to click.
     */
    private void buildWordMap(CharSequence text) {
        // Walks each layout line, splits it on whitespace, and records each token's x range and
        // block. startY tracks the line's top and advances by the line height even on empty lines.
        String textStr = text.toString();
        blockByPosition.clear();
        lineRanges.clear();
        boolean half = false;
        WordBlock wordBlock = null;
        float startY = getPaddingTop();
        // Search cursor into the full text, moved past each token so that a repeated token is
        // found at its own occurrence: in "a a" the second a is found at 2, not 0.
        int count = 0;
        for (int line = 0; line < getLineCount(); ++line) {
            ArrayList<float[]> ranges = new ArrayList<float[]>();
            String lineContent = textStr.substring(
                    getLayout().getLineStart(line), getLayout().getLineEnd(line));
            if (lineContent.length() == 0 || lineContent.equals("\n")) {
                startY += getLineHeight();
                continue;
            }

            String[] lineWords = StringUtils.split(lineContent);
            for (int i = 0; i < lineWords.length; i++) {
                String str = lineWords[i];
                // x is the left padding plus the layout offset of the token's first character.
                float x = getPaddingLeft() + getLayout().getPrimaryHorizontal(textStr.indexOf(str, count));
                float xEnd = x + paint.measureText(str);
                WordPosition wordPos = new WordPosition();
                wordPos.index = i;
                wordPos.line = line;

                // block carried over to the next word (a word broken across lines)
                WordBlock nextBlock;
                // The last token of a line with no trailing space or newline continues on the next
                // line, so its piece joins the carried block, which is passed on. E.g. lines "abc
                // def" and "ghi jkl" give one block "defghi" for positions (0,1) and (1,0).
                if (i == lineWords.length - 1 && !lineContent.endsWith(" ") &&
                        !lineContent.endsWith("\n")) {
                    if (wordBlock == null) {
                        wordBlock = new WordBlock();
                    }
                    wordBlock.text += str;
                    WordBlock.WordPiece piece = wordBlock.new WordPiece();
                    piece.x = x;
                    piece.y = startY;
                    piece.text = str;
                    wordBlock.pieces.add(piece);
                    half = true;
                    nextBlock = wordBlock;
                } else {
                    // The first token after a carried piece completes the word; the carry ends if
                    // the line holds more than that token.
                    if (half && i == 0) {
                        wordBlock.text += str;
                        WordBlock.WordPiece piece = wordBlock.new WordPiece();
                        piece.x = x;
                        piece.y = startY;
                        piece.text = str;
                        wordBlock.pieces.add(piece);
                        half = false;
                        nextBlock = lineContent.length() > str.length() ? null : wordBlock;
                    } else {
                        // An ordinary token gets its own block, while any carried block is kept
                        // for later tokens through nextBlock.
                        WordBlock newBlock = new WordBlock();
                        newBlock.text = str;
                        WordBlock.WordPiece piece = newBlock.new WordPiece();
                        piece.x = x;
                        piece.y = startY;
                        piece.text = str;
                        newBlock.pieces.add(piece);
                        nextBlock = wordBlock;
                        wordBlock = newBlock;
                    }
                }
                ranges.add(new float[]{x, xEnd});
                // The block stored is the carried one in the first two cases and the new one in
                // the third.
                blockByPosition.put(wordPos, wordBlock);
                count = textStr.indexOf(str, count) + str.length();
                wordBlock = nextBlock;
            }
            lineRanges.put(line, ranges);
            startY += getLineHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // enabled is cleared by clearHighlight and set again by the next touch.
        if (enabled) {
            drawWords(canvas);
        }
    }

    /**
     * Draws every piece of the selected block and joins their extracted words. Because onDraw runs
     * on every redraw, the listener hears the joined word only when the selection differs from the
     * last one reported.
     */
    private void drawWords(Canvas canvas) {
        StringBuilder sb = new StringBuilder();
        if (selectedWord != null) {
            WordBlock block = blockByPosition.get(selectedWord);
            if (block != null) {
                for (WordBlock.WordPiece piece : block.pieces) {
                    sb.append(drawWord(canvas, piece.x, piece.y, piece.text));
                }
                if (wordClickListener != null &&
                        !selectedWord.equals(lastNotifiedWord)) {
                    wordClickListener.onWordClick(this, sb.toString());
                    lastNotifiedWord = selectedWord;
                }
            }
        }
    }

    /**
     * Highlights the word part of one piece. Characters before the word's first letter, such as an
     * opening quote, are measured to offset the box; a rounded rectangle one line high is then
     * filled and the word is redrawn over it in textColor.
     */
    private String drawWord(Canvas canvas, float x, float y, String text) {
        String word = extractWord(text);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length() && word.length() > 0; i++) {
            if (text.charAt(i) != word.charAt(0)) {
                sb.append(text.charAt(i));
            } else {
                break;
            }
        }
        int offset = 0;
        if (sb.length() > 0) {
            offset = (int) paint.measureText(sb.toString());
        }

        paint.setColor(backgroundColor);
        float w = paint.measureText(word);
        RectF rect = new RectF(offset + x, y, x + offset + w, y + getLineHeight());
        canvas.drawRoundRect(rect, 5, 5, paint);

        paint.setColor(textColor);
        // fontMetrics.top is negative, so the baseline sits below the line's top by the font's
        // full top extent.
        float startY = y - paint.getFontMetrics().top;
        canvas.drawText(word, offset + x, startY, paint);

        return word;
    }


    public interface OnWordClickListener {
        public void onWordClick(View view, String word);
    }

    public void setOnWordClickListener(OnWordClickListener l) {
        wordClickListener = l;
    }

    private boolean enabled = true;
    /**
     * Turns off highlight drawing but keeps the selection; the next touch turns drawing back on.
     */
    public void clearHighlight() {
        if (enabled) {
            enabled = false;
            lastNotifiedWord = null;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches are not consumed and nothing can be selected.
        if (wordClickListener == null) {
            return false;
        }
        enabled = true;
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressedWord = findWordAt(x, y);
                // Pressing the word already reported leaves no pressed word, so lifting the finger
                // goes to the deselect path below.
                if (pressedWord != null && pressedWord.equals(lastNotifiedWord)) {
                    pressedWord = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                WordPosition word = findWordAt(x, y);
                if (word != null && pressedWord != null) {
                    // A tap counts only when press and release hit the same token; releasing on a
                    // different token changes nothing.
                    if (word.index == pressedWord.index && word.line == pressedWord.line) {
                        if (isValidWord(word)) {
                            selectedWord = word;
                        } else {
                            // A token with no usable word clears the selection and reports an
                            // empty string.
                            selectedWord = null;
                            if (wordClickListener != null) {
                                wordClickListener.onWordClick(this, "");
                                lastNotifiedWord = selectedWord;
                            }
                        }
                        invalidate();
                    }
                } else {
                    // Releasing off any token, or after a press that found none, clears the
                    // selection and reports an empty string.
                    selectedWord = null;
                    if (wordClickListener != null) {
                        wordClickListener.onWordClick(this, "");
                        lastNotifiedWord = selectedWord;
                    }
                    invalidate();
                }
                break;
            }
        }

        // Returning true keeps the gesture coming to this view, so ACTION_UP arrives.
        return true;
    }

    private WordPosition findWordAt(float x, float y) {
        // Maps y to a layout line after removing the top padding, then returns the first token
        // whose range holds x, edges included. The index matches buildWordMap's because both count
        // the line's tokens in the same order.
        int line = getLayout().getLineForVertical((int) y - getPaddingTop());
        ArrayList<float[]> ranges = lineRanges.get(line);
        if (ranges != null && ranges.size() > 0) {
            int word = 0;
            for (float[] range : ranges) {
                if (x >= range[0] && x <= range[1]) {
                    WordPosition wordPos = new WordPosition();
                    wordPos.line = line;
                    wordPos.index = word;
                    return wordPos;
                }
                word ++;
            }
        }
        return null;
    }

    private boolean isValidWord(WordPosition word) {
        WordBlock block = blockByPosition.get(word);
        if (block == null) {
            return false;
        }
        // A position counts only if its block still has text after extraction, so a block with
        // only punctuation, or with a digit reached before the word ends, fails.
        String str = extractWord(block.text);
        return !StringUtils.isBlank(str);
    }

    /**
     * Keeps letters, a hyphen after letters unless it is the last character, and a dot unless it
     * is a lone trailing one. Leading symbols are skipped, and the first other symbol after
     * letters ends the word. E.g. "well-known," gives well-known, "U.S." stays U.S., "end." gives
     * end, and a digit reached before the end empties the result.
     */
    private String extractWord(String src) {
        StringBuilder sb = new StringBuilder();
        boolean collect = false;
        int len = StringUtils.trimToEmpty(src).length();
        for (int i=0;i<len;i++) {
            char c = src.charAt(i);
            if (Character.isLetter(c)) {
                sb.append(c);
                collect = true;
            } else if (c == '-' && sb.length() > 0 && i != len - 1) {
                sb.append(c);
                collect = true;
            } else if (c == '.' && (i != len - 1 || StringUtils.contains(sb.toString(), "."))){
                sb.append(c);
                collect = true;
            } else if (Character.isDigit(c)) {
                sb.setLength(0);
                break;
            } else if (collect) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * One tappable word: text joins its tokens, and each piece holds one token's text and its
     * top-left draw position.
     */
    private class WordBlock {
        private String text = "";
        private List<WordPiece> pieces = new ArrayList<WordBlock.WordPiece>();

        private class WordPiece {
            private float x;
            private float y;
            private String text = "";
        }
    }

    /**
     * Map key for a token: its line and its index among that line's tokens; hashCode agrees with
     * equals.
     */
    private class WordPosition {
        private int line;
        private int index;

        @Override
        public boolean equals(Object o) {
            return o instanceof  WordPosition &&
                    ((WordPosition)o).line == this.line &&
                    ((WordPosition)o).index == this.index;
        }

        @Override
        public int hashCode() {
            return line * 100 + index;
        }
    }
}
