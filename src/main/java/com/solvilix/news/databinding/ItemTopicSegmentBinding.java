/*
 * Binds the item_topic_segment layout: a ConstraintLayout root with a background image, a label
 * image, a LinearLayout container and a name text. Both inflate overloads end in bind. bind looks
 * up the four children in field order and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTopicSegmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopicBg;

  /**
   * Typed as the AppCompat subclass, unlike ivTopicBg. The view under iv_topic_label must be an
   * AppCompatImageView or a subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivTopicLabel;

  @NonNull
  public final LinearLayout llTopicContainer;

  @NonNull
  public final TextView tvTopicName;

  private ItemTopicSegmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopicBg, @NonNull AppCompatImageView ivTopicLabel,
      @NonNull LinearLayout llTopicContainer, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.ivTopicBg = ivTopicBg;
    this.ivTopicLabel = ivTopicLabel;
    this.llTopicContainer = llTopicContainer;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ConstraintLayout root is returned; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_topic_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSegmentBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the block exits with id naming that view. For example, a missing
    // ll_topic_container leaves id at R.id.ll_topic_container, since later assignments never ran.
    missingId: {
      id = R.id.iv_topic_bg;
      ImageView ivTopicBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicBg == null) {
        break missingId;
      }

      id = R.id.iv_topic_label;
      AppCompatImageView ivTopicLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicLabel == null) {
        break missingId;
      }

      id = R.id.ll_topic_container;
      LinearLayout llTopicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopicContainer == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // The root cast comes last, so a non-ConstraintLayout root throws ClassCastException only
      // after every child lookup passed.
      return new ItemTopicSegmentBinding((ConstraintLayout) rootView, ivTopicBg, ivTopicLabel,
          llTopicContainer, tvTopicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
