/*
 * ListView adapter for a plan's task list. setItems replaces the backing list, getView inflates or
 * recycles a row and fills it from a PlanProgress, and taps go to the TaskClickListener with the
 * task's text. Each view's tag holds a TaskViewHolder, so child views are looked up only when a
 * row is first inflated.
 */
package app.news.plan;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.home.evvedor.plan.vm.PlanProgress;

import java.util.ArrayList;
import java.util.List;

class PlanTaskAdapter extends BaseAdapter {

  private final Context context;
  /**
   * Owned list: setItems copies entries into it and does not keep the caller's list.
   */
  private List<PlanProgress> items;
  private TaskClickListener clickListener;

  public PlanTaskAdapter(Context context) {
    this.context = context;
    this.items = new ArrayList<>();

  }

  public interface TaskClickListener {
    /**
     * Receives the clicked PlanProgress's text field, not its label.
     */
    void onTaskSelected(String text);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids do not stay with an item across setItems calls.
    return position;
  }

  @Override
  public PlanProgress getItem(int position) {
    return items.get(position);
  }

  public void setItems(List<PlanProgress> list) {
    // Passing null empties the list; notifyDataSetChanged runs in both cases, so the ListView
    // redraws.
    items.clear();
    if (list != null) {
      items.addAll(list);
    }
    notifyDataSetChanged();
  }

  public void setClickListener(TaskClickListener listener) {
    this.clickListener = listener;
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    final PlanProgress item = getItem(position);
    if (item == null) {
      return null;
    }
    TaskViewHolder holder;
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.item_plan_task, parent, false);
      holder = new TaskViewHolder();
      holder.titleView = (TextView) view.findViewById(R.id.tv_title);
      holder.lengthView = (TextView) view.findViewById(R.id.tv_length);
      holder.timeView = (TextView) view.findViewById(R.id.tv_time);
      holder.startView = (TextView) view.findViewById(R.id.tv_start);
      holder.finishedView = (ImageView) view.findViewById(R.id.iv_finished);
      holder.rootView = view;

      view.setTag(holder);
    } else {
      // A recycled view already carries the holder stored in its tag when it was inflated.
      holder = (TaskViewHolder) view.getTag();
    }
    // A selected task is struck through and disabled, shows the finished icon and hides the start
    // label. Only the strike-through flag is toggled; other paint flags are kept.
    int paintFlags = holder.titleView.getPaintFlags();
    holder.titleView.setPaintFlags(item.selected ? (paintFlags | Paint.STRIKE_THRU_TEXT_FLAG)
        : (paintFlags & ~Paint.STRIKE_THRU_TEXT_FLAG));
    holder.titleView.setEnabled(!item.selected);
    holder.titleView.setText(item.label);

    // The length comes from item.count and the expected time from item.index, each formatted
    // through its own string resource.
    holder.lengthView.setText(context.getString(R.string.read_plan_task_length, item.count));
    holder.timeView.setText(context.getString(R.string.read_plan_task_expected_time, item.index));

    holder.startView.setVisibility(item.selected ? View.GONE : View.VISIBLE);
    holder.finishedView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
    // A new listener is set on every call, so a recycled row reports the item it shows now, not
    // the one it was inflated for.
    holder.rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        onItemClick(item, v);
      }
    });
    return view;
  }

  @SensorsDataInstrumented
  private void onItemClick(PlanProgress progress, View view) {
    // Without a listener the click is only tracked.
    if (clickListener != null) {
      clickListener.onTaskSelected(progress.text);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Caches the row's child views so that recycled rows skip findViewById.
   */
  static class TaskViewHolder {
    public TextView titleView;
    public TextView lengthView;
    public TextView timeView;
    public TextView startView;
    public ImageView finishedView;
    public View rootView;
  }
}
