package res;

import com.solvilix.news.R;

/**
 * Holder for named drawable constants; each field is the app's R drawable of the same name.
 */
public final class Drawable {
  private Drawable() {}

  public static final int phoneme_teacher_poster = R.drawable.phoneme_teacher_poster;
}
