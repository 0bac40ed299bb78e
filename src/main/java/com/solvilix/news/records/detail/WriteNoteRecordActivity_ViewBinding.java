/*
 * Connects the two annotated views of WriteNoteRecordActivity to views found in a source view;
 * unbind clears them again.
 */
package com.solvilix.news.records.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.news.R;
import com.solvilix.ui.cview.ExpandableTextView;

public class WriteNoteRecordActivity_ViewBinding implements Unbinder {
  private WriteNoteRecordActivity target;

  @UiThread
  public WriteNoteRecordActivity_ViewBinding(WriteNoteRecordActivity target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing or the view has another type.
    target.mTvArticle = Utils.findRequiredViewAsType(source, R.id.write_note_article, "field 'mTvArticle'", ExpandableTextView.class);
    target.mEtNoteInput = Utils.findRequiredViewAsType(source, R.id.write_note_note_input, "field 'mEtNoteInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteNoteRecordActivity target = this.target;
    // A second unbind throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArticle = null;
    target.mEtNoteInput = null;
  }
}
