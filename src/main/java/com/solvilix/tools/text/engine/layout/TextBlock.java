package com.solvilix.tools.text.engine.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of lines drawn together (one paragraph); top is its place in the content and height its
 * extent, spacing below included.
 */
public class TextBlock {

  private final List<TextLine> lines = new ArrayList<>();
  public float top;
  public float height;

  public void addLine(TextLine line) {
    lines.add(line);
    line.setBlock(this);
  }

  public int lineCount() {
    return lines.size();
  }

  public TextLine getLine(int index) {
    return lines.get(index);
  }
}
