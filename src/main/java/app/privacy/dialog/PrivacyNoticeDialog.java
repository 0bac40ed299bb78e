/*
 * Holds the texts from a Builder and, on each show, creates a new AlertDialog that can't be
 * cancelled, whose two buttons call the listener. The listener field is read when a button is
 * clicked, not when show runs, so setListener works even after show.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * A privacy notice with a confirm and a cancel button; the message is HTML, its links open in the
 * browser. It can't be dismissed by back or outside taps, so every path ends in the listener.
 */
public class PrivacyNoticeDialog {

  /**
   * onConfirm is called by the positive button and onCancel by the negative one.
   */
  public interface Listener {
    void onCancel();
    void onConfirm();
  }

  private final Activity activity;
  private final String title;
  private final String message;
  private final String confirmText;
  private final String cancelText;
  /**
   * This is the only field that isn't final. The Builder doesn't set it, so setListener is the
   * only way to fill it.
   */
  private Listener listener;

  private PrivacyNoticeDialog(Builder builder) {
    activity = builder.activity;
    title = builder.title;
    message = builder.message;
    confirmText = builder.confirmText;
    cancelText = builder.cancelText;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void show() {
    AlertDialog dialog = new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(Html.fromHtml(message))
        .setCancelable(false)
        .setPositiveButton(confirmText, (d, which) -> {
          // The null check happens at click time. Without a listener, the button only closes the
          // dialog.
          if (listener != null) {
            listener.onConfirm();
          }
        })
        .setNegativeButton(cancelText, (d, which) -> {
          if (listener != null) {
            listener.onCancel();
          }
        })
        .create();
    // show has to come first: the AlertDialog's content views are only created once it is shown,
    // and before that findViewById can return null.
    dialog.show();
    TextView messageView = dialog.findViewById(android.R.id.message);
    if (messageView != null) {
      // LinkMovementMethod makes the link spans from Html.fromHtml respond to taps. Without it the
      // links are shown but do nothing.
      messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  public static class Builder {
    private final Activity activity;
    private String title;
    private String message;
    /**
     * These defaults apply when setConfirmText or setCancelText isn't called. title and message
     * have no defaults and stay null until set.
     */
    private String confirmText = "同意";
    private String cancelText = "不同意";

    public Builder(Activity activity) {
      this.activity = activity;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setConfirmText(String confirmText) {
      this.confirmText = confirmText;
      return this;
    }

    public Builder setCancelText(String cancelText) {
      this.cancelText = cancelText;
      return this;
    }

    public PrivacyNoticeDialog build() {
      return new PrivacyNoticeDialog(this);
    }
  }
}
