/*
 * Holds typed references to the four required child views of the article audio player layout,
 * whose root is a ConstraintLayout. Callers either inflate the layout through one of the inflate
 * overloads or wrap an already inflated view with bind, and both paths end in bind. bind looks
 * each child up by id and builds an instance only when all of them are present. A missing child
 * stops binding with a NullPointerException naming that id, so a caller never receives a binding
 * with null fields.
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

public final class LayoutArticleAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View layoutAudioBar;

  @NonNull
  public final LinearLayout layoutPodcastTrial;

  @NonNull
  public final TextView tvPodcastTrial;

  @NonNull
  public final View viewPodcastTrialGradient;

  /**
   * Private so that every instance comes from bind, which has already checked each argument
   * against the layout.
   */
  private LayoutArticleAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View layoutAudioBar, @NonNull LinearLayout layoutPodcastTrial,
      @NonNull TextView tvPodcastTrial, @NonNull View viewPodcastTrialGradient) {
    this.rootView = rootView;
    this.layoutAudioBar = layoutAudioBar;
    this.layoutPodcastTrial = layoutPodcastTrial;
    this.tvPodcastTrial = tvPodcastTrial;
    this.viewPodcastTrialGradient = viewPodcastTrialGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params for the root and the returned view is the layout's own root. Attaching is done
    // below by hand, and asking for it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_article_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleAudioPlayerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first null jumps out of this labeled block past the
    // return, so only the first missing view is reported. For example, if tv_podcast_trial is
    // absent, id still holds R.id.tv_podcast_trial when the throw runs.
    missingId: {
      id = R.id.layout_audio_bar;
      View layoutAudioBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioBar == null) {
        break missingId;
      }

      id = R.id.layout_podcast_trial;
      LinearLayout layoutPodcastTrial = ViewBindings.findChildViewById(rootView, id);
      if (layoutPodcastTrial == null) {
        break missingId;
      }

      id = R.id.tv_podcast_trial;
      TextView tvPodcastTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastTrial == null) {
        break missingId;
      }

      id = R.id.view_podcast_trial_gradient;
      View viewPodcastTrialGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewPodcastTrialGradient == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new LayoutArticleAudioPlayerBinding((ConstraintLayout) rootView, layoutAudioBar,
          layoutPodcastTrial, tvPodcastTrial, viewPodcastTrialGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
