/*
 * Chooses the line-breaking algorithm for a paragraph. The SIMPLE strategy goes straight to the
 * greedy typesetter. Any other strategy tries the optimal typesetter first and falls back to
 * greedy when the optimal one cannot fit the lines.
 */
package app.texas.typeset;

import android.util.Log;

import androidx.annotation.RestrictTo;

import app.texas.greedy.GreedyTypesetter;
import app.texas.optimal.OptimalTypesetter;

import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParagraphTypesetter {

  private final BaseTypesetter primaryTypesetter;
  private final BaseTypesetter fallbackTypesetter;

  public ParagraphTypesetter() {
    primaryTypesetter = new OptimalTypesetter();
    fallbackTypesetter = new GreedyTypesetter();
  }

  private boolean typesetWithStrategy(Paragraph paragraph, BreakStrategy strategy, RenderState renderer
      , float width, float span, boolean full) {
    if (strategy == BreakStrategy.SIMPLE) {
      return fallbackTypesetter.typeset(paragraph, strategy, renderer, width, span, full);
    }

    if (!primaryTypesetter.typeset(paragraph, strategy, renderer, width, span, full)) {
      return fallbackTypesetter.typeset(paragraph, strategy, renderer, width, span, full);
    }

    return true;
  }

  public boolean typeset(Paragraph paragraph, BreakStrategy strategy
      , RenderState renderer, float span) {
    // Integer.MAX_VALUE gives fitLines an effectively unlimited width, and full mode then shrinks
    // the layout width to the widest line.
    return typesetWithStrategy(paragraph, strategy, renderer,
        Integer.MAX_VALUE, span, true);
  }

  public boolean typesetWithWidth(Paragraph paragraph
      , BreakStrategy strategy, RenderState renderer, float width, float span) {
    // A zero or negative width is rejected with a warning before any typesetter runs.
    if (width <= 0) {
      Log.w("ParagraphTypesetter", "width must be positive");
      return false;
    }

    return typesetWithStrategy(paragraph, strategy, renderer, width, span, false);
  }
}
