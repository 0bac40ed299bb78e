/*
 * Supplies a Factory that creates a Handle for a given Activity.
 */
package lifecycle;

import android.app.Activity;

public interface Provider {

  Factory getFactory();

  interface Factory {

    Handle create(Activity activity);
  }
}
