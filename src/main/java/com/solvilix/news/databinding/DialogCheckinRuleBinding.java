/*
 * Binds the check-in rule dialog layout: a RelativeLayout root holding a divider_h view and two
 * TextViews, tv_confirm and tv_text. inflate builds the tree from R.layout.dialog_checkin_rule and
 * hands it to bind, which looks up the three IDs in that order and passes them to the private
 * constructor. The first missing ID ends the lookups with a NullPointerException that names it, so
 * a returned binding always has all three fields set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

/**
 * A view binding class for the layout dialog_checkin_rule.xml.
 */
public final class DialogCheckinRuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID divider_h.
   */
  @NonNull
  public final View dividerH;

  /**
   * The view with ID tv_confirm.
   */
  @NonNull
  public final TextView tvConfirm;

  /**
   * The view with ID tv_text.
   */
  @NonNull
  public final TextView tvText;

  private DialogCheckinRuleBinding(@NonNull RelativeLayout rootView, @NonNull View dividerH,
      @NonNull TextView tvConfirm, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.dividerH = dividerH;
    this.tvConfirm = tvConfirm;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates DialogCheckinRuleBinding from layout dialog_checkin_rule.xml.
   */
  @NonNull
  public static DialogCheckinRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates DialogCheckinRuleBinding from layout dialog_checkin_rule.xml.
   */
  @NonNull
  public static DialogCheckinRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added with addView only when asked, so bind always gets the
    // RelativeLayout itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_checkin_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds DialogCheckinRuleBinding to root view.
   */
  @NonNull
  public static DialogCheckinRuleBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.divider_h;
      // divider_h is kept as a plain View, so any view class may carry this ID; only the two
      // TextView lookups can fail on type.
      View dividerH = ViewBindings.findChildViewById(root, id);
      if (dividerH == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvText == null) {
        break missingId;
      }

      return new DialogCheckinRuleBinding((RelativeLayout) root, dividerH, tvConfirm, tvText);
    }
    // id still holds the last ID tried. If tv_confirm is missing, the message ends in
    // id/tv_confirm and tv_text is never looked up.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
