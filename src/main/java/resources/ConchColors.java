package resources;

import com.solvilix.news.R;

/**
 * Holder for named color constants of the course screens; each field is the app's R color of the same name.
 */
public final class ConchColors {
  private ConchColors() {}

  public static final int conch_text_primary = R.color.conch_text_primary;
}
