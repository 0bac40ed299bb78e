/*
 * Breaks a paragraph's items into lines in one forward pass, keeping a running width and the
 * latest usable break. It then rebuilds the TextParagraph's lines through BaseTypesetter.buildLine
 * and returns true in every case.
 */
package app.texas.greedy;

import androidx.annotation.RestrictTo;

import app.texas.typeset.BaseTypesetter;

import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import java.util.ArrayList;
import java.util.List;

import texas.cursor.ItemCursor;
import texas.layout.Box;
import texas.layout.Glue;
import texas.layout.LayoutNode;
import texas.layout.Penalty;
import texas.layout.TextParagraph;

/**
 * First fit: each line takes as many items as fit in the width and breaks at the last legal
 * break before the overflow. A box wider than the line gets a line of its own.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GreedyTypesetter extends BaseTypesetter {

    @Override
    protected boolean fitLines(Paragraph paragraph, BreakStrategy strategy, float width, float span) {
        List<LayoutNode> items = paragraph.getItems();
        List<Integer> breaks = new ArrayList<>();
        float sum = 0;
        int candidate = -1;
        int lineStart = 0;
        for (int i = 0; i < items.size(); i++) {
            LayoutNode node = items.get(i);
            if (node instanceof Box) {
                sum += ((Box) node).getWidth();
            } else if (node instanceof Penalty) {
                Penalty p = (Penalty) node;
                // A penalty of -1000 or less forces a break at once and starts a new line,
                // whatever the width so far.
                if (p.getPenalty() <= -1000) {
                    breaks.add(i);
                    sum = 0;
                    candidate = -1;
                    lineStart = i + 1;
                    continue;
                }
                if (p.getPenalty() < 1000 && sum + p.getWidth() <= width) {
                    candidate = i;
                }
            } else if (node instanceof Glue) {
                // Glue right after a box is a break point while the line still fits; when nothing
                // has fitted yet (candidate < 0) it is taken anyway, which is how an overlong box
                // ends on a line of its own.
                if (i > lineStart && items.get(i - 1) instanceof Box && (sum <= width || candidate < 0)) {
                    candidate = i;
                }
                sum += ((Glue) node).getWidth();
            }
            if (sum > width && candidate >= 0) {
                breaks.add(candidate);
                // The loop resumes at the item after the break. With width 10 and items box 4,
                // glue 1, box 4, glue 1, box 4, the sum passes 10 at the last box, the line breaks
                // at index 3 and that box opens the next line.
                i = candidate;
                lineStart = candidate + 1;
                sum = 0;
                candidate = -1;
            }
        }
        // The last item closes the final line unless a break already sits there.
        if (breaks.isEmpty() || breaks.get(breaks.size() - 1) != items.size() - 1) {
            breaks.add(items.size() - 1);
        }
        TextParagraph p = paragraph.getTextParagraph();
        p.clearLines();
        ItemCursor cursor = new ItemCursor(items);
        for (int b : breaks) {
            // Stops once earlier lines have consumed every item.
            if (cursor.atEnd()) {
                break;
            }
            p.addLine(buildLine(cursor, b, strategy, width, span));
        }
        return true;
    }
}
