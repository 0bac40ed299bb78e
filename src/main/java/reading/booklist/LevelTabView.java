/*
 * Tab adapter for level labels. Each tab is a TextView inflated from item_level_tab, and its text
 * and selected state are taken from the TaggedLabel on every bind.
 */
package reading.booklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tl.TabAdapter;

import bookgroup.TaggedLabel;

/**
 * 级别 tab
 */
public class LevelTabView extends TabAdapter<TaggedLabel> {

    public LevelTabView(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.item_level_tab, root, false);
    }

    @Override
    protected void bindView(View convertView, TaggedLabel item) {
        // The cast requires the root of item_level_tab to be a TextView.
        TextView tv = (TextView) convertView;
        tv.setText(item.getLabel());
        tv.setSelected(item.isSelected());
    }
}
