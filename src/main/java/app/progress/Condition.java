/*
 * Contract for a state fed ProgressSnapshot updates, then queried or cleared.
 */
package app.progress;

public interface Condition {
  void update(ProgressSnapshot snapshot);
  void reset();
  boolean isSatisfied();
}
