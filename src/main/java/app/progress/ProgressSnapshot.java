/*
 * Mutable holder of one progress reading, filled through setters and read by each Condition in
 * update(). Counts default to zero and all flags to false; ProgressThresholdCondition treats a
 * total of zero as no progress.
 */
package app.progress;

public class ProgressSnapshot {
  private int total;
  private int current;
  private boolean paused;
  private boolean finished;
  private boolean active;

  public int getCurrent() {
    return current;
  }

  public int getTotal() {
    return total;
  }

  public boolean isPaused() {
    return paused;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isFinished() {
    return finished;
  }

  public void setCurrent(int current) {
    this.current = current;
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setFinished(boolean finish) {
    this.finished = finish;
  }
}
