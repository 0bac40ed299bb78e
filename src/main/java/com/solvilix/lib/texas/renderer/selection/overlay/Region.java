/*
 * Holds a start point and an end point, and exposes their coordinates as floats.
 */
package com.solvilix.lib.texas.renderer.selection.overlay;

import android.graphics.PointF;

class Region {
  private PointF start;
  private PointF end;

  public float getEndX() {
    return end.x;
  }

  public float getEndY() {
    return end.y;
  }

  public float getStartX() {
    return start.x;
  }

  public float getStartY() {
    return start.y;
  }

  /**
   * Stores the given PointF references without copying them; call this before any getter, because
   * each getter reads their fields.
   */
  public void setPoints(PointF start, PointF end) {
    this.start = start;
    this.end = end;
  }

  @Override
  public String toString() {
    return "Region[" + start + end + "]";
  }
}
