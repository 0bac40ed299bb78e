/*
 * Handle with listener, start and release hooks; Listener declares no methods.
 */
package lifecycle;

public interface Handle {

  void setListener(Listener listener);

  void start();

  void release();

  interface Listener {

  }
}
