/*
 * Condition satisfied exactly when the latest snapshot reports the progress as active.
 */
package app.progress;

public class ActiveCondition extends AbstractCondition {
  @Override public void update(ProgressSnapshot snapshot) {
    satisfied = snapshot.isActive();
  }

}
