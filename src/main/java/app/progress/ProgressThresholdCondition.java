/*
 * Condition that becomes satisfied when the snapshot is both finished and at or past the threshold
 * ratio of current to total, provided one of those just became true on this update. It stays
 * satisfied while both hold and clears once either stops. reset() clears only satisfied, so a new
 * transition is needed before it is satisfied again.
 */
package app.progress;

public class ProgressThresholdCondition extends AbstractCondition {

  private final double threshold;

  private boolean finished;
  private double ratio;
  private int flags;

  public ProgressThresholdCondition(double threshold) {
    this.threshold = threshold;
  }

  private boolean reachedThreshold() {
    return ratio >= threshold;
  }

  private boolean crossedThreshold(double oldRatio) {
    return oldRatio < threshold && ratio >= threshold;
  }

  private boolean isFinished() {
    return finished;
  }

  private boolean justFinished(boolean oldFinished) {
    return !oldFinished && finished;
  }

  @Override public void update(ProgressSnapshot snapshot) {
    double oldRatio = ratio;
    boolean oldFinished = finished;
    // A zero total avoids division by zero by giving ratio 0, and it keeps the previous finished
    // value.
    if (snapshot.getTotal() == 0) {
      ratio = 0;
    } else {
      ratio = (1.0 * snapshot.getCurrent()) / snapshot.getTotal();
      finished = snapshot.isFinished();
    }

    if (isFinished()) {
      flags |= 1;
    } else {
      flags &= ~1;
    }
    if (reachedThreshold()) {
      flags |= 2;
    } else {
      flags &= ~2;
    }

    // With threshold 0.8, current 8 of 10 and finished true give ratio 0.8 and flags 3, so it
    // becomes satisfied.
    if ((justFinished(oldFinished) || crossedThreshold(oldRatio)) && flags == 3) {
      satisfied = true;
    }

    // drop the satisfied state once both conditions no longer hold
    if (satisfied) {
      if (flags != 3) {
        satisfied = false;
      }
    }
  }
}
