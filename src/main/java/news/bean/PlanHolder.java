/*
 * List row that groups a list of plans under one view type passed to ListItem.
 */
package news.bean;

import com.solvilix.news.home.evvedor.plan.vm.SimplePlan;

import java.util.List;

import recycler.ListItem;

public class PlanHolder extends ListItem {
  public List<SimplePlan> plans;

  public PlanHolder(int type) {
    super(type);
  }
}
