/*
 * Base RecyclerView adapter that keeps its items in its own list and turns clicks on an item's
 * root view into position callbacks. Each ClickViewHolder stores the position it was last bound
 * to, which is set in the payload-taking onBindViewHolder. Its click handler passes that position
 * to whatever listener is set at click time, so setListener can be called after the holders exist.
 */
package sharing;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

abstract class BaseListAdapter<VH extends BaseListAdapter.ClickViewHolder, L extends BaseListAdapter.OnItemClickListener, D> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<D> items = new ArrayList();
    private L listener;

    public class ClickViewHolder extends RecyclerView.ViewHolder {
        /**
         * Written on each bind. It holds the position at bind time, so it can lag if items move
         * without a rebind.
         */
        int position;

        public ClickViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (BaseListAdapter.this.getListener() != null) {
                        BaseListAdapter.this.getListener().onItemClick(ClickViewHolder.this.position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public D getItem(int position) {
        List<D> list = this.items;
        // Out-of-range positions return null; with 3 items, position 3 or -1 gives null.
        if (list != null && list.size() > 0 && position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    public L getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        List<D> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        holder.position = position;
        // The base implementation forwards to the two-argument onBindViewHolder, which subclasses
        // override.
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setItems(List<D> items) {
        // A null argument leaves the current items unchanged; otherwise the contents are copied
        // into this adapter's own list and every row is rebound.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setListener(L listener) {
        this.listener = listener;
    }
}
