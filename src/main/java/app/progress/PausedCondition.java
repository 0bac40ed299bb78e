/*
 * Condition that turns satisfied on the update where the snapshot changes from unpaused to paused,
 * and stays so until an unpaused snapshot arrives.
 */
package app.progress;

public class PausedCondition extends AbstractCondition {

  private boolean paused;
  private int flags;

  private boolean isPaused() {
    return paused;
  }

  private boolean justPaused(boolean oldPaused) {
    return !oldPaused && paused;
  }

  @Override public void update(ProgressSnapshot snapshot) {
    boolean oldPaused = paused;
    paused = snapshot.isPaused();
    if (isPaused()) {
      flags |= 1;
    } else {
      flags &= ~1;
    }
    // A paused first snapshot also counts, since paused starts false.
    if (justPaused(oldPaused) && flags == 1) {
      satisfied = true;
    }
    // reset
    if (satisfied) {
      if (flags != 1) {
        satisfied = false;
      }
    }
  }
}
