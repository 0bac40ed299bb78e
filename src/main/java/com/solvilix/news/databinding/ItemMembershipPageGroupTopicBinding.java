/*
 * Builds a binding for the item_membership_page_group_topic layout: a LinearLayout root holding a
 * RecyclerView with ID rv_topic_list. The one-argument inflate passes a null parent and no
 * attachment. The three-argument form adds the inflated root to the parent itself when asked, and
 * both defer to bind for the lookup and check.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemMembershipPageGroupTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTopicList;

  private ItemMembershipPageGroupTopicBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTopicList) {
    this.rootView = rootView;
    this.rvTopicList = rvTopicList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageGroupTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageGroupTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_membership_page_group_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageGroupTopicBinding bind(@NonNull View rootView) {
    // The lookup searches below the root. If the ID is absent, getResourceName supplies the
    // package:type/entry name of rv_topic_list for the exception message, so the failing layout
    // can be identified without decoding an integer ID.
    RecyclerView rvTopicList = ViewBindings.findChildViewById(rootView, R.id.rv_topic_list);
    if (rvTopicList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_topic_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemMembershipPageGroupTopicBinding((LinearLayout) rootView, rvTopicList);
  }
}
