package com.solvilix.tools.text.engine.layout;

import com.solvilix.tools.text.engine.layout.span.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out line of spans; it belongs to a TextBlock and sits at top inside it. A line that
 * starts a new run of text (a paragraph) begins a new block.
 */
public class TextLine {

  private final List<TextSpan> spans = new ArrayList<>();
  private final boolean blockStart;
  private TextBlock block;
  private float top;

  public TextLine(boolean blockStart) {
    this.blockStart = blockStart;
  }

  public void add(TextSpan span) {
    spans.add(span);
    span.setParentLine(this);
  }

  public int getSpanCount() {
    return spans.size();
  }

  /** The span at position, or null past the end of the line. */
  public TextSpan getSpan(int position) {
    return position >= 0 && position < spans.size() ? spans.get(position) : null;
  }

  public boolean isBlockStart() {
    return blockStart;
  }

  public TextBlock getBlock() {
    return block;
  }

  void setBlock(TextBlock block) {
    this.block = block;
  }

  public float getTop() {
    return top;
  }

  public void setTop(float top) {
    this.top = top;
  }

  public float getHeight() {
    float height = 0;
    for (TextSpan span : spans) {
      height = Math.max(height, span.getHeight());
    }
    return height;
  }
}
