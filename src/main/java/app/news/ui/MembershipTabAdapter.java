/*
 * Renders TaggedLabel tabs by inflating a tab layout whose root is used directly as a TextView.
 * The label's name becomes the text, and its selected flag becomes the view's selected state. A
 * null label leaves the view as it was inflated or last bound.
 */
package app.news.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tl.TabAdapter;

import bookgroup.TaggedLabel;

public class MembershipTabAdapter extends TabAdapter<TaggedLabel> {

  public MembershipTabAdapter(Context context) {
    super(context);
  }

  @Override
  protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return layoutInflater.inflate(R.layout.item_membership_book_list_tab, viewGroup, false);
  }

  @Override
  protected void bindView(View view, TaggedLabel taggedLabel) {
    if (taggedLabel == null) {
      return;
    }
    TextView tvTab = (TextView) view;
    tvTab.setText(taggedLabel.getName());
    tvTab.setSelected(taggedLabel.isSelected());
  }
}
