package news.bean;

import com.solvilix.news.home.evvedor.plan.vm.PlanProgress;

import java.util.List;

import recycler.ListItem;

/**
 * List row for one official plan card: cover, progress and its tasks, collapsible.
 */
public class PlanCardItem extends ListItem {
  public String planId;
  public String stepId;
  public String title;
  public String coverUrl;
  public String color;
  public String bookCoverUrl;
  public int leftDays;
  public int progress;
  public boolean finished;
  public int taskState;
  public int count;
  public List<PlanProgress> tasks;
  public boolean hasMargin;
  public boolean expanded;
  public boolean showLanguageLabel;
  public String language;
  public String displayLanguage;

  public PlanCardItem(int type) {
    super(type);
  }

  /**
   * A plan is idle only when taskState is 0.
   */
  public boolean isIdle() {
    return taskState == 0;
  }
}
