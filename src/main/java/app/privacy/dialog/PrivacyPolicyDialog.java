package app.privacy.dialog;

import android.app.Activity;

import app.privacy.PrivacyManager;

/**
 * Shown after the notice was accepted: the user agrees to the policy, or says the user is a child,
 * which leads on to the child policy.
 */
public class PrivacyPolicyDialog {

  /** The notice dialog's own callbacks: confirm or cancel. */
  public interface Listener extends PrivacyNoticeDialog.Listener {
  }

  private final PrivacyNoticeDialog dialog;

  private PrivacyPolicyDialog(Builder builder) {
    dialog = new PrivacyNoticeDialog.Builder(builder.activity)
        .setTitle("个人信息保护")
        .setMessage("请确认你已阅读并同意<a href=\"" + PrivacyManager.getContentUrl(builder.activity)
            + "\">《隐私政策》</a>。未满14周岁的用户请选择“我是未成年人”。")
        .setConfirmText("同意")
        .setCancelText("我是未成年人")
        .build();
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

    public PrivacyPolicyDialog build() {
      return new PrivacyPolicyDialog(this);
    }
  }
}
