/*
 * Binds and clears the four views of a book comment row held by TabBookCommentAdapter's view
 * holder. The constructor looks up each view by id in the row's root and assigns it to the
 * holder's field. unbind nulls those fields and drops the holder reference.
 */
package com.solvilix.news.reading.detail.tab.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.news.R;
import com.solvilix.ui.cview.ExpandableTextView;

public class TabBookCommentAdapter$BookCommentViewHolder_ViewBinding implements Unbinder {
  private TabBookCommentAdapter.BookCommentViewHolder holder;

  @UiThread
  public TabBookCommentAdapter$BookCommentViewHolder_ViewBinding(
      TabBookCommentAdapter.BookCommentViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    holder.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.etvComment = Utils.findRequiredViewAsType(source, R.id.etv_comment, "field 'etvComment'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBookCommentAdapter.BookCommentViewHolder holder = this.holder;
    // A second unbind finds the holder already cleared and throws rather than passing silently.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivAvatar = null;
    holder.tvUsername = null;
    holder.tvDate = null;
    holder.etvComment = null;
  }
}
