/*
 * Shared pipeline for paragraph typesetters. typeset asks the subclass's fitLines to break the
 * paragraph into lines, layoutLines positions each line and box, and then any selection or
 * highlight on the paragraph is rendered. If fitLines fails, nothing is laid out and false is
 * returned. Selections are drawn last because they need the bounds that layout stores on lines and
 * boxes.
 */
package app.texas.typeset;

import androidx.annotation.RestrictTo;

import app.texas.selection.ParagraphSelectionVisitor;

import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import texas.cursor.ItemCursor;
import common.Bounds;
import texas.layout.Box;
import texas.layout.Glue;
import texas.layout.LayoutNode;
import texas.layout.Line;
import texas.layout.TextBox;
import texas.layout.TextParagraph;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BaseTypesetter {

  protected abstract boolean fitLines(Paragraph paragraph, BreakStrategy strategy, float height, float span);

  /**
   * Moves items from the cursor into an obtained builder until the cursor ends or reports a break
   * at index. It then builds the line and releases the builder.
   */
  protected static Line buildLine(ItemCursor iterator, int index, BreakStrategy strategy, float height, float span) {
    final Line.LineBuilder builder = Line.LineBuilder.obtain();
    while (!iterator.atEnd()) {
      if (iterator.isBreakAt(index)) {
        break;
      }
      builder.add(iterator.next());
    }
    Line line = builder.build(strategy, height, span);
    builder.release();
    return line;
  }

  /**
   * The line's ratio decides the glue width. A ratio of 0 keeps the natural width, a positive
   * ratio adds ratio times stretch, and a negative ratio adds ratio times shrink. For example,
   * width 4, stretch 2 and ratio 0.5 give 5.
   */
  private static float computeIndent(Line line, Glue glue) {
    float indent = line.getRatio();
    if (indent == 0) {
      indent = glue.getWidth();
      return indent;
    }

    float w = indent > 0 ? glue.getWidth() + indent * glue.getStretch()
        : glue.getWidth() + indent * glue.getShrink();
    return w;
  }

  private static int maxLineWidth(Paragraph paragraph) {
    TextParagraph p = paragraph.getTextParagraph();
    float wd = 0;
    for (int i = 0, c = p.getLineCount(); i < c; i++) {
      wd = Math.max(p.getLine(i).getWidth(), wd);
    }
    return (int) Math.ceil(wd);
  }

  /**
   * The height argument serves as the available width. Gravity 1 aligns at offset, 2 aligns to the
   * end and 3 centres; other values throw. For example, width 100, line width 60 and offset 8
   * centre to left 28, right 88.
   */
  private static void alignLine(int gravity, Line line, Bounds bounds, float height, int offset) {
    if (gravity == 1) {
      bounds.left = offset;
    } else if (gravity == 3) {
      bounds.left = offset + (height - line.getWidth()) / 2;
    } else if (gravity == 2) {
      bounds.left = offset + (height - line.getWidth());
    } else {
      throw new IllegalStateException("unknown text gravity");
    }
    bounds.right = bounds.left + line.getWidth();
  }

  public static void layoutLines(Paragraph paragraph, float height) {
    final Bounds pb = new Bounds();
    final Bounds cb = new Bounds();

    TextParagraph p = paragraph.getTextParagraph();

    final int gravity = p.getMode();
    final int offset = p.getMarginStart();
    final int lineSpacing = (int) p.getSize();

    // pb.bottom starts one spacing above the start padding, so the first line's top lands exactly
    // on the padding.
    float y = p.getPaddingStart();
    pb.bottom = y - lineSpacing;
    float lw = 0;
    int lineCount = p.getLineCount();
    for (int i = 0; i < lineCount; i++) {
      Line line = p.getLine(i);
      lw += line.getAscent();
      alignLine(gravity, line, pb, height, offset);

      pb.top = pb.bottom + lineSpacing;
      pb.bottom = pb.top + line.getAscent();

      line.setBounds(pb);

      // cb walks left to right. Each box gets bounds as wide as itself, while glue only moves the
      // position and gets no bounds.
      cb.set(pb.left, pb.top, pb.left, pb.bottom);
      Box pe = null;
      for (int j = 0; j < line.size(); j++) {
        LayoutNode e = line.getItem(j);
        if (e instanceof Box) {
          Box box = (Box) e;
          cb.right = cb.left + box.getWidth();

          box.setEndBounds(cb);
          box.setStartBounds(cb);

          if (pe != null) {
            // Each box's alignTo is called with the next box on the line, skipping any glue
            // between them.
            pe.alignTo(box);
          }

          cb.left = cb.right;
          pe = box;
        } else {
          Glue glue = (Glue) e;
          cb.left += computeIndent(line, glue);
        }
      }

      line.trimTrailingGlue();

      // flag the first and last boxes of the line
      int len = line.size();
      if (len != 0) {
        // Both casts need the line's first and last items to be boxes; otherwise a
        // ClassCastException is thrown.
        Box box = (Box) line.getItem(0);
        if (box instanceof TextBox) {
          ((TextBox) box).addFlags(64);
        }

        box = (Box) line.getItem(len - 1);
        if (box instanceof TextBox) {
          ((TextBox) box).addFlags(128);
        }
      }
    }

    // The range width adds the start margin and end padding to the available width. The height
    // sums the start padding, every line's ascent, the end margin and one spacing per gap between
    // lines. For example, two lines of ascent 20 with spacing 4 and start padding 10 give 54 plus
    // the end margin.
    int w = (int) Math.ceil(height + offset + p.getPaddingEnd());
    y += lw + p.getMarginEnd();
    if (lineCount != 0) {
      y += (int) Math.ceil(lineSpacing * (lineCount - 1));
    }

    p.setRange(w, (int) Math.ceil(y));
  }

  private static boolean isSelectionEmpty(ParagraphSelection r) {
    return r == null || r.isEmpty();
  }

  /**
   * Any Throwable from initialising or committing is discarded. The visitor is reset in every
   * case, so it can take the next selection.
   */
  private static void renderSelection(ParagraphSelection model
          , ParagraphSelectionVisitor visitor, RenderState renderer) {
    try {
      Paragraph paragraph = model.getParagraph();
      visitor.initSelection(model.getType(), model.getStyles(), paragraph, renderer);
      visitor.commitSelection(paragraph);
    } catch (Throwable t) {
    }
    visitor.reset();
  }

  /**
   * One visitor serves both, with the selection drawn before the highlight; no visitor is created
   * when both are null or empty.
   */
  private static void renderSelections(Paragraph paragraph, RenderState renderer) {
    ParagraphSelection range =
        paragraph.getSelection(Selection.Type.SELECTION);
    ParagraphSelection note =
        paragraph.getSelection(Selection.Type.HIGHLIGHT);
    if (isSelectionEmpty(range) && isSelectionEmpty(note)) {
      return;
    }
    ParagraphSelectionVisitor visitor =
        new ParagraphSelectionVisitor();
    if (!isSelectionEmpty(range)) {
      renderSelection(range, visitor, renderer);
    }
    if (!isSelectionEmpty(note)) {
      renderSelection(note, visitor, renderer);
    }
  }

  public final boolean typeset(Paragraph paragraph, BreakStrategy strategy
      , RenderState renderer, float height, float span, boolean full) {
    if (!fitLines(paragraph, strategy, height, span)) {
      return false;
    }

    // In full mode, the widest fitted line, rounded up, replaces the given width, so alignment is
    // measured against the text itself.
    if (full) {
      height = maxLineWidth(paragraph);
    }
    layoutLines(paragraph, height);
    renderSelections(paragraph, renderer);

    return true;
  }
}
