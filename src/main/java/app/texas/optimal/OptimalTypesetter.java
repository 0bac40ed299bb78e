/*
 * Finds, by dynamic programming over the legal break points, the cheapest chain of lines from the
 * paragraph start to its last item. Prefix sums let each candidate line be measured with a few
 * subtractions. The chosen breaks are then fed in order to BaseTypesetter.buildLine, and an empty
 * paragraph also returns false.
 */
package app.texas.optimal;

import androidx.annotation.RestrictTo;

import app.texas.typeset.BaseTypesetter;

import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import texas.cursor.ItemCursor;
import texas.layout.Box;
import texas.layout.Glue;
import texas.layout.LayoutNode;
import texas.layout.Penalty;
import texas.layout.TextParagraph;

/**
 * Total fit (Knuth-Plass): the breaks are chosen for the whole paragraph so that the sum of the
 * line demerits is least. Returns false when no set of breaks fits, so the caller falls back to
 * first fit.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OptimalTypesetter extends BaseTypesetter {

    /**
     * A penalty below 1000 is a break, forced ones included; glue is a break only right after a
     * box, so a run of glue offers one break, at its first piece.
     */
    private static boolean isBreak(List<LayoutNode> items, int i) {
        LayoutNode node = items.get(i);
        if (node instanceof Penalty) {
            return ((Penalty) node).getPenalty() < 1000;
        }
        return node instanceof Glue && i > 0 && items.get(i - 1) instanceof Box;
    }

    @Override
    protected boolean fitLines(Paragraph paragraph, BreakStrategy strategy, float width, float span) {
        List<LayoutNode> items = paragraph.getItems();
        int n = items.size();
        if (n == 0) {
            return false;
        }
        // w/y/z: prefix sums of width, stretch and shrink
        float[] w = new float[n + 1];
        float[] y = new float[n + 1];
        float[] z = new float[n + 1];
        // Entry k totals items 0..k-1, so the totals for items start..stop-1 take one subtraction,
        // such as w[stop] - w[start]; penalties add nothing to the sums.
        for (int i = 0; i < n; i++) {
            LayoutNode node = items.get(i);
            w[i + 1] = w[i];
            y[i + 1] = y[i];
            z[i + 1] = z[i];
            if (node instanceof Box) {
                w[i + 1] += ((Box) node).getWidth();
            } else if (node instanceof Glue) {
                Glue g = (Glue) node;
                w[i + 1] += g.getWidth();
                y[i + 1] += g.getStretch();
                z[i + 1] += g.getShrink();
            }
        }
        // candidate breaks: -1 (start) and every legal break; the end is always a break
        List<Integer> points = new ArrayList<>();
        // Point 0 is the start before item 0, so a line from point a begins at item points[a] + 1;
        // n - 1 is added after the loop so the end appears exactly once.
        points.add(-1);
        for (int i = 0; i < n - 1; i++) {
            if (isBreak(items, i)) {
                points.add(i);
            }
        }
        points.add(n - 1);
        int m = points.size();
        double[] best = new double[m];
        int[] prev = new int[m];
        Arrays.fill(best, Double.POSITIVE_INFINITY);
        // best[b] is the least total demerits of any chain ending at point b, prev[b] is the point
        // before it, and infinity marks points no chain reaches.
        best[0] = 0;
        for (int b = 1; b < m; b++) {
            int end = points.get(b);
            LayoutNode endNode = items.get(end);
            boolean last = b == m - 1;
            float penalty = endNode instanceof Penalty ? ((Penalty) endNode).getPenalty() : 0;
            float extra = endNode instanceof Penalty ? ((Penalty) endNode).getWidth() : 0;
            // Walking a backwards makes each candidate line longer than the one before, which lets
            // the loop stop early.
            for (int a = b - 1; a >= 0; a--) {
                // a line cannot span a forced break
                if (a < b - 1 && items.get(points.get(a + 1)) instanceof Penalty
                        && ((Penalty) items.get(points.get(a + 1))).getPenalty() <= -1000) {
                    break;
                }
                if (best[a] == Double.POSITIVE_INFINITY) {
                    continue;
                }
                int start = points.get(a) + 1;
                // a break at glue leaves the glue out of the line
                int stop = endNode instanceof Glue ? end : end + 1;
                // A penalty's own width counts only when the line ends on that penalty.
                float natural = w[stop] - w[start] + extra;
                float stretch = y[stop] - y[start];
                float shrink = z[stop] - z[start];
                double ratio;
                if (natural < width) {
                    // A short last line gets ratio 0 and so costs nothing; any other short line
                    // without stretch is skipped.
                    ratio = last ? 0 : (stretch > 0 ? (width - natural) / stretch : Double.POSITIVE_INFINITY);
                } else if (natural > width) {
                    ratio = shrink > 0 ? (width - natural) / shrink : Double.NEGATIVE_INFINITY;
                } else {
                    ratio = 0;
                }
                if (ratio < -1) {
                    break; // lines from earlier starts are even longer
                }
                if (ratio == Double.POSITIVE_INFINITY || ratio > 10) {
                    continue;
                }
                // Example: natural 90, width 100 and stretch 20 give ratio 0.5, badness 12.5 and
                // demerits 182.25; a penalty of 50 adds 2500, -50 subtracts 2500, and a forced
                // break adds nothing.
                double badness = 100 * Math.pow(Math.abs(ratio), 3);
                double demerits = Math.pow(1 + badness, 2);
                if (penalty >= 0) {
                    demerits += penalty * penalty;
                } else if (penalty > -1000) {
                    demerits -= penalty * penalty;
                }
                if (best[a] + demerits < best[b]) {
                    best[b] = best[a] + demerits;
                    prev[b] = a;
                }
            }
        }
        // The paragraph's existing lines stay untouched, because clearLines comes only after this
        // check.
        if (best[m - 1] == Double.POSITIVE_INFINITY) {
            return false;
        }
        List<Integer> breaks = new ArrayList<>();
        // Following prev back to point 0 and inserting each break at the front yields the breaks
        // in text order, without the start marker.
        for (int b = m - 1; b > 0; b = prev[b]) {
            breaks.add(0, points.get(b));
        }
        TextParagraph p = paragraph.getTextParagraph();
        p.clearLines();
        ItemCursor cursor = new ItemCursor(items);
        for (int b : breaks) {
            p.addLine(buildLine(cursor, b, strategy, width, span));
        }
        return true;
    }
}
