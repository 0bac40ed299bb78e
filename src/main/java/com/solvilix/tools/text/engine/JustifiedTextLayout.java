/*
 * Adds justification to TextLayout: justify spreads each line's free width evenly over the gaps
 * between its items and moves the items in place.
 */
package com.solvilix.tools.text.engine;

import android.content.Context;

import com.solvilix.tools.text.engine.core.TextLayout;
import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.TextLine;

import java.util.List;

/**
 * A TextLayout whose lines, all but the last, are stretched to the full width.
 */
public class JustifiedTextLayout extends TextLayout {

  public JustifiedTextLayout(Context context) {
    super(context);
  }

  public void justify(List<TextLine> lines) {
    for (int i = 0; i < lines.size() - 1; i++) {
      TextLine line = lines.get(i);
      List<LayoutItem> items = line.getItems();
      if (items.size() < 2) continue;
      // Example: maxWidth 100, width 88 and four items give an extra of 4, so items 1 to 3 move
      // right by 4, 8 and 12 while the first stays put.
      float extra = (line.getMaxWidth() - line.getWidth()) / (items.size() - 1);
      for (int j = 1; j < items.size(); j++) {
        items.get(j).setLeft(items.get(j).getLeft() + extra * j);
      }
    }
  }
}
