/*
 * Tab adapter for IndexedLabel tabs that attaches its own click handler to each tab view. A tap
 * forwards the label's value and index to OnTabSelectedListener. The shown selection comes only
 * from isSelected at bind time, so the tab changes its look only after it is bound again.
 */
package reading.booklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tl.TabAdapter;

import bookgroup.IndexedLabel;

public class ReadingTabView extends TabAdapter<IndexedLabel> {
    public ReadingTabView(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.item_reading_book_tab, root, false);
    }

    @Override
    protected void bindView(View convertView, IndexedLabel item) {
        if (item == null) {
            return;
        }
        TextView tv = (TextView) convertView;
        tv.setText(item.getLabel());
        tv.setSelected(item.isSelected());
        // Value and index are copied when the tab is bound, so a tap reports what the label held
        // at that moment.
        int value = item.getValue();
        int index = item.index;
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps, and with none set a tap does nothing.
                if (listener != null) {
                    listener.onTabSelected(value, index);
                }
            }
        });
    }

    private OnTabSelectedListener listener;

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * tab 点击事件
     */
    public interface OnTabSelectedListener {
        /**
         * Receives the label's getValue() result and its index field.
         */
        void onTabSelected(int value, int index);
    }


}
