/*
 * List row describing one plan with its metadata, flags and progress items. The view type goes to
 * ListItem, enabled starts false, and a state of 0 is treated as idle.
 */
package news.bean;

import com.solvilix.news.home.evvedor.plan.vm.PlanProgress;

import java.util.List;

import recycler.ListItem;

public class PlanDetail extends ListItem {
  public int index;
  public int state;
  public String name;
  public String tag;
  public int pageCount;
  public int wordCount;
  public String author;
  public boolean enabled;
  public boolean done;
  public boolean vip;
  public boolean open;
  public boolean flag;
  public String cover;
  public String source;
  public String description;
  public List<PlanProgress> planItems;
  public int count;

  public PlanDetail(int type) {
    super(type);
    enabled = false;
  }

  public boolean isIdle() {
    return state == 0;
  }

}
