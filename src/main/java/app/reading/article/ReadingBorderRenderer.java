/*
 * Extends the base font styling so that a text box tagged as a selected TitleSpan is painted with
 * the selected title size and color taken from a ReadingStyle config. Every other box, and any
 * config that is not a ReadingStyle, keeps whatever the base apply set.
 */
package app.reading.article;

import androidx.annotation.NonNull;

import com.solvilix.biz.reading.texas.FontStyle;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.biz.reading.texas.TitleSpan;

import paint.StrokePainter;

import texas.layout.TextBox;

public class ReadingBorderRenderer extends FontStyle {

  public ReadingBorderRenderer(RenderConfig config, int flags) {
    super(config, flags);
  }

  public ReadingBorderRenderer(RenderConfig config) {
    super(config);
  }

  @Override
  public void apply(@NonNull StrokePainter stroke, TextBox box) {
    // The base styling runs first so that the size and color set below override it.
    super.apply(stroke, box);
    Object tag = box.getTag();
    if (tag instanceof TitleSpan) {
      boolean selected = ((TitleSpan) tag).selected;
      if (selected && this.config instanceof ReadingStyle) {
        stroke.setTextSize(((ReadingStyle) this.config).getSelectedTitleSize());
        stroke.setColor(((ReadingStyle) this.config).getSelectedTitleColor());
      }
    }
  }
}
