/*
 * Grid adapter for share options. Each cell shows a ShareItem's icon and text, and tapping a cell
 * runs that item's execute action through a click listener installed in the constructor.
 */
package sharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sharingres.SharingIds;
import sharingres.SharingLayouts;

class ChannelAdapter extends BaseListAdapter<ChannelAdapter.ChannelViewHolder, BaseListAdapter.OnItemClickListener, ChannelAdapter.ShareItem> {
    LayoutInflater inflater;

    class ChannelViewHolder extends BaseListAdapter.ClickViewHolder {
        private ImageView icon;
        private TextView label;

        public ChannelViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(SharingIds.channel_img);
            this.label = view.findViewById(SharingIds.chanel_text);
        }
    }

    /**
     * iconRes and text are read at bind time; execute runs when the item's cell is tapped.
     */
    public static abstract class ShareItem {
        public int iconRes;
        public String text;

        public abstract void execute();
    }

    public ChannelAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the list are ignored instead of throwing.
                if (ChannelAdapter.this.items != null && position >= 0 && position < ChannelAdapter.this.getItemCount()) {
                    ChannelAdapter.this.items.get(position).execute();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so getItem returns an entry here.
        ShareItem item = getItem(position);
        holder.icon.setImageResource(item.iconRes);
        holder.label.setText(item.text);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so its layout params apply, but not attached; RecyclerView
        // attaches the cell itself.
        return new ChannelViewHolder(this.inflater.inflate(SharingLayouts.biz_sharing_layout_solvilix_share_dialog_item, parent, false));
    }
}
