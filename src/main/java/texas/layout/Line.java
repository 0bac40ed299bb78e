/*
 * Holds one laid-out line as an ordered node list with its ascent, width, adjustment ratio, depth
 * and Bounds, and builds such lines from a stream of layout nodes. Lines and builders come from
 * static ObjectPools; an empty pool yields a new instance, and recycle resets a line and returns
 * it to its pool. A caller obtains a LineBuilder, which attaches a fresh Line, feeds nodes through
 * add, then calls build: trailing glue is trimmed, a hyphen from a final flagged penalty is
 * appended to a copy of the last text box, adjacent runs sharing a nonzero id are merged, and the
 * result is measured against the target width.
 */
package texas.layout;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.utils.TexasUtils;

import java.util.ArrayList;
import java.util.List;

import common.Bounds;
import common.Highlight;
import common.ObjectPool;
import config.LayoutConfig;

/**
 * A laid out line of layout nodes.
 */
public class Line extends Highlight {
    private static final ObjectPool<Line> pool = new ObjectPool<>(
            LayoutConfig.get().getLinePoolSize()
    );
    private static final ObjectPool<LineBuilder> builderPool = new ObjectPool<>(4);
    private final List<LayoutNode> items;
    private final Bounds bounds = new Bounds();
    /**
     * Ascent and ratio stay at -1 until a builder measures the line; reset restores these values.
     */
    private float ascent = -1;
    private float width;
    private float ratio = -1;
    private float depth = 0;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Line obtain() {
        Line line = pool.acquire();
        if (line == null) {
            return new Line();
        }
        // Reset again on the way out of the pool, so the caller always gets an empty line.
        line.reset();
        line.reuse();
        return line;
    }

    private void reset() {
        items.clear();
        ascent = -1;
        ratio = -1;
        depth = 0;
        bounds.reset();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void clearPool() {
        pool.clear();
    }

    private Line() {
        LayoutConfig.Options config = LayoutConfig.get();
        items = new ArrayList<>(config.getLineCapacity());
        reset();
    }

    /**
     * Index of the first node that is not a Box, or the item count when every node is a Box; e.g.
     * [Box, Box, Glue, Box] gives 2.
     */
    private int firstNonBoxIndex() {
        int index;
        for (index = 0; index < items.size(); ++index) {
            LayoutNode node = items.get(index);
            if (!(node instanceof Box)) {
                return index;
            }
        }
        return index;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getRatioString() {
        return String.valueOf(getRatio());
    }


    public float getAscent() {
        return ascent;
    }

    public float getWidth() {
        return width;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getRatio() {
        return ratio;
    }

    public Box getBox(int i) {
        // Casts, so a ClassCastException results if the node at i is not a Box.
        return (Box) getItem(i);
    }

    public int getCount() {
        return size();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int indexOf(LayoutNode node) {
        return items.indexOf(node);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setBounds(Bounds bounds) {
        TexasUtils.copyBounds(this.bounds, bounds);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setAscent(float ascent) {
        this.ascent = ascent;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setWidth(float width) {
        this.width = width;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void trimTrailingGlue() {
        // Removes every non-Box node, not only trailing ones, keeping box order: [B1, Glue, B2,
        // Glue, B3] compacts to [B1, B2, B3] with removed = 2. The leading run of boxes stays in
        // place, later boxes shift down to mergeIndex, and the leftover tail is cut from the end
        // so no element has to shift during removal. With no non-Box node, first equals the size
        // and nothing changes.
        int first = firstNonBoxIndex();
        int mergeIndex = first;
        for (int i = first + 1; i < items.size(); ++i) {
            LayoutNode node = items.get(i);
            if (node instanceof Box) {
                items.set(mergeIndex, node);
                ++mergeIndex;
            }
        }
        int removed = items.size() - mergeIndex;
        for (int i = 0; i < removed; ++i) {
            items.remove(items.size() - 1);
        }
    }

    @Override
    protected void recycle() {
        reset();
        pool.release(this);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addItem(LayoutNode node) {
        items.add(node);
    }

    @Override
    public String toString() {
        // An empty line, or one whose bounds are empty, prints nothing.
        if (items.size() == 0 || bounds.isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); ++i) {
            LayoutNode node = items.get(i);
            if (node instanceof Box) {
                Box box = (Box) node;
                sb.append(box);
                // A space follows each box whose end bounds reach past its start bounds on the
                // right, as alignTo leaves between neighbours; non-Box nodes are not printed.
                if (Float.compare(box.getStartBounds().right, box.getEndBounds().right) != 0) {
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }

    public float getDepth() {
        return depth;
    }

    public Bounds getBounds() {
        return bounds;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LayoutNode getItem(int index) {
        return items.get(index);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int size() {
        return items.size();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class LineBuilder extends Highlight {
        /**
         * Staging list filled by add; only Box and Glue nodes ever land here, and build copies
         * them into line.
         */
        private final List<LayoutNode> items = new ArrayList<>(128);
        private Line line;
        /**
         * The latest Box added, or a flagged Penalty that came after it; build uses it to decide
         * whether a hyphen is appended.
         */
        private LayoutNode lastBreak;
        /**
         * Set by Glue.TERMINAL_GLUE; build then zeroes any positive ratio.
         */
        private boolean forced;

        private LineBuilder() {
        }

        private static void trimTrailingGlue(List<LayoutNode> items) {
            // Drops Glue from the end backwards until a non-Glue node or an empty list is reached;
            // e.g. [Box, Glue, Glue] becomes [Box].
            int i = items.size() - 1;
            while (i >= 0 && items.get(i) instanceof Glue) {
                items.remove(i);
                --i;
            }
        }

        private static void mergePenalty(List<LayoutNode> items, LayoutNode lastBreak) {
            // Only a flagged penalty that arrived after the last Box counts here, since any later
            // Box overwrites lastBreak.
            if (!(lastBreak instanceof Penalty)) {
                return;
            }
            int i = items.size() - 1;
            LayoutNode node = items.get(i);
            if (node instanceof TextBox) {
                // The hyphen goes onto a pooled copy that replaces the staged entry, so the
                // TextBox in the caller's node stream keeps its text and width.
                TextBox box = TextBox.obtainCopy((TextBox) node);
                box.appendHyphen((Penalty) lastBreak);
                items.set(i, box);
            }
        }

        private static void measureLine(Line line, BreakStrategy breakStrategy, float width, float ascent) {
            float width_sum = 0;
            float span_width = 0;
            float shrink_sum = 0;
            float stretch_sum = 0;
            // Penalties are dropped by add, so only Box and Glue nodes reach this loop.
            for (int i = 0; i < line.size(); ++i) {
                LayoutNode node = line.getItem(i);
                if (node instanceof Box) {
                    Box box = (Box) node;
                    width_sum += box.getWidth();
                    // Ascent ends as the larger of the caller's ascent and the tallest box, depth
                    // as the largest descent seen.
                    if (ascent < box.getHeight()) {
                        ascent = box.getHeight();
                    }
                    line.depth = Math.max(box.getDescent(), line.depth);
                } else if (node instanceof Glue) {
                    Glue glue = (Glue) node;
                    span_width += glue.getWidth();
                    shrink_sum += glue.getShrink();
                    stretch_sum += glue.getStretch();
                }
            }
            final float natural_width = width_sum + span_width;
            line.setAscent(ascent);
            // SIMPLE keeps the natural width and never stretches or shrinks.
            if (breakStrategy == BreakStrategy.SIMPLE) {
                line.setWidth(natural_width);
                line.setRatio(0.0f);
                return;
            }
            line.setWidth(width);
            float ratio = 0.0f;
            // Ratio is how far the glue must shrink (negative) or stretch (positive) to reach the
            // target: width 100 with natural 110 and shrink 20 gives -0.5; natural 90 with stretch
            // 20 gives 0.5. With no shrink or stretch available the ratio stays 0.
            if (natural_width != width) {
                if (natural_width > width) {
                    if (shrink_sum != 0) {
                        ratio = (width - natural_width) / shrink_sum;
                    }
                } else {
                    if (stretch_sum != 0) {
                        ratio = (width - natural_width) / stretch_sum;
                    }
                }
            }
            line.setRatio(ratio);
        }

        private static void mergeTextRuns(Line line, List<LayoutNode> items) {
            // Copies items into line, folding each run of consecutive TextBoxes with the same
            // nonzero id and equal layout flags into one pooled copy; a hyphenated last box
            // carries extra flag bits and so merges only with boxes whose flags match its own.
            int size = items.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; ++i) {
                LayoutNode boxA = items.get(i);
                if (!(boxA instanceof TextBox)) {
                    line.addItem(boxA);
                    continue;
                }
                if (i + 1 >= size) {
                    line.addItem(boxA);
                    break;
                }
                LayoutNode boxB = items.get(i + 1);
                if (!(boxB instanceof TextBox)) {
                    line.addItem(boxA);
                    continue;
                }
                TextBox a = (TextBox) boxA;
                TextBox b = (TextBox) boxB;
                if (!b.hasSameId(a)) {
                    line.addItem(boxA);
                    continue;
                }
                // Merging works on a copy so the original boxes stay unchanged.
                TextBox box = TextBox.obtainCopy(a);
                if (box.mergeWith(b)) {
                    line.addItem(box);
                    // skip current and b
                    i += 2;
                    // fast merge
                    while (i < size) {
                        // Trace for [A, B, C, Glue], all TextBoxes sharing id 3: the pair A, B
                        // merges and i jumps to 2, C merges and i becomes 3, Glue stops the loop,
                        // and after the decrement the for loop picks Glue up at index 3.
                        LayoutNode node = items.get(i);
                        if (!(node instanceof TextBox)) {
                            break;
                        }
                        b = (TextBox) node;
                        if (b.hasSameId(a)) {
                            if (box.mergeWith(b)) {
                                ++i;
                                continue;
                            }
                        }
                        break;
                    }
                    // i already points at the first unmerged item; undo the loop increment
                    --i;
                    continue;
                }
                // can't merge, so keep original box
                line.addItem(a);
                // The unused copy goes back to the pool.
                box.release();
            }
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static LineBuilder obtain() {
            // Builders come from a pool of four; each obtain attaches a fresh Line, and recycle
            // only drops the reference, leaving the built Line with the caller.
            LineBuilder builder = builderPool.acquire();
            if (builder == null) {
                builder = new LineBuilder();
            }
            builder.reuse();
            builder.line = Line.obtain();
            return builder;
        }

        @Override
        protected void recycle() {
            line = null;
            lastBreak = null;
            forced = false;
            items.clear();
            builderPool.release(this);
        }

        public void add(LayoutNode node) {
            // Sentinels are matched by identity and dropped; NORMAL_GLUE is the shared
            // Glue.ADVICE_BREAK, so this test has to run before the Glue branch.
            if (node == Penalty.FORBIDDEN_BREAK || node == Penalty.NORMAL_GLUE || node == Penalty.FORCE_BREAK) {
                return;
            }
            // max to line end
            if (node == Glue.TERMINAL_GLUE) {
                forced = true;
                return;
            }
            // A Box becomes the last break point; a flagged penalty after it replaces it, while
            // unflagged penalties are discarded with no effect.
            if (node instanceof Box) {
                lastBreak = node;
                items.add(node);
            } else if (node instanceof Penalty) {
                Penalty penalty = (Penalty) node;
                if (penalty.isFlagged()) {
                    lastBreak = node;
                }
            } else if (node instanceof Glue) {
                items.add(node);
            } else {
                throw new IllegalStateException("unknown element");
            }
        }

        public Line build(BreakStrategy breakStrategy, float width, float ascent) {
            // Order matters: trailing glue goes first so the hyphen lands on the last real item,
            // the hyphen is added before merging so the hyphenated box's flags keep it apart, and
            // measuring runs last over the merged boxes.
            trimTrailingGlue(items);
            mergePenalty(items, lastBreak);
            mergeTextRuns(line, items);
            measureLine(line, breakStrategy, width, ascent);
            // erase score when force to line end
            if (forced && line.ratio > 0) {
                line.ratio = 0;
            }
            return line;
        }

    }


}
