/*
 * Binds R.layout.item_search_page_reader_topic, a ConstraintLayout holding a cover image and three
 * text views, to typed fields. Both inflate overloads funnel into bind, which finds each child by
 * ID in a fixed order and returns a binding only when all four exist. Otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

public final class ItemSearchPageReaderTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivReaderTopicCover;

  @NonNull
  public final TextView tvReaderTopicCount;

  @NonNull
  public final TextView tvReaderTopicDesc;

  @NonNull
  public final TextView tvReaderTopicName;

  /**
   * Reached only from bind, so each field passed in has already been checked for null.
   */
  private ItemSearchPageReaderTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivReaderTopicCover, @NonNull TextView tvReaderTopicCount,
      @NonNull TextView tvReaderTopicDesc, @NonNull TextView tvReaderTopicName) {
    this.rootView = rootView;
    this.ivReaderTopicCover = ivReaderTopicCover;
    this.tvReaderTopicCount = tvReaderTopicCount;
    this.tvReaderTopicDesc = tvReaderTopicDesc;
    this.tvReaderTopicName = tvReaderTopicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPageReaderTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes in the XML have no parent to
    // resolve against. Callers placing the view in a container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPageReaderTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToParent false and attaches by hand afterwards, so bind receives
    // the layout root rather than the parent group.
    View root = inflater.inflate(R.layout.item_search_page_reader_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPageReaderTopicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_reader_topic_cover;
      ShapeableImageView ivReaderTopicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivReaderTopicCover == null) {
        break missingId;
      }

      id = R.id.tv_reader_topic_count;
      TextView tvReaderTopicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderTopicCount == null) {
        break missingId;
      }

      id = R.id.tv_reader_topic_desc;
      TextView tvReaderTopicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderTopicDesc == null) {
        break missingId;
      }

      id = R.id.tv_reader_topic_name;
      TextView tvReaderTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderTopicName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all four
      // children were found.
      return new ItemSearchPageReaderTopicBinding((ConstraintLayout) rootView, ivReaderTopicCover,
          tvReaderTopicCount, tvReaderTopicDesc, tvReaderTopicName);
    }
    // id holds the last ID tried, which is the absent one, because each assignment precedes its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
