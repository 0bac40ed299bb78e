/*
 * Shows category tabs as text views, one layout for every row, and tracks which adapter index is
 * selected. Binding marks the matching LabelItem selected. A tap on any other tab calls
 * TabClickListener.onTabSelected with the adapter index and the item's own position. The selection
 * itself changes only through setSelectedPosition.
 */
package membership.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

import bookgroup.LabelItem;
import recycler.BaseListAdapter;

public class MembershipTabAdapter extends BaseListAdapter
        <MembershipTabAdapter.TabViewHolder, MembershipTabAdapter.TabClickListener, LabelItem> {

    /**
     * -1 means no tab is selected, so every tab binds unselected.
     */
    private int selectedPosition = -1;

    public MembershipTabAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so two items with the same hash get the same id.
        return getItems().get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_membership_page_tab_category;
    }

    @Override
    protected TabViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                             int viewType) {
        View view = inflater.inflate(R.layout.item_membership_page_tab_category, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TabViewHolder holder, final int pos) {
        LabelItem labelItem = getItem(pos);
        // Binding writes back into the item: its length field takes the adapter index, and
        // selected records whether that index is the selected one.
        labelItem.length = pos;
        labelItem.selected = (pos == selectedPosition);
        int position = labelItem.position;
        TextView itemView = (TextView) holder.itemView;
        itemView.setText(labelItem.text);
        itemView.setSelected(labelItem.selected);
        holder.itemView.setOnClickListener(v -> {onTabClicked(pos, position, v);});
    }

    @SensorsDataInstrumented
    private void onTabClicked(int pos, int position, View v) {
        // Tapping the already selected tab sends nothing, but the tap is still tracked.
        if (getListener() != null && selectedPosition != pos) {
            getListener().onTabSelected(pos, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        }

        this.selectedPosition = selectedPosition;
        // A full rebind refreshes both the old and the new tab; an unchanged value returns early
        // and skips it.
        notifyDataSetChanged();
    }

    class TabViewHolder extends BaseViewHolder<TabClickListener> {
        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface TabClickListener extends ItemClickListener {
        void onTabSelected(int pos, int position);
    }
}
