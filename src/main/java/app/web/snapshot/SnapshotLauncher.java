/*
 * Starts WebViewSnapshotActivity for a result, using the fragment if one is set and the activity
 * otherwise. It turns the matching result into SnapshotCallback calls: onSuccess with the file at
 * the returned path when resultCode is 200, and onError for any other code.
 */
package app.web.snapshot;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import java.io.File;

public class SnapshotLauncher {

  private int requestCode;
  private SnapshotCallback callback;
  private Activity activity;
  private Fragment fragment;

  public SnapshotLauncher(Activity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  public void openSnapshot(String url, int width, int height, int windowWidth,
      int windowHeight) {
    // onCancel runs before every launch, so setCallback must be called first; a null callback
    // throws here.
    this.callback.onCancel();
    if (fragment != null) {
      Intent intent = WebViewSnapshotActivity.createIntent(
          fragment.getContext(), url, width, height, windowWidth, windowHeight
      );
      fragment.startActivityForResult(intent, requestCode);
    } else {
      Intent intent = WebViewSnapshotActivity.createIntent(
          activity, url, width, height, windowWidth, windowHeight
      );
      activity.startActivityForResult(intent, requestCode);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == this.requestCode) {
      // Results with a different requestCode are ignored. On 200, both data and its path extra
      // must be present, because new File(null) throws.
      if (resultCode == 200) {
        String path = data.getStringExtra("RESULT_INTENT_SUCCESS_FILE_PATH");
        this.callback.onSuccess(new File(path));
      } else {
        this.callback.onError();
      }
    }
  }

  public void setCallback(SnapshotCallback callback) {
    this.callback = callback;
  }

  public interface SnapshotCallback {

    void onSuccess(File file);

    void onCancel();

    void onError();
  }
}
