/*
 * View binding for the news header layout: inflate creates the view tree and bind looks up the
 * four required text views by ID. All of them are then held as final fields. The root LinearLayout
 * also serves as layoutArticleInfo. If any required view is missing, bind throws a
 * NullPointerException that names the missing resource.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

/**
 * A view binding for {@code layout/layout_texas_head_news.xml}.
 */
public final class LayoutTexasHeadNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself.
   */
  @NonNull
  public final LinearLayout layoutArticleInfo;

  @NonNull
  public final AppCompatTextView tvArticleBaylevel;

  @NonNull
  public final TextView tvArticleCategory;

  @NonNull
  public final AppCompatTextView tvArticleLength;

  @NonNull
  public final TextView tvArticleTime;

  private LayoutTexasHeadNewsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutArticleInfo, @NonNull AppCompatTextView tvArticleBaylevel,
      @NonNull TextView tvArticleCategory, @NonNull AppCompatTextView tvArticleLength,
      @NonNull TextView tvArticleTime) {
    this.rootView = rootView;
    this.layoutArticleInfo = layoutArticleInfo;
    this.tvArticleBaylevel = tvArticleBaylevel;
    this.tvArticleCategory = tvArticleCategory;
    this.tvArticleLength = tvArticleLength;
    this.tvArticleTime = tvArticleTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasHeadNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasHeadNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_texas_head_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasHeadNewsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout layoutArticleInfo = (LinearLayout) rootView;

    // Holds the ID being looked up, so after a failed lookup it names the view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and the binding is
    // returned only when all four views are found.
    missingId: {
      id = R.id.tv_article_baylevel;
      AppCompatTextView tvArticleBaylevel = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleBaylevel == null) {
        break missingId;
      }

      id = R.id.tv_article_category;
      TextView tvArticleCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCategory == null) {
        break missingId;
      }

      id = R.id.tv_article_length;
      AppCompatTextView tvArticleLength = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleLength == null) {
        break missingId;
      }

      id = R.id.tv_article_time;
      TextView tvArticleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTime == null) {
        break missingId;
      }

      return new LayoutTexasHeadNewsBinding((LinearLayout) rootView, layoutArticleInfo,
          tvArticleBaylevel, tvArticleCategory, tvArticleLength, tvArticleTime);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
