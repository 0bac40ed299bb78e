/*
 * Gives typed access to a Group, a text view and a background view that the
 * layout_remove_words_bottom layout adds directly into a caller's parent. Unlike the other
 * bindings, inflate needs a parent and always attaches, and bind then treats that parent as the
 * root, so getRoot returns the caller's own container. bind checks the three ids in order and
 * throws naming the first one absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutRemoveWordsBottomBinding implements ViewBinding {
  /**
   * A plain View with no cast, because it is whatever container bind received, often the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Group groupRemoveWordsLayout;

  @NonNull
  public final AppCompatTextView tvRemove;

  @NonNull
  public final View viewBg;

  private LayoutRemoveWordsBottomBinding(@NonNull View rootView,
      @NonNull Group groupRemoveWordsLayout, @NonNull AppCompatTextView tvRemove,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.groupRemoveWordsLayout = groupRemoveWordsLayout;
    this.tvRemove = tvRemove;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No detached overload exists: the layout's views are placed inside parent, so one is required.
   */
  @NonNull
  public static LayoutRemoveWordsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Reports a null parent by its name before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its children become parent's
    // children.
    inflater.inflate(R.layout.layout_remove_words_bottom, parent);
    // Binds against parent, not the inflated view, since the lookups must search the container the
    // children were added to.
    return bind(parent);
  }

  @NonNull
  public static LayoutRemoveWordsBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With the Group found but tv_remove missing, id is R.id.tv_remove at the break and that name
    // is reported.
    missingId: {
      id = R.id.group_remove_words_layout;
      Group groupRemoveWordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupRemoveWordsLayout == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      AppCompatTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new LayoutRemoveWordsBottomBinding(rootView, groupRemoveWordsLayout, tvRemove, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
