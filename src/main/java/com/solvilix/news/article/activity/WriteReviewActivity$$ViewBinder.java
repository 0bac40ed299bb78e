/*
 * Binds the review input EditText from the layout into WriteReviewActivity's mEtReviewInput and
 * clears the field on unbind.
 */
package com.solvilix.news.article.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solvilix.news.R;

// Generated code from Butter Knife. Do not modify!
public class WriteReviewActivity$$ViewBinder<T extends WriteReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.write_review_record_input, "field 'mEtReviewInput'");
    target.mEtReviewInput = finder.castView(view, R.id.write_review_record_input, "field 'mEtReviewInput'");
  }

  @Override public void unbind(T target) {
    target.mEtReviewInput = null;
  }
}
