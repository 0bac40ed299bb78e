/*
 * Inflates the activity_level_book_list layout and keeps typed references to its LinearLayout root
 * and nine views below it: an empty-state container, a radio group with two order buttons, a
 * LoadingRecyclerView, two TabLayouts and two text views. inflate builds the tree and hands it to
 * bind, or a caller can pass an already inflated tree straight to bind. bind looks up each view
 * once, in a fixed order. It either returns a binding with every field set or throws, naming the
 * first id it could not find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLevelBookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbOrderByHeat;

  @NonNull
  public final RadioButton rbOrderByTime;

  @NonNull
  public final LoadingRecyclerView rvBookList;

  @NonNull
  public final TabLayout tabChapter;

  @NonNull
  public final TabLayout tabLevel;

  @NonNull
  public final TextView tvBookAmount;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so bind is the only caller, and bind passes only views whose lookups returned
   * non-null.
   */
  private ActivityLevelBookListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbOrderByHeat, @NonNull RadioButton rbOrderByTime,
      @NonNull LoadingRecyclerView rvBookList, @NonNull TabLayout tabChapter,
      @NonNull TabLayout tabLevel, @NonNull TextView tvBookAmount, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.radioGroup = radioGroup;
    this.rbOrderByHeat = rbOrderByHeat;
    this.rbOrderByTime = rbOrderByTime;
    this.rvBookList = rvBookList;
    this.tabChapter = tabChapter;
    this.tabLevel = tabLevel;
    this.tvBookAmount = tvBookAmount;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, so it returns the layout root
    // itself rather than the parent, which is what bind needs. A given parent still supplies
    // layout parameters. With attachToParent true, parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_level_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelBookListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Code after this block runs only through a break, because the block's last statement returns.
    missingId: {
      // Lookups stop at the first null. If both radio_group and tv_content were absent, only
      // radio_group would be named in the exception.
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_order_by_heat;
      RadioButton rbOrderByHeat = ViewBindings.findChildViewById(rootView, id);
      if (rbOrderByHeat == null) {
        break missingId;
      }

      id = R.id.rb_order_by_time;
      RadioButton rbOrderByTime = ViewBindings.findChildViewById(rootView, id);
      if (rbOrderByTime == null) {
        break missingId;
      }

      id = R.id.rv_book_list;
      LoadingRecyclerView rvBookList = ViewBindings.findChildViewById(rootView, id);
      if (rvBookList == null) {
        break missingId;
      }

      id = R.id.tab_chapter;
      TabLayout tabChapter = ViewBindings.findChildViewById(rootView, id);
      if (tabChapter == null) {
        break missingId;
      }

      id = R.id.tab_level;
      TabLayout tabLevel = ViewBindings.findChildViewById(rootView, id);
      if (tabLevel == null) {
        break missingId;
      }

      id = R.id.tv_book_amount;
      TextView tvBookAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAmount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a LinearLayout.
      return new ActivityLevelBookListBinding((LinearLayout) rootView, llEmpty, radioGroup,
          rbOrderByHeat, rbOrderByTime, rvBookList, tabChapter, tabLevel, tvBookAmount, tvContent);
    }
    // id still holds the failed lookup. getResourceName renders it as package:type/entry, so the
    // message ends in id/ followed by the view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
