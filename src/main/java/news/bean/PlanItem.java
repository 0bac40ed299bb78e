package news.bean;

import recycler.ListItem;

/**
 * List row for one finished plan: cover, name, level, goal and the badge it earned.
 */
public class PlanItem extends ListItem {
  public String id;
  public String name;
  public String coverUrl;
  public String level;
  public String levelDetail;
  public String targetText;
  public String badgeUrl;

  public PlanItem(int type) {
    super(type);
  }
}
