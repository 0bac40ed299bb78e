/*
 * breakLines fills lines from left to right. buildItems then places the lines' items in the whole
 * content, adding the padding and stacking each line below the one before; arrange does both steps
 * for a view's width. toLines undoes the placement, grouping items by their top. The space width
 * and line spacing are read from the shared styles once, when the layout is made.
 */
package com.solvilix.tools.text.engine.core;

import android.content.Context;

import com.solvilix.tools.text.engine.TextStyles;
import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.TextLine;
import com.solvilix.tools.text.engine.model.element.LayoutPiece;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Greedy line breaking: pieces fill a line until the next one no longer fits, with a space
 * between two words (none next to a CJK character); lines are then stacked with the shared line
 * spacing.
 */
public class TextLayout {

  private final float spaceWidth;
  private final float lineSpacing;
  private int paddingHorizontal;
  private int paddingVertical;

  public TextLayout(Context context) {
    TextStyles styles = TextStyles.getInstance();
    spaceWidth = styles.getPaintSet(context).getPrimaryPaint().measureText(" ");
    lineSpacing = styles.getLineSpacing(context);
  }

  public void setPadding(int horizontal, int vertical) {
    paddingHorizontal = horizontal;
    paddingVertical = vertical;
  }

  public List<TextLine> breakLines(List<? extends LayoutPiece> pieces, int width) {
    List<TextLine> lines = new ArrayList<>();
    TextLine line = new TextLine(width);
    LayoutPiece previous = null;
    float x = 0;
    for (LayoutPiece piece : pieces) {
      // The first piece of each line starts at 0; a piece wider than the line is still placed,
      // alone on its line.
      float left = previous == null ? 0 : x + gap(previous, piece);
      // Example: with width 100, space 5 and words of 40, 40 and 30, the second word sits at 45
      // and ends at 85. The third would end at 120, so it starts a new line at 0.
      if (previous != null && left + piece.getWidth() > width) {
        lines.add(line);
        line = new TextLine(width);
        left = 0;
      }
      line.add(new LayoutItem(piece, left, 0));
      x = left + piece.getWidth();
      previous = piece;
    }
    // An empty piece list yields no lines rather than one empty line.
    if (!line.getItems().isEmpty()) {
      lines.add(line);
    }
    return lines;
  }

  public List<LayoutItem> buildItems(List<TextLine> lines) {
    List<LayoutItem> items = new ArrayList<>();
    float top = paddingVertical;
    for (TextLine line : lines) {
      for (LayoutItem item : line.getItems()) {
        items.add(new LayoutItem(item.getPiece(), paddingHorizontal + item.getLeft(),
            top + item.getTop()));
      }
      // Spacing follows every line, the last one included.
      top += line.getHeight() + lineSpacing;
    }
    return items;
  }

  /** Breaks the pieces for a view of the given width (padding taken off) and places them. */
  public List<LayoutItem> arrange(List<? extends LayoutPiece> pieces, int width) {
    return buildItems(breakLines(pieces, width - 2 * paddingHorizontal));
  }

  /** Groups placed items back into lines, by their top. */
  public List<TextLine> toLines(List<LayoutItem> items) {
    List<TextLine> lines = new ArrayList<>();
    TextLine line = null;
    float lineTop = 0;
    for (LayoutItem item : items) {
      // Only consecutive items with equal tops share a line, so the items must come in line order.
      if (line == null || item.getTop() != lineTop) {
        line = new TextLine(0);
        lines.add(line);
        lineTop = item.getTop();
      }
      line.add(new LayoutItem(item.getPiece(), item.getLeft() - paddingHorizontal, 0));
    }
    return lines;
  }

  private float gap(LayoutPiece previous, LayoutPiece next) {
    if (previous instanceof TextSpan && next instanceof TextSpan
        && !isCjk(((TextSpan) previous).getText()) && !isCjk(((TextSpan) next).getText())) {
      return spaceWidth;
    }
    return 0;
  }

  private static boolean isCjk(String text) {
    // Only a single character at or above 0x2E80 counts; longer text never does.
    return text.length() == 1 && text.charAt(0) >= 0x2E80;
  }
}
