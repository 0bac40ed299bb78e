/*
 * Binds the view field of WriteReviewActivity. The constructor finds the required EditText in the
 * source view by id and stores it in the target's field. unbind clears both the target reference
 * and that field.
 */
package com.solvilix.news.article.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.news.R;

/**
 * Binds the review input of WriteReviewActivity, the field WriteReviewActivity$$ViewBinder binds.
 */
public class WriteReviewActivity_ViewBinding implements Unbinder {
    private WriteReviewActivity target;

    @UiThread
    public WriteReviewActivity_ViewBinding(WriteReviewActivity target, View source) {
        this.target = target;
        // A view that is missing, or is not an EditText, makes this lookup throw instead of
        // leaving the field null.
        target.mEtReviewInput = Utils.findRequiredViewAsType(source, R.id.write_review_record_input, "field 'mEtReviewInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteReviewActivity target = this.target;
        // A second call to unbind throws. The target is cleared first, so the binding no longer
        // refers to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtReviewInput = null;
    }
}
