package com.solvilix.lib.texas.text;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.texas.TexasParagraphRenderer;

import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.tokenizer.Token;
import com.solvilix.lib.texas.text.tokenizer.Tokenizer;

import java.util.ArrayList;
import java.util.List;

import measure.TextMeasurer;
import styles.Decoration;
import styles.TextAttributes;
import texas.layout.Box;
import texas.layout.Glue;
import texas.layout.LayoutNode;
import texas.layout.Penalty;
import texas.layout.TextBox;
import texas.layout.TextParagraph;

/**
 * A paragraph of the document: its measured layout items (boxes, glue, penalties), the lines the
 * typesetter built from them, and one selection per selection type. Paragraphs are made with
 * {@link Builder}: text is cut into tokens, each token becomes a text box carrying the
 * {@link Span} the caller made for it, and spaces become glue.
 */
public class Paragraph extends Segment {
    private final List<LayoutNode> items = new ArrayList<>();
    private final TextParagraph textParagraph;
    private ParagraphSelection selection;
    private ParagraphSelection highlight;
    private float lineSpacing;
    private int mode = -1;
    @Nullable
    private TexasParagraphRenderer paragraphRenderer;

    @Nullable
    private Runnable changeListener;

    public Paragraph(TextParagraph textParagraph) {
        this.textParagraph = textParagraph;
    }

    /** The id the builder set (the paragraph's tag). */
    public Object getId() {
        return getTag();
    }

    /**
     * The view showing this paragraph listens here, to draw it again after its selection or
     * styles changed.
     */
    public void setChangeListener(@Nullable Runnable listener) {
        this.changeListener = listener;
    }

    public void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }

    public void add(LayoutNode node) {
        items.add(node);
    }

    public List<LayoutNode> getItems() {
        return items;
    }

    public TextParagraph getTextParagraph() {
        return textParagraph;
    }

    public TextParagraph getLayout() {
        return textParagraph;
    }

    public BreakStrategy getBreakStrategy() {
        return textParagraph.getStyle().getBreakStrategy();
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    /**
     * The mode the builder set (1 English, 0 Chinese), or the layout style's mode when it set none.
     */
    public int getMode() {
        return mode >= 0 ? mode : textParagraph.getStyle().getMode();
    }

    /**
     * Draws and handles touches on the decorations of this paragraph (marks, icons); may be null.
     */
    @Nullable
    public TexasParagraphRenderer getParagraphRenderer() {
        return paragraphRenderer;
    }

    /**
     * A paragraph has content when it holds at least one box (text or image).
     */
    public boolean hasContent() {
        for (LayoutNode node : items) {
            if (node instanceof Box) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tags of the boxes, each once, in text order. Boxes without a tag are skipped.
     */
    public List<Object> getEntityTags() {
        List<Object> tags = new ArrayList<>();
        for (LayoutNode node : items) {
            if (node instanceof Box) {
                Object tag = ((Box) node).getTag();
                if (tag != null && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Measures every item with the given measurer; the typesetters read the measured sizes.
     */
    public void measure(TextMeasurer measurer, TextAttributes attributes) {
        for (LayoutNode node : items) {
            node.applyTo(measurer, attributes);
        }
    }

    @Nullable
    public ParagraphSelection getSelection(Selection.Type type) {
        return type == Selection.Type.SELECTION ? selection : highlight;
    }

    public void setSelection(Selection.Type type, @Nullable ParagraphSelection value) {
        if (type == Selection.Type.SELECTION) {
            selection = value;
        } else {
            highlight = value;
        }
    }

    /**
     * What one token turns into: its tag (the entity a touch reports), the style its text is
     * painted with, and the decorations drawn behind (marker) and over (underline) its box.
     */
    public static class Span {
        private final CharSequence text;
        private final int start;
        private final int end;
        private Object tag;
        private TextStyle style;
        private Decoration marker;
        private Decoration underline;

        private Span(CharSequence text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        public static Span of(@NonNull CharSequence text, int start, int end) {
            return new Span(text, start, end);
        }

        public static Span create(@NonNull CharSequence text, int start, int end) {
            return of(text, start, end);
        }

        public Span setTag(@Nullable Object tag) {
            this.tag = tag;
            return this;
        }

        public Span setSpan(@Nullable Object tag) {
            return setTag(tag);
        }

        public Span setStyle(@Nullable TextStyle style) {
            this.style = style;
            return this;
        }

        public Span setDecoration(@Nullable TextStyle style) {
            return setStyle(style);
        }

        public Span setMarker(@Nullable Decoration marker) {
            this.marker = marker;
            return this;
        }

        public Span setUnderline(@Nullable Decoration underline) {
            this.underline = underline;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Object getItem() {
            return tag;
        }

        public TextStyle getStyle() {
            return style;
        }

        public TextStyle getRange() {
            return style;
        }

        public Decoration getMarker() {
            return marker;
        }

        public Decoration getUnderline() {
            return underline;
        }

        public CharSequence getText() {
            return text;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        TextBox toBox() {
            return TextBox.obtain(text, start, end, style, tag, marker, underline);
        }
    }

    public static class Builder {
        /**
         * Makes the span of one token. A null span leaves the token as plain text.
         */
        public interface TokenCallback {
            @Nullable
            Span onToken(@NonNull Token token);
        }

        public interface SpanFactory extends TokenCallback {
        }

        private final RenderOption option;
        private final List<LayoutNode> items = new ArrayList<>();
        private Object tag;
        private float lineSpacing;
        private BreakStrategy breakStrategy;
        private int mode = -1;
        private TexasParagraphRenderer paragraphRenderer;

        private Builder(RenderOption option) {
            this.option = option;
        }

        public static Builder create(@NonNull RenderOption option) {
            return new Builder(option);
        }

        public static Builder forStyle(@NonNull RenderOption option) {
            return create(option);
        }

        public static Builder newBuilder(@NonNull RenderOption option) {
            return create(option);
        }

        public Builder setId(@Nullable Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder tag(@Nullable Object tag) {
            return setId(tag);
        }

        public Builder setLineSpacing(float lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        public Builder spacing(float lineSpacing) {
            return setLineSpacing(lineSpacing);
        }

        public Builder setBreakStrategy(@NonNull BreakStrategy breakStrategy) {
            this.breakStrategy = breakStrategy;
            return this;
        }

        public Builder breakStrategy(@NonNull BreakStrategy breakStrategy) {
            return setBreakStrategy(breakStrategy);
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setDelegate(@Nullable TexasParagraphRenderer paragraphRenderer) {
            this.paragraphRenderer = paragraphRenderer;
            return this;
        }

        public Builder delegate(@Nullable TexasParagraphRenderer paragraphRenderer) {
            return setDelegate(paragraphRenderer);
        }

        public Builder setStyleIndex(@Nullable TexasParagraphRenderer paragraphRenderer) {
            return setDelegate(paragraphRenderer);
        }

        /**
         * English text is laid out in mode 1, Chinese text in mode 0.
         */
        public Builder english(boolean english) {
            return setMode(english ? 1 : 0);
        }

        /**
         * Tokenizes text[start, end) and adds one box per token. A new run always starts after a
         * space, so consecutive sentences never run together.
         */
        public Builder addText(@NonNull CharSequence text, int start, int end, @Nullable TokenCallback callback) {
            boolean first = true;
            for (Token token : Tokenizer.tokenize(text, start, end)) {
                if (first || token.hasSpaceBefore()) {
                    addGlue();
                }
                first = false;
                Span span = callback == null ? null : callback.onToken(token);
                if (span == null) {
                    span = Span.of(text, token.getStart(), token.getEnd());
                }
                items.add(span.toBox());
            }
            return this;
        }

        public Builder tokenize(@NonNull CharSequence text, int start, int end, @Nullable TokenCallback callback) {
            return addText(text, start, end, callback);
        }

        public Builder text(@NonNull CharSequence text) {
            return addText(text, 0, text.length(), null);
        }

        /**
         * Adds an inline box (an image) with a space on either side.
         */
        public Builder addImage(@NonNull Box box) {
            addGlue();
            items.add(box);
            return this;
        }

        public Builder addElement(@NonNull Box box) {
            return addImage(box);
        }

        public Builder append(@NonNull Box box) {
            return addImage(box);
        }

        /**
         * Starts a hint: a short text put after the term it explains, in its own style.
         */
        public Hint hint() {
            return new Hint(this);
        }

        private void addGlue() {
            if (!items.isEmpty() && !(items.get(items.size() - 1) instanceof Glue)) {
                items.add(Glue.createDefault());
            }
        }

        public Paragraph build() {
            TextParagraph layout = TextParagraph.obtain();
            if (breakStrategy != null) {
                layout.getStyle().setBreakStrategy(breakStrategy);
            }
            // Fields the builder did not set come from the render option.
            layout.getStyle().loadFrom(option);
            Paragraph paragraph = new Paragraph(layout);
            paragraph.setTag(tag);
            paragraph.lineSpacing = lineSpacing;
            paragraph.mode = mode;
            paragraph.paragraphRenderer = paragraphRenderer;
            // A leading glue is dropped; the paragraph ends with terminal glue and a forced break.
            int from = !items.isEmpty() && items.get(0) instanceof Glue ? 1 : 0;
            for (int i = from; i < items.size(); i++) {
                paragraph.add(items.get(i));
            }
            if (paragraph.hasContent()) {
                paragraph.add(Glue.TERMINAL_GLUE);
                paragraph.add(Penalty.FORCE_BREAK);
            }
            return paragraph;
        }
    }

    public static class Hint {
        private final Builder builder;
        private CharSequence text;
        private Object tag;
        private TextStyle painter;

        Hint(Builder builder) {
            this.builder = builder;
        }

        public Hint text(@NonNull CharSequence text) {
            this.text = text;
            return this;
        }

        public Hint tag(@Nullable Object tag) {
            this.tag = tag;
            return this;
        }

        public Hint painter(@Nullable TextStyle painter) {
            this.painter = painter;
            return this;
        }

        public Builder end() {
            if (text != null && text.length() > 0) {
                builder.addText(text, 0, text.length(),
                        token -> Span.of(text, token.getStart(), token.getEnd()).setTag(tag).setStyle(painter));
            }
            return builder;
        }
    }
}
