/*
 * Shows the content in one of three forms: whole, cut to maxLineCount lines with an ellipsis and
 * an expand label, or whole with a collapse label. render chooses among them each time it runs, by
 * measuring a StaticLayout at the current text width. Every setter stores its value and
 * re-renders, and a size change re-renders once the width differs from the last one used. The
 * labels are ClickableSpans; a tap runs toggle, which flips the state, re-renders and then
 * notifies the callback.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows its content cut to a number of lines with an "expand" label at the end; tapping
 * the label shows the whole content followed by a "collapse" label, tapping that cuts it again.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "… ";

    /**
     * Told when the content is expanded or collapsed. Implementers override the pair they need.
     */
    public interface Callback {
        /**
         * Every method defaults to empty; toggle calls three per direction, for example
         * onExpanded, onContentExpanded, then onExpand.
         */
        default void onExpanded() {
        }

        default void onCollapsed() {
        }

        default void onContentExpanded() {
        }

        default void onContentCollapsed() {
        }

        default void onExpand() {
        }

        default void onCollapse() {
        }
    }

    public interface ExpandCallback extends Callback {
    }

    private CharSequence content = "";
    private boolean expanded;
    /**
     * Number of lines shown when collapsed; content that fits in them is shown without a label.
     */
    private int maxLineCount = 3;
    private String expandLabel = "展开";
    private String collapseLabel = "收起";
    private int expandLabelColor = Color.parseColor("#3F7BD5");
    private int collapseLabelColor = Color.parseColor("#3F7BD5");
    private Callback callback;
    /**
     * Text width used by the last render, -1 before any render; onSizeChanged compares against it
     * so an unchanged width does not re-render.
     */
    private int renderedWidth = -1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The movement method lets the ClickableSpan labels receive taps; the transparent
        // highlight hides the tap highlight.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        render();
    }

    public void setExpandLabel(String expandLabel) {
        this.expandLabel = expandLabel;
        render();
    }

    public void setCollapseLabel(String collapseLabel) {
        this.collapseLabel = collapseLabel;
        render();
    }

    public void setExpandLabelColor(int color) {
        this.expandLabelColor = color;
        render();
    }

    public void setCollapseLabelColor(int color) {
        this.collapseLabelColor = color;
        render();
    }

    /** Shows the content, expanded or cut to the line count. */
    public void setContent(CharSequence content, boolean expanded) {
        this.content = content == null ? "" : content;
        this.expanded = expanded;
        render();
    }

    /** The view the content is shown in: this view itself. */
    public android.widget.TextView getTextView() {
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (textWidth() != renderedWidth) {
            // Posted, so render runs after this callback returns.
            post(this::render);
        }
    }

    private int textWidth() {
        // View width minus the compound paddings, which include any compound drawables; 0 or less
        // before layout.
        return getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    private void render() {
        int width = textWidth();
        // Recorded even when the width is 0, so the first real width counts as a change and
        // triggers a re-render.
        renderedWidth = width;
        if (width <= 0) {
            // Not laid out yet: show the whole text; it is cut once the width is known.
            setText(content);
            return;
        }
        Layout layout = makeLayout(content, width);
        // Content that fits gets no label in either state, whatever expanded says.
        if (layout.getLineCount() <= maxLineCount) {
            setText(content);
            return;
        }
        if (expanded) {
            SpannableStringBuilder text = new SpannableStringBuilder(content).append(" ");
            appendLabel(text, collapseLabel, collapseLabelColor, false);
            setText(text);
            return;
        }
        // Cut the content so the last kept line still has room for the ellipsis and the label.
        int end = layout.getLineEnd(maxLineCount - 1);
        SpannableStringBuilder text;
        // Each pass rebuilds the text from a prefix of the content, adds the ellipsis and label,
        // and shortens the prefix by one. It stops once the result fits in maxLineCount lines or
        // end reaches 0.
        do {
            text = new SpannableStringBuilder(content.subSequence(0, end));
            trimTrailingBreak(text);
            text.append(ELLIPSIS);
            appendLabel(text, expandLabel, expandLabelColor, true);
            end--;
        } while (end > 0 && makeLayout(text, width).getLineCount() > maxLineCount);
        setText(text);
    }

    private static void trimTrailingBreak(SpannableStringBuilder text) {
        // Trailing spaces and line breaks at the cut are removed, so the ellipsis follows the last
        // visible character.
        while (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))) {
            text.delete(text.length() - 1, text.length());
        }
    }

    private Layout makeLayout(CharSequence text, int width) {
        // Uses the view's own paint, line spacing and font padding to count the lines.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private void appendLabel(SpannableStringBuilder text, String label, final int color, final boolean expand) {
        int start = text.length();
        text.append(label);
        // Only the label's characters are clickable; updateDrawState colors them and removes the
        // link underline.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // expand was fixed when the label was made: true for the expand label, false for
                // the collapse label.
                toggle(expand);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void toggle(boolean expand) {
        expanded = expand;
        // render runs before the callbacks, so they see the view already in its new state.
        render();
        if (callback == null) {
            return;
        }
        if (expand) {
            callback.onExpanded();
            callback.onContentExpanded();
            callback.onExpand();
        } else {
            callback.onCollapsed();
            callback.onContentCollapsed();
            callback.onCollapse();
        }
    }
}
