package res;

import com.solvilix.news.R;

/**
 * Holder for named dimen constants; each field is the app's R dimen of the same name.
 */
public final class Dimen {
  private Dimen() {}

  public static final int textsize18 = R.dimen.textsize18;
  public static final int textsize36 = R.dimen.textsize36;
}
