/*
 * Renders a window [mStart, mEnd) of prepared Line objects and turns touches into span callbacks.
 * Lines come either from setLines or, lazily on the first measure, from splitting a remembered
 * string with a SpanHelper sized to the content width. Measuring requires an exact width and
 * derives the height from SpanPaint.countHeight. Drawing stacks the lines top to bottom and
 * records each line's top and bottom, which the binary searches in touch handling depend on. An
 * ACTION_DOWN span is paired with the ACTION_UP span to report a press, release, cancel or outside
 * tap to the listener.
 */
package com.solvilix.commons.reader.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.commons.reader.text.impl.WordSpanGenerator;

import java.util.Iterator;
import java.util.List;

public class SpanView extends TextView {

    private final static String TAG = SpanView.class.getSimpleName();
    /**
     * Span found under ACTION_DOWN; ACTION_UP and ACTION_CANCEL compare against it.
     */
    private Span cacheTouchSpan;
    /**
     * Filled with the pressed span's bounds on ACTION_DOWN and passed to every listener callback.
     */
    private RectF cRect = new RectF();
    /**
     * Scratch bounds for the ACTION_UP lookup, which only needs the span identity.
     */
    private RectF uRect = new RectF();
    /**
     * ACTION_DOWN x and y, used to tell a tap from a drag when no span was pressed.
     */
    private float cachePos[] = new float[2];
    /**
     * Maximum movement in pixels on each axis for an outside touch to count as a click.
     */
    private final float CLICK_THRESHOLD = 10;

    private String mText; // 记住原来的文本
    private List<Line> mLines;
    private SpanPaint mSpanPaint;
    private SpanHelper mSpanHelper;
    private OnSpanTouchListener mOnSpanTouchListener;
    /**
     * mStart and mEnd bound a half-open window of mLines that this view measures, draws and
     * hit-tests.
     */
    private int mStart;
    private int mEnd;

    public SpanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanView(Context context) {
        this(context, null, 0);
    }

    public SpanView(Context context, SpanPaint paint) {
        this(context, null, 0);
        // The caller's paint is copied, so the typeface set next changes only this view's paint.
        mSpanPaint = new SpanPaint(paint);
        mSpanPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NotoSans-Regular.ttf"));
    }

    public SpanView(Context context, AttributeSet attsrs, int defstyle) {
        super(context, attsrs, defstyle);
        mSpanPaint = new SpanPaint();
        mSpanPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NotoSans-Regular.ttf"));
    }

    public List<Line> getLines() {
        return mLines;
    }


    public void setLinesFromText(String text) {
        mText = text;
        // Clearing the lines makes the next onMeasure rebuild them from mText.
        mLines = null;
        requestLayout();
    }

    public void setLines(List<Line> lines) {
        mLines = lines;
        mStart = 0;
        // Shows the whole list; mLines must not be null here, because size() is called on it.
        mEnd = mLines.size();
        requestLayout();
    }

    public void setLines(List<Line> lines, int start, int end) {
        mLines = lines;
        mStart = start;
        mEnd = end;
        requestLayout();
    }

    public int getLineCount() {
        // Number of lines in the window, not the number of wrapped lines TextView itself would
        // compute.
        return mEnd - mStart;
    }


    private void makeNewHelper(SpanPaint p, float maxWidth) {
        setSpanHelper(new SpanHelper(
            new WordSpanGenerator(),
            p,
            getResources().getDimensionPixelSize(R.dimen.article_textsize)
        ));
        // The helper wraps text to this width; it is only created when none exists, so a later
        // measure reuses it.
        getSpanHelper().setWidth(maxWidth);
    }

    protected void onMeasure(int widthMeasure, int heightMeasure) {

        int widthMode = MeasureSpec.getMode(widthMeasure);
        int heightMode = MeasureSpec.getMode(heightMeasure);
        int widthSize = MeasureSpec.getSize(widthMeasure);
        int heightSize = MeasureSpec.getSize(heightMeasure);

        // in case that widthMode is unspecified
        if (widthMode != MeasureSpec.EXACTLY) {
            // Line wrapping needs a known width, so AT_MOST and UNSPECIFIED are rejected rather
            // than guessed.
            throw new IllegalArgumentException("widthMode should be exactly!");
        }

        int width = widthSize;
        int height = heightSize;

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        if (mLines == null) {
            if (getSpanHelper() == null) {
                makeNewHelper(mSpanPaint, contentWidth);
            }
            // Lines are generated once and cached; setLines also resets the window to cover every
            // generated line.
            setLines(getSpanHelper().generateLine(mText));
        }
        float contentHeigh = countContentHeight();
        // The height ignores heightMeasure and is always the padding plus the content height
        // rounded up, so fractional line heights are never clipped.
        height = getPaddingTop() + (int)Math.ceil(contentHeigh) + getPaddingBottom();
        d("Measured Result:" + width + " : " +height);
        setMeasuredDimension(width, height);
    }

    public float countContentHeight() {
        // Returns 0 before any lines exist, which keeps a measure or caller safe before text is
        // set.
        return mLines == null?0f:mSpanPaint.countHeight(getLineCount(), getParaCount());
    }


    public int getParaCount() {
        int cnt = 0;
        for (int i = mStart; i < mEnd; ++i) {
            // Paragraphs are counted by their first line, while onDraw adds paraSpace after each
            // paragraph's last line.
            if (mLines.get(i).isParaFirstLine()) {
                ++cnt;
            }
        }
        return cnt;
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft();
        float y = getPaddingTop();
        if (mLines != null) {
            for (int i = mStart; i < mEnd; ++i) {
                Line line = mLines.get(i);
                // Storing each line's top and bottom here is what makes findLinePosition and
                // binarySearchLine work, so touch lookups use the positions from the most recent
                // draw.
                line.top = y;
                line.bottom = line.top + mSpanPaint.lineHeight;
                line.draw(x, y, canvas, mSpanPaint, this);
                // Advancing by lineHeight plus lineSpace per line matches countHeight, so the
                // drawn content fits the measured height.
                y += mSpanPaint.lineHeight + mSpanPaint.lineSpace;
                if (line.isParaLastLine()) {
                    y += mSpanPaint.paraSpace;
                }
            }
        }
    }

    /**
     * Binary search over the window by the vertical bounds recorded in onDraw; it returns an index
     * into mLines, or -1 when pos lies in a gap between lines or outside them all.
     */
    public int findLinePosition(int pos) {
        int ret = -1;
        for (int i = mStart, j = mEnd - 1; i <= j;) {
            int mid = (i + j) / 2;
            if (mLines.get(mid).top <= pos && mLines.get(mid).bottom >= pos) {
                ret = mid;
                break;
            } else if (pos > mLines.get(mid).bottom) {
                i = mid + 1;
            } else if (pos <= mLines.get(mid).top) {
                j = mid - 1;
            }
        }
        return ret;
    }

    private void spanPressed(SpanView v, Span span, RectF r, Line l) {
        d("spanPressed:" + span);
        d(r);
        if (getOnSpanTouchListener() != null) {
            getOnSpanTouchListener().onSpanPressed(v, span, r, l);
        }
    }


    private void spanReleased(SpanView v, Span span, RectF r) {
        d("spanReleased:" + span);
        d(r);
        if (getOnSpanTouchListener() != null) {
            getOnSpanTouchListener().onSpanReleased(v, span, r);
        }
    }


    private void spanCancel(SpanView v, Span span, RectF r) {
        d("spanCancel:" + span);
        d(r);
        if (getOnSpanTouchListener() != null) {
            getOnSpanTouchListener().onSpanCancel(v, span, r);
        }
    }


    private void clickOutSide(SpanView v, RectF r) {
        d("onClickOutSide");
        System.out.println("clickOutSide");
        d(r);
        if (getOnSpanTouchListener() != null) {
            getOnSpanTouchListener().onClickOutSide(v, r);
        }
    }

    public OnSpanTouchListener getOnSpanTouchListener() {
        return mOnSpanTouchListener;
    }

    public void setOnSpanTouchListener(OnSpanTouchListener mOnSpanTouchListener) {
        this.mOnSpanTouchListener = mOnSpanTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN records where the touch began and which clickable span, if any, it hit; the
        // span's bounds end up in cRect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cachePos[0] = event.getX();
            cachePos[1] = event.getY();
            Span span = findSpan(event.getX(), event.getY(), cRect);
            Line line = findLine(event.getX(), event.getY(), cRect);
            cacheTouchSpan = span;
            if (span != null) {
                spanPressed(this, span, cRect, line);
            }
        }
        // On ACTION_UP a pressed span is released only if the finger ends on the same span,
        // otherwise it is cancelled. With no span pressed, a touch that stayed within the
        // threshold counts as a tap outside any span.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Span span = findSpan(event.getX(), event.getY(), uRect);
            if (cacheTouchSpan != null) {
                if (cacheTouchSpan == span) {
                    spanReleased(this, span, cRect);
                } else {
                    spanCancel(this, cacheTouchSpan, cRect);
                }
            } else {
                if (Math.abs(cachePos[0] - event.getX()) <= CLICK_THRESHOLD && Math.abs(cachePos[1] - event.getY()) <= CLICK_THRESHOLD) {
                    clickOutSide(this, cRect);
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // others cancel, we cancel too
            if (cacheTouchSpan != null) {
                spanCancel(this, cacheTouchSpan, cRect);
            }
        }
        // Always consuming the event keeps the later ACTION_UP and ACTION_CANCEL of the gesture
        // coming to this view.
        return true;
    }

    private Span findSpan(float x, float y, RectF range) {
        Span span = null;
        // A touch in the horizontal padding, or above the top padding, never hits a span.
        if ((x >= getPaddingLeft() && x <= getWidth() - getPaddingRight()) &&
                (y >= getPaddingTop())) {
            // Only x moves into the content: line tops are in view coordinates, as y is.
            x -= getPaddingLeft();
            Line line = null;
            range.left = getPaddingLeft();
            range.top = getPaddingTop();
            line = findLine(x, y, range);
            if (line != null) {
                // Walks the spans left to right, taking off each width until x falls inside one.
                // For example, with widths 30 and 40 and x = 50, the first span is skipped, x
                // becomes 20 and the second span is hit, giving a range from padding + 30 to
                // padding + 70.
                for (Span iter : line.spans) {
                    if (x <= iter.width) {
                        range.right = range.left + iter.width;
                        // A non-clickable span under the finger still fixes the range but yields
                        // null. If x passes every span, the result is also null.
                        span = iter.isClickable() ? iter : null;
                        break;
                    }
                    range.left += iter.width;
                    x -= iter.width;
                }
            }
        }
        return span;
    }

    private Line findLine(float x, float y, RectF range) {
        d("findline:" + x + "," + y);
        Line line = null;
        line = binarySearchLine(x, y, range);
        return line;
    }

    /**
     * Same search as findLinePosition but returns the Line itself and copies its vertical bounds
     * into range; range is left unchanged when no line contains y.
     */
    private Line binarySearchLine(float x, float y, RectF range) {
        int l = mStart, r = mEnd - 1;
        Line iter = null;
        while (l <= r) {
            int m = (l + r) / 2;
            if (mLines.get(m).top <= y && mLines.get(m).bottom >= y) {
                // Line tops and bottoms are already in view coordinates, as set in onDraw.
                range.top = mLines.get(m).top;
                range.bottom = mLines.get(m).bottom;
                iter = mLines.get(m);
                break;
            } else if (y > mLines.get(m).bottom) {
                l = m + 1;
            } else if (y <= mLines.get(m).top) {
                r = m - 1;
            }
        }
        return iter;
    }

    public interface OnSpanTouchListener {
        void onSpanPressed(SpanView v, Span span, RectF r, Line l);
        void onSpanReleased(SpanView v, Span span, RectF r);
        void onSpanCancel(SpanView v, Span span, RectF r);
        void onClickOutSide(SpanView v, RectF range);
    }

    private static void d(Object o) {
        // Logs "null" for a null argument instead of throwing.
        Log.d(TAG, (o == null)?"null":o.toString());
    }

    public SpanHelper getSpanHelper() {
        return mSpanHelper;
    }

    public void setSpanHelper(SpanHelper mSpanHelper) {
        this.mSpanHelper = mSpanHelper;
    }

}
