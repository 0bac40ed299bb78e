/*
 * Binds the xray segment layout, a ConstraintLayout root with balance and content text views, a
 * VIP container and a divider view. inflate builds the tree detached, attaches it by hand when
 * asked, and calls bind. bind looks up the four children in the order balance, container_vip,
 * content, line, and stops at the first absent one with a NullPointerException carrying its
 * resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasSegmentXrayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout containerVip;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout root;

  private LayoutTexasSegmentXrayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balance, @NonNull LinearLayout containerVip, @NonNull TextView content,
      @NonNull View line, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.balance = balance;
    this.containerVip = containerVip;
    this.content = content;
    this.line = line;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasSegmentXrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasSegmentXrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and attaching
    // happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_texas_segment_xray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasSegmentXrayBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break to the throw below reports exactly the view that
    // was missing.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.container_vip;
      LinearLayout containerVip = ViewBindings.findChildViewById(rootView, id);
      if (containerVip == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as a plain View, so any widget carrying this ID satisfies the lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // root is taken from rootView by cast instead of by lookup, so the root field and getRoot
      // return the same ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutTexasSegmentXrayBinding((ConstraintLayout) rootView, balance, containerVip,
          content, line, root);
    }
    // The int ID is converted to its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
