/*
 * Binds activity_plan, whose LinearLayout root holds two included layouts and a FrameLayout. bind
 * looks up the root of each included layout by id and hands it to that layout's own binding class,
 * so containerDetail and containerProcess are nested bindings rather than plain views. lyContent
 * is kept as the view itself.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutPlanHomeDetailBinding containerDetail;

  @NonNull
  public final LayoutPlanHomeProgressBinding containerProcess;

  /**
   * A plain FrameLayout reference; this binding neither adds nor inspects anything inside it.
   */
  @NonNull
  public final FrameLayout lyContent;

  private ActivityPlanBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutPlanHomeDetailBinding containerDetail,
      @NonNull LayoutPlanHomeProgressBinding containerProcess, @NonNull FrameLayout lyContent) {
    this.rootView = rootView;
    this.containerDetail = containerDetail;
    this.containerProcess = containerProcess;
    this.lyContent = lyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.container_detail;
      // Looked up as a plain View because the nested binding, not this class, checks what that
      // view contains.
      View containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }
      // The nested bind runs before container_process is looked up, so a view missing inside the
      // included detail layout throws from that bind, naming its own id, even if container_process
      // is also missing.
      LayoutPlanHomeDetailBinding binding_containerDetail = LayoutPlanHomeDetailBinding.bind(containerDetail);

      id = R.id.container_process;
      View containerProcess = ViewBindings.findChildViewById(rootView, id);
      if (containerProcess == null) {
        break missingId;
      }
      LayoutPlanHomeProgressBinding binding_containerProcess = LayoutPlanHomeProgressBinding.bind(containerProcess);

      id = R.id.ly_content;
      FrameLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      // Casts to LinearLayout; a root of another type throws ClassCastException.
      return new ActivityPlanBinding((LinearLayout) rootView, binding_containerDetail,
          binding_containerProcess, lyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
