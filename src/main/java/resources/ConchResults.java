package resources;

import com.solvilix.news.R;

/**
 * Holder for named raw constants of the course screens; each field is the app's R raw of the same name.
 */
public final class ConchResults {
  private ConchResults() {}

  public static final int conch_correct = R.raw.conch_correct;
  public static final int conch_error = R.raw.conch_error;
}
