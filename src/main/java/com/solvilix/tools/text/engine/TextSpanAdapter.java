package com.solvilix.tools.text.engine;

import com.solvilix.tools.text.engine.model.LayoutItem;

import java.util.List;

/**
 * An OmniAdapter over items already placed by a TextLayout.
 */
public class TextSpanAdapter extends OmniAdapter {

  public TextSpanAdapter(OnItemClickListener clickListener) {
    super(clickListener);
  }

  public void setItems(List<LayoutItem> items) {
    setLayoutItems(items);
  }
}
