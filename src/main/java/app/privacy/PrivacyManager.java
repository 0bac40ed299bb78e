/*
 * Drives the first-run privacy notice and later policy-update prompts, keeping its progress in
 * PrivacyPreferences. showPrivacyNoticeIfNeeded opens a notice dialog, whose confirm leads to the
 * policy dialog, whose cancel leads to a confirm dialog. Either confirm path ends in
 * fetchPolicyVersion, which marks the notice shown and records the server's policy version.
 * checkPrivacyUpdate stores only a newer server version, and showPolicyUpdateIfNeeded later
 * compares it with the confirmed one to decide whether to prompt. Outcomes reach the caller
 * through PrivacyNoticeCallback, and the static noticeShowing flag keeps the update prompt away
 * while a dialog from this class is up.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.solvilix.biz.privacy.api.PrivacyApi;
import com.solvilix.biz.privacy.api.PrivacyRepository;

import app.privacy.dialog.PrivacyConfirmDialog;
import app.privacy.dialog.PrivacyDialogs;
import app.privacy.dialog.PrivacyNoticeDialog;
import app.privacy.dialog.PrivacyPolicyDialog;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;

public class PrivacyManager {
  /**
   * Set when either dialog is shown; only the update dialog's cancel clears it, and while it is
   * set showPolicyUpdateIfNeeded skips.
   */
  private static boolean noticeShowing;
  @Nullable private static String appName;

  /**
   * Marks the notice shown first, then starts the version request and calls onContinue at once
   * without waiting for it; on success both newest and confirmed versions become the server value,
   * so this fresh consent does not also trigger an update prompt.
   */
  private static void fetchPolicyVersion(Activity activity, PrivacyNoticeCallback callback) {
    PrivacyPreferences.markNoticeShown(activity);
    Context appContext = activity.getApplicationContext();
    // retry(5) resubscribes after each of up to five failures, so at most six requests are made.
    PrivacyRepository.getInstance(appContext)
        .getPolicyVersion(getPrivacyAppName(appContext))
        .retry(5L)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Subscriber<PrivacyApi.PrivacyPolicyVersion>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
          }

          @Override public void onNext(PrivacyApi.PrivacyPolicyVersion policyVersion) {
            PrivacyPreferences.setNewestVersion(appContext, policyVersion.version);
            PrivacyPreferences.setConfirmedVersion(appContext, policyVersion.version);
          }
        });
    callback.onContinue();
  }

  /**
   * Maps the running package name to the app identifier sent to the policy endpoints; an unknown
   * package is logged and falls back to "words".
   */
  private static String getPrivacyAppName(Context context) {
    String packageName = context.getPackageName();
    if (TextUtils.equals("com.solvilix.sentence", packageName)) {
      return "words";
    } else if (TextUtils.equals("com.solvilix.listen", packageName)) {
      return "listen";
    } else if (TextUtils.equals("com.solvilix.news", packageName)) {
      return "news";
    } else if (TextUtils.equals("com.solvilix.kaoyan", packageName)) {
      return "kaoyan";
    } else if (TextUtils.equals("com.solvilix.school", packageName)) {
      return "school";
    } else if (TextUtils.equals("com.codetime", packageName)) {
      return "codetime";
    } else if (TextUtils.equals("com.solvilix.wisecards", packageName)) {
      return "wisecards";
    }
    Log.e("PrivacyManager", "no valid app name, current package: " + packageName);
    return "words";
  }

  public static String getChildPrivacyUrl() {
    return "https://web.vendor.example/account/privacy/child";
  }

  /**
   * Returns appName when it is non-empty, otherwise a fixed default name.
   */
  public static String getAppName() {
    if (!TextUtils.isEmpty(appName)) {
      return appName;
    }
    return "示例产品";
  }

  /**
   * The app identifier comes from getPrivacyAppName, so these addresses follow the package name.
   */
  public static String getContentUrl(Context context) {
    return "https://web.vendor.example/account/privacy/content?app=" + getPrivacyAppName(context)
        + "&platform=android";
  }

  public static String getSdkListUrl(Context context) {
    return "https://web.vendor.example/account/privacy/sdk-list?app=" + getPrivacyAppName(context)
        + "&platform=android";
  }

  /**
   * Confirming goes straight to fetchPolicyVersion; cancelling does not end the flow but opens the
   * confirm dialog.
   */
  private static void showPrivacyPolicyDialog(Activity activity, PrivacyNoticeCallback callback) {
    new PrivacyPolicyDialog.Builder(activity)
        .setListener(new PrivacyPolicyDialog.Listener() {
          @Override public void onCancel() {
            showChildPolicyDialog(activity, callback);
          }

          @Override public void onConfirm() {
            fetchPolicyVersion(activity, callback);
          }
        })
        .build()
        .show();
  }

  /**
   * Reached when the policy dialog is cancelled: confirm records consent through
   * fetchPolicyVersion, while cancel reports onAgree without marking the notice shown, so the
   * notice is offered again on the next call.
   */
  private static void showChildPolicyDialog(Activity activity, PrivacyNoticeCallback callback) {
    new PrivacyConfirmDialog.Builder(activity)
        .setListener(new PrivacyConfirmDialog.Listener() {
          @Override public void onConfirm() {
            fetchPolicyVersion(activity, callback);
          }

          @Override public void onCancel() {
            callback.onAgree();
          }
        })
        .build()
        .show();
  }

  /**
   * 如果隐私协议弹窗尚未展示过，直接展示
   */
  public static void showPrivacyNoticeIfNeeded(Activity activity, PrivacyNoticeCallback callback) {
    // A finishing or destroyed activity cannot host a dialog, so the flow is skipped.
    if (activity.isFinishing() || activity.isDestroyed()) {
      callback.onSkip();
      return;
    }
    // The flag is set only by fetchPolicyVersion, so every cancelled path leaves it false.
    if (PrivacyPreferences.isNoticeShown(activity)) {
      callback.onSkip();
      return;
    }
    PrivacyNoticeDialog dialog = PrivacyDialogs.createNotice(activity).build();
    dialog.setListener(new PrivacyNoticeDialog.Listener() {
      @Override public void onCancel() {
        callback.onAgree();
      }

      @Override public void onConfirm() {
        showPrivacyPolicyDialog(activity, callback);
      }
    });
    dialog.show();
    // Set after show() so showPolicyUpdateIfNeeded skips while the notice flow may be open; the
    // notice flow itself does not clear it.
    noticeShowing = true;
    callback.onShown();
  }

  /**
   * 如果隐私协议更新弹窗尚未展示过，直接展示
   */
  public static void showPolicyUpdateIfNeeded(Activity activity, PrivacyNoticeCallback callback) {
    // Skips while a dialog from this class is marked as showing.
    if (noticeShowing) {
      callback.onSkip();
      return;
    }
    final Context appContext = activity.getApplicationContext();
    final int newestVersion = PrivacyPreferences.getNewestVersion(appContext);
    int confirmedVersion = PrivacyPreferences.getConfirmedVersion(appContext);
    // Both default to 0, so with nothing stored, or after fetchPolicyVersion sets them equal, no
    // prompt appears; newest 3 with confirmed 2 shows the dialog.
    if (newestVersion <= confirmedVersion) {
      callback.onSkip();
      return;
    }
    PrivacyNoticeDialog dialog = PrivacyDialogs.createPolicyUpdate(activity).build();
    dialog.setListener(new PrivacyNoticeDialog.Listener() {
      @Override public void onCancel() {
        noticeShowing = false;
        callback.onAgree();
      }

      @Override public void onConfirm() {
        // Storing the newestVersion read before the dialog opened makes later calls skip until
        // checkPrivacyUpdate stores a higher version.
        PrivacyPreferences.setConfirmedVersion(activity, newestVersion);
        callback.onContinue();
      }
    });
    dialog.show();
    noticeShowing = true;
    callback.onShown();
  }

  /**
   * Runs the request on the IO scheduler and handles the result on the main thread; a failure is
   * only logged and leaves the stored versions unchanged.
   */
  public static void checkPrivacyUpdate(Context context) {
    final Context appContext = context.getApplicationContext();
    PrivacyRepository.getInstance(appContext)
        .getPolicyVersion(getPrivacyAppName(appContext))
        .retry(5L)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadSchedulers.mainThread())
        .subscribe(new Subscriber<PrivacyApi.PrivacyPolicyVersion>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            Log.e("PrivacyManager", "checkPrivacyUpdate error", e);
          }

          @Override public void onNext(PrivacyApi.PrivacyPolicyVersion policyVersion) {
            int currentVersion = PrivacyPreferences.getConfirmedVersion(appContext);
            // Only a version above the confirmed one is stored as newest: with confirmed 2, server
            // 3 stores 3, while server 2 stores nothing and leaves any earlier newest value in
            // place.
            if (policyVersion.version > currentVersion) {
              PrivacyPreferences.setNewestVersion(appContext, policyVersion.version);
            }
          }
        });
  }

  /**
   * onShown follows a dialog opening, onSkip means no dialog was needed, onContinue follows
   * recorded consent, and onAgree comes from the cancel paths.
   */
  public interface PrivacyNoticeCallback {
    void onShown();
    void onSkip();
    void onContinue();
    void onAgree();
  }
}
