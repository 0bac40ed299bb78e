/*
 * Connects the activity's annotated fields to views found in the given source view and routes
 * clicks on the send view to onViewClicked; unbind reverses all of this. ButterKnife.bind in the
 * activity's onCreate is what sets these fields. Both views are required, so a layout that lacks
 * either id makes construction fail with an error naming the field.
 */
package com.solvilix.news.review.news.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.news.R;

public class WriteGalvoVioActivity_ViewBinding implements Unbinder {
    private WriteGalvoVioActivity target;

    private View sendView;

    @UiThread
    public WriteGalvoVioActivity_ViewBinding(final WriteGalvoVioActivity target, View source) {
        this.target = target;

        View view;
        target.mEtReviewInput = Utils.findRequiredViewAsType(source, R.id.write_review_record_input, "field 'mEtReviewInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mSendView' and method 'onViewClicked'");
        target.mSendView = view;
        sendView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables, so a
        // quick double tap does not send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteGalvoVioActivity target = this.target;
        // A second unbind call fails at once rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtReviewInput = null;
        target.mSendView = null;

        // Removing the listener stops the view from holding the target through the anonymous
        // listener.
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
