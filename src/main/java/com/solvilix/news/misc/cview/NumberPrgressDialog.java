/*
 * An alert dialog that shows a number progress bar from its own layout, cannot be cancelled by the
 * user and passes setProgress on to that bar.
 */
package com.solvilix.news.misc.cview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.news.R;

public class NumberPrgressDialog extends AlertDialog {

  private NumberProgressBar mNumberProgressBar;

  public NumberPrgressDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The view is inflated and set before super.onCreate, so AlertDialog builds its content with
    // this view already in place.
    final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number_process_bar, null);
    this.mNumberProgressBar = view.findViewById(R.id.progress_bar);
    setView(view);
    setCancelable(false);
    super.onCreate(savedInstanceState);
  }

  /**
   * Call this only after onCreate has run, typically after show, because mNumberProgressBar is
   * assigned there.
   */
  public void setProgress(int progress) {
    this.mNumberProgressBar.setProgress(progress);
  }
}
