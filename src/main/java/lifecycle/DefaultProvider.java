/*
 * Provider whose factory hands out a new HandleImpl on every create call, ignoring the activity;
 * that handle does nothing on setListener, start or release.
 */
package lifecycle;

import android.app.Activity;

public class DefaultProvider implements Provider {

  @Override
  public Factory getFactory() {
    return new FactoryImpl();
  }

  public static class FactoryImpl implements Factory {

    @Override
    public Handle create(Activity activity) {
      return new HandleImpl();
    }
  }

  public static class HandleImpl implements Handle {

    @Override
    public void setListener(Listener listener) {

    }

    @Override
    public void start() {

    }

    @Override
    public void release() {

    }
  }
}
