/*
 * Declares a showable item and a listener told of index changes.
 */
package app.display2;

public interface Showable {

  void show();

  interface Listener {
    void onIndexChanged(int newIndex);
  }
}
