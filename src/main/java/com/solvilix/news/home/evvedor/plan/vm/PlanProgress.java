/*
 * Plain data holder for one progress entry, with public mutable fields.
 */
package com.solvilix.news.home.evvedor.plan.vm;

public class PlanProgress {

    public String label;
    public String text;
    public int count;
    public boolean selected;
    public int index;
}
