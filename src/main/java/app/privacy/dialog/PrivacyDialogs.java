package app.privacy.dialog;

import android.app.Activity;

import app.privacy.PrivacyManager;

/**
 * The two notices PrivacyManager shows: the first-run privacy notice and the notice of an updated
 * policy. Both link the policy and the list of third-party SDKs.
 */
public final class PrivacyDialogs {

  private PrivacyDialogs() {
  }

  private static String links(Activity activity) {
    return "<a href=\"" + PrivacyManager.getContentUrl(activity) + "\">《隐私政策》</a>和<a href=\""
        + PrivacyManager.getSdkListUrl(activity) + "\">《第三方SDK目录》</a>";
  }

  public static PrivacyNoticeDialog.Builder createNotice(Activity activity) {
    return new PrivacyNoticeDialog.Builder(activity)
        .setTitle("欢迎使用" + PrivacyManager.getAppName())
        .setMessage("在使用前，请阅读并同意" + links(activity)
            + "。我们依据这些条款收集和使用你的个人信息。");
  }

  public static PrivacyNoticeDialog.Builder createPolicyUpdate(Activity activity) {
    return new PrivacyNoticeDialog.Builder(activity)
        .setTitle("隐私政策更新")
        .setMessage("我们更新了" + links(activity) + "，请阅读并同意后继续使用。");
  }
}
