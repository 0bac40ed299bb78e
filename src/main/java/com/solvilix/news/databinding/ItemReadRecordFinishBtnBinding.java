/*
 * Binds the item_read_record_finish_btn layout, a FrameLayout root holding one TextView exposed as
 * btnFinish. Both inflate overloads end in bind, which looks up that single child and throws if it
 * is missing. A returned binding therefore always has a non-null btnFinish.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadRecordFinishBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnFinish;

  private ItemReadRecordFinishBtnBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnFinish) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadRecordFinishBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root gets layout params only from whatever container the
    // caller adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadRecordFinishBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching to it waits for the
    // attachToParent check.
    View root = inflater.inflate(R.layout.item_read_record_finish_btn, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadRecordFinishBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view when it is missing.
    int id;
    missingId: {
      id = R.id.btn_finish;
      TextView btnFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemReadRecordFinishBtnBinding((FrameLayout) rootView, btnFinish);
    }
    // Resolves btn_finish's numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
