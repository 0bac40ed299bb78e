/*
 * Builds a PrivacyNoticeDialog with fixed guardian-consent texts and a link to PrivacyManager's
 * child policy URL, and hands it the builder's listener. show only forwards to that dialog.
 */
package app.privacy.dialog;

import android.app.Activity;

import app.privacy.PrivacyManager;

/**
 * The child privacy policy: a guardian confirms it for the child, or cancels.
 */
public class PrivacyConfirmDialog {

  /** The notice dialog's own callbacks: confirm or cancel. */
  public interface Listener extends PrivacyNoticeDialog.Listener {
  }

  private final PrivacyNoticeDialog dialog;

  private PrivacyConfirmDialog(Builder builder) {
    dialog = new PrivacyNoticeDialog.Builder(builder.activity)
        .setTitle("儿童个人信息保护")
        .setMessage("请在监护人陪同下阅读<a href=\"" + PrivacyManager.getChildPrivacyUrl()
            + "\">《儿童隐私政策》</a>，监护人同意后方可继续使用。")
        .setConfirmText("监护人同意")
        .setCancelText("取消")
        .build();
    // If setListener was never called on the Builder, this passes null, and PrivacyNoticeDialog's
    // buttons then just close the dialog.
    dialog.setListener(builder.listener);
  }

  public void show() {
    dialog.show();
  }

  public static class Builder {
    private final Activity activity;
    private Listener listener;

    public Builder(Activity activity) {
      this.activity = activity;
    }

    public Builder setListener(Listener listener) {
      this.listener = listener;
      return this;
    }

    public PrivacyConfirmDialog build() {
      return new PrivacyConfirmDialog(this);
    }
  }
}
