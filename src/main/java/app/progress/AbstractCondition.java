/*
 * Base for conditions: holds the satisfied flag that subclasses set in update() and that reset()
 * clears.
 */
package app.progress;

public abstract class AbstractCondition
    implements Condition {
  protected boolean satisfied;
  @Override public void reset() {
    satisfied = false;
  }
  @Override public boolean isSatisfied() {
    return satisfied;
  }
}
