/*
 * Inflates the activity_membership_cn_book_list layout and holds references to its LinearLayout
 * root and nine views below it. These are an empty-state container, a radio group with two order
 * buttons, a LoadingRecyclerView, a HorizontalScrollView, an AutoLineTabLayout and two text views.
 * The public entry points are the inflate overloads and bind, and inflate finishes by calling
 * bind. bind resolves the views one at a time in a fixed order. It returns a fully populated
 * binding, or throws a NullPointerException naming the first id whose view was absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.home.reading.tl.AutoLineTabLayout;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMembershipCnBookListBinding implements ViewBinding {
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
  public final HorizontalScrollView svTabContainer;

  @NonNull
  public final AutoLineTabLayout tabSort;

  @NonNull
  public final TextView tvBookAmount;

  @NonNull
  public final TextView tvContent;

  /**
   * Private and called only from bind, which passes it only views whose lookups returned non-null.
   */
  private ActivityMembershipCnBookListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbOrderByHeat, @NonNull RadioButton rbOrderByTime,
      @NonNull LoadingRecyclerView rvBookList, @NonNull HorizontalScrollView svTabContainer,
      @NonNull AutoLineTabLayout tabSort, @NonNull TextView tvBookAmount,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.radioGroup = radioGroup;
    this.rbOrderByHeat = rbOrderByHeat;
    this.rbOrderByTime = rbOrderByTime;
    this.rvBookList = rvBookList;
    this.svTabContainer = svTabContainer;
    this.tabSort = tabSort;
    this.tvBookAmount = tvBookAmount;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipCnBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is not attached and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipCnBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root, so it returns the layout root
    // itself for bind. A given parent still supplies layout parameters. If attachToParent is true,
    // parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_membership_cn_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipCnBookListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup leaves through a break to the exception below. The block cannot fall
    // through, because it ends in a return.
    missingId: {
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

      // Checked after the five ids before it. If sv_tab_container and tab_sort are both missing,
      // the exception names only sv_tab_container.
      id = R.id.sv_tab_container;
      HorizontalScrollView svTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (svTabContainer == null) {
        break missingId;
      }

      id = R.id.tab_sort;
      AutoLineTabLayout tabSort = ViewBindings.findChildViewById(rootView, id);
      if (tabSort == null) {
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

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new ActivityMembershipCnBookListBinding((LinearLayout) rootView, llEmpty, radioGroup,
          rbOrderByHeat, rbOrderByTime, rvBookList, svTabContainer, tabSort, tvBookAmount,
          tvContent);
    }
    // id is the lookup that returned null. getResourceName turns it into a package:type/entry
    // string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
