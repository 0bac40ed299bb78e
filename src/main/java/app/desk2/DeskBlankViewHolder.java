/*
 * Shows the empty shelf state: a description and a go-home button whose click is forwarded to
 * DeskAdapter.Listener.onHomeClick. The text and the button's visibility depend on the item's type
 * field.
 */
package app.desk2;

import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import recycler.BaseViewHolder;
import recycler.ListItem;

/* 空页面 */
public class DeskBlankViewHolder extends BaseViewHolder<DeskBlankViewHolder.DeskBlankItem, DeskAdapter.Listener> {

    private final TextView descView;
    private final View goHomeView;

    /**
     * The click listener is set once here, since it looks up the listener at click time and needs
     * no item data.
     */
    public DeskBlankViewHolder(View itemView) {
        super(itemView);
        descView = (TextView) findView(R.id.tv_desc);
        goHomeView = findView(com.solvilix.news.R.id.iv_go_home);
        goHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DeskAdapter.Listener listener = getListener();
                if (listener != null) {
                    listener.onHomeClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bind(DeskBlankItem item) {
        if (item == null) {
            return;
        }
        // Types 0 and 1 show the go-home button with different texts, type 2 hides it; any other
        // value keeps the text and visibility from the previous binding.
        if (item.type == DeskBlankItem.TYPE_REMOVED) {
            descView.setText(com.solvilix.news.R.string.desk_blank);
            goHomeView.setVisibility(View.VISIBLE);
        } else if (item.type == DeskBlankItem.TYPE_ALL_FILTERED) {
            descView.setText(com.solvilix.news.R.string.desk_blank_reading);
            goHomeView.setVisibility(View.VISIBLE);
        } else if (item.type == DeskBlankItem.TYPE_ALL_FINISHED) {
            descView.setText(com.solvilix.news.R.string.desk_blank_finished);
            goHomeView.setVisibility(View.GONE);
        }
    }

    /**
     * The type constants are private, so code outside this class must use the raw numbers 0, 1 and
     * 2; a new item defaults to 0.
     */
    public static class DeskBlankItem extends ListItem {

        private static final int TYPE_REMOVED = 0;
        private static final int TYPE_ALL_FILTERED = 1;
        private static final int TYPE_ALL_FINISHED = 2;

        public int type;

        public DeskBlankItem(int viewType) {
            super(viewType);
        }
    }
}
