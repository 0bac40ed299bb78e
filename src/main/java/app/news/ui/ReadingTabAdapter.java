/*
 * Renders TaggedLabelItem tabs for the reading tab strip, reusing the membership tab layout with
 * its root as the TextView. Each tab gets the item's title and its selected state, and a null item
 * leaves the view unbound.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.news.home.reading.tl.TabAdapter;

import bookgroup.TaggedLabelItem;

public class ReadingTabAdapter extends TabAdapter<TaggedLabelItem> {

  public ReadingTabAdapter(Context context) {
    super(context);
  }

  @Override
  protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return layoutInflater.inflate(R.layout.item_membership_book_list_tab, viewGroup, false);
  }

  @Override
  protected void bindView(View view, TaggedLabelItem taggedLabel) {
    if (taggedLabel == null) {
      return;
    }
    TextView tvTab = (TextView) view;
    tvTab.setText(taggedLabel.getTitle());
    tvTab.setSelected(taggedLabel.isSelected());
  }
}
