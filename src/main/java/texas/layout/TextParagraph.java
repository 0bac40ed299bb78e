/*
 * Pooled holder for one laid-out paragraph: its lines, text range, locale, style and container
 * padding. obtain and obtainCopy take an instance from the shared pool or create one. recycle
 * clears the lines and resets range, style, container and locale before handing the instance back
 * to the pool, so only obtainCopy brings state into a reused instance, by copying a template's
 * style and container. ParagraphStyle records which fields were set explicitly, so that loadFrom
 * fills only the rest from a render option. assignIds numbers each Box in the lines whose flags
 * are still 0.
 */
package texas.layout;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.BreakStrategy;

import common.BitFlags;
import common.Highlight;
import common.ObjectPool;
import common.RenderPadding;
import config.LayoutConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TextParagraph extends Highlight {
    /**
     * Pool capacity comes from LayoutConfig; acquire returns null when the pool is empty, and
     * obtain handles that by creating a new instance.
     */
    private static final ObjectPool<TextParagraph> POOL = new ObjectPool<>(
        LayoutConfig.options().getPoolSize());

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class ParagraphStyle {
        private float size;

        private com.solvilix.lib.texas.renderer.RenderOption renderer;

        /**
         * A new style starts at 1, but reset sets flags to 0, so the style of a recycled paragraph
         * starts with no flags.
         */
        private int flags = 1;
        // bit mask to keep track of styled attributes: 0 size, 1 break strategy, 2 mode.
        private final BitFlags definedFields = new BitFlags();
        private BreakStrategy breakStrategy;

        private int mode;

        public void addFlags(int flags) {
            this.flags |= flags;
        }

        public boolean hasFlags(int flags) {
            return (this.flags & flags) != 0;
        }

        public void clearFlags() {
            flags = 0;
        }

        /**
         * Values set explicitly survive: after setSize(14), loadFrom leaves size at 14 but copies
         * the renderer's break strategy and mode. Mode has no setter here, so it always comes from
         * the renderer.
         */
        public void loadFrom(com.solvilix.lib.texas.renderer.RenderOption renderer) {
            if (!definedFields.has(0)) {
                size = renderer.getTextSize();
            }
            if (!definedFields.has(1)) {
                breakStrategy = renderer.getBreakStrategy();
            }
            if (!definedFields.has(2)) {
                mode = renderer.getMode();
            }
            this.renderer = renderer;
        }

        /**
         * After reset, size -1 and a null break strategy remain until loadFrom or a setter
         * replaces them, and mode returns to 5.
         */
        void reset() {
            this.size = -1F;
            this.breakStrategy = null;
            this.flags = 0;
            this.mode = 5;
            this.renderer = null;
            this.definedFields.clear();
        }

        /**
         * True when no renderer is stored, which includes after reset, or when the stored one is
         * not equal to the given one.
         */
        public boolean needsUpdate(com.solvilix.lib.texas.renderer.RenderOption renderer) {
            return this.renderer == null || !this.renderer.equals(renderer);
        }

        /**
         * The renderer reference is shared rather than copied, and the defined-field bits come
         * along, so a later loadFrom keeps the template's explicit values.
         */
        public void copyFrom(ParagraphStyle other) {
            renderer = other.renderer;
            size = other.size;
            flags = other.flags;
            breakStrategy = other.breakStrategy;
            mode = other.mode;
            definedFields.copyFrom(other.definedFields);
        }

        public void setBreakStrategy(BreakStrategy breakStrategy) {
            this.breakStrategy = breakStrategy;
            definedFields.set(1);
        }

        public BreakStrategy getBreakStrategy() {
            return breakStrategy;
        }

        public void setSize(float size) {
            this.size = size;
            definedFields.set(0);
        }

        public float getSize() {
            return size;
        }

        public int getMode() {
            return mode;
        }

    }

    private RenderPadding container;

    private final ParagraphStyle style = new ParagraphStyle();

    /**
     * The paragraph owns these lines, and clearLines releases them.
     */
    private final List<Line> lines;

    // Text range.
    private int start = 0;
    private int end = 0;

    private String locale = "unknown";

    private TextParagraph() {
        LayoutConfig.Options constants = LayoutConfig.options();
        this.lines = new ArrayList<>(constants.getLineCapacity());
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private static int nextId() {
        // 0 表示未分配，不得使用
        int id = NEXT_ID.incrementAndGet();
        // When the counter wraps, incrementAndGet can yield 0 (from -1); the second call then
        // returns 1.
        return id != 0 ? id : NEXT_ID.incrementAndGet();
    }

    public static TextParagraph obtain() {
        TextParagraph paragraph = POOL.acquire();
        if (paragraph == null) {
            paragraph = new TextParagraph();
        }

        paragraph.reuse();
        return paragraph;
    }

    /**
     * Style and container are filled before reuse() runs; the container reference is shared with
     * the template, not copied.
     */
    public static TextParagraph obtainCopy(TextParagraph template) {
        TextParagraph paragraph = POOL.acquire();
        if (paragraph == null) {
            paragraph = new TextParagraph();
        }

        paragraph.style.copyFrom(template.style);
        paragraph.container = template.container;

        paragraph.reuse();
        return paragraph;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ParagraphStyle getStyle() {
        return style;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getLocale() {
        return this.locale;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getEnd() {
        return end;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getMode() {
        // Only the low two bits of the style mode are kept; for example, the reset default 5 gives
        // 1.
        return style.getMode() & 3;
    }

    public Line getLine(int index) {
        return lines.get(index);
    }

    public int getLineCount() {
        return this.lines.size();
    }

    public float getSize() {
        return this.style.getSize();
    }

    public RenderPadding getContainer() {
        return this.container;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void applyContainerTo(RenderPadding padding) {
        // With no container the target padding keeps its current values.
        if (this.container == null) {
            return;
        }

        padding.set(this.container);
    }

    @Override
    public String toString() {
        if (lines.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Line line : lines) {
            builder.append(line.toString());
            builder.append('\n');
        }
        return builder.toString();
    }

    /**
     * Each margin and padding getter here returns 0 when no container is set.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getMarginEnd() {
        RenderPadding padding = getContainer();
        return padding == null ? 0 : padding.marginEnd;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getMarginStart() {
        RenderPadding padding = getContainer();
        return padding == null ? 0 : padding.marginStart;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getPaddingEnd() {
        RenderPadding padding = getContainer();
        return padding == null ? 0 : padding.paddingEnd;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getPaddingStart() {
        RenderPadding padding = getContainer();
        return padding == null ? 0 : padding.paddingStart;
    }

    /** The left edge of the container (its marginStart), as TexasParagraphRenderer insets by. */
    public int getPaddingLeft() {
        return getMarginStart();
    }

    public int getPaddingTop() {
        return getPaddingStart();
    }

    public int getPaddingRight() {
        return getPaddingEnd();
    }

    public int getPaddingBottom() {
        return getMarginEnd();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getStart() {
        return this.start;
    }

    /**
     * "unknown" is the value that recycle and clearLines restore.
     */
    public boolean hasLocale() {
        return !TextUtils.equals(locale, "unknown");
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int indexOfLine(Line line) {
        // Uses List.indexOf, so the result is -1 for a line not held by this paragraph.
        return lines.indexOf(line);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setLocale(String locale) {
        this.locale = locale;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setRange(int s, int e) {
        this.start = s;
        this.end = e;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setContainer(RenderPadding container) {
        this.container = container;
    }

    @Override
    protected void recycle() {
        // Lines are released and all fields reset before the pool gets the instance; release stays
        // last so that no other caller obtains it while it is still being cleared.
        clearLines();

        setRange(0, 0);
        this.style.reset();
        this.container = null;
        this.locale = "unknown";
        POOL.release(this);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addLine(Line line) {
        lines.add(line);
    }

    public void clearLines() {
        this.locale = "unknown";
        setRange(0, 0);
        // Every line is released before the list is emptied, so held Line references must not be
        // used after this call.
        for (int i = 0; i < lines.size(); i++) {
            Line item = lines.get(i);
            item.release();
        }
        lines.clear();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void assignIds() {
        if (lines.isEmpty()) {
            return;
        }
        for (int a = 0; a < lines.size(); a++) {
            Line line = lines.get(a);
            for (int b = 0; b < line.size(); b++) {
                LayoutNode element = line.getItem(b);
                if (element instanceof Box) {
                    Box node = (Box) element;
                    // Flags equal to 0 mean no ID yet, so boxes that already have one keep it and
                    // a repeated call assigns nothing new; nodes that are not a Box are skipped.
                    if (node.getFlags() == 0) {
                        node.setFlags(nextId());
                    }
                }
            }
        }
    }

}
