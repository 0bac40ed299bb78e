/*
 * Builds or attaches to the activity_membership_book_list view tree and exposes its LinearLayout
 * root along with nine views found below it: an empty-state container, a radio group and its two
 * order buttons, a LoadingRecyclerView, two TabLayouts and two text views. The one-argument
 * inflate delegates to the three-argument form, which inflates the layout and then calls bind.
 * bind is the single place views are resolved. A binding exists only if all nine lookups succeed;
 * otherwise a NullPointerException names the first missing id.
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

public final class ActivityMembershipBookListBinding implements ViewBinding {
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
   * Reached only from bind, after each of the nine lookups has returned a view.
   */
  private ActivityMembershipBookListBinding(@NonNull LinearLayout rootView,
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
  public static ActivityMembershipBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root carries no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent. The parent, when given, still provides layout parameters. attachToParent true needs
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_membership_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipBookListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the single error path below. Normal completion ends in the
    // return inside the block.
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

      // Order matters for the error message: a missing rb_order_by_heat is reported only if
      // ll_empty and radio_group were both found.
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

      // Casting the root throws ClassCastException if bind receives a view whose type is not
      // LinearLayout.
      return new ActivityMembershipBookListBinding((LinearLayout) rootView, llEmpty, radioGroup,
          rbOrderByHeat, rbOrderByTime, rvBookList, tabChapter, tabLevel, tvBookAmount, tvContent);
    }
    // Runs only after a break, when id names the lookup that returned null. The resource name has
    // the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
