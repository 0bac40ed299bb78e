/*
 * Clears several storage directories and per-account cached files on a background thread while a
 * numeric progress dialog shows how far it has got. onPreExecute shows the dialog, doInBackground
 * deletes internal and then external directories in a fixed order, publishing progress in steps of
 * ten up to 70 and then 100, and onPostExecute dismisses the dialog. A throwable in any step is
 * printed and stops the remaining deletions, but the dialog is still dismissed because
 * doInBackground returns normally.
 */
package app.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.news.misc.cview.NumberPrgressDialog;

import app.widget.util.CachePaths;

import app.media.MediaCacheUtils;

import config.AppConfig;

import tinting.FileHelper;

import java.io.File;

public class ClearCacheTask extends AsyncTask<String, Integer, String> {

  private final NumberPrgressDialog progressDialog;

  /**
   * Only the application context is kept for the background work, while the dialog is built from
   * the caller's context because a dialog needs a window.
   */
  private final Context appContext;

  public ClearCacheTask(Context context) {
    progressDialog = new NumberPrgressDialog(context);
    appContext = context.getApplicationContext();
  }

  @Override protected String doInBackground(String... strings) {
    try {
      publishProgress(0);
      File cacheDir = new File(StorageUtils.getInternalPath(1));
      // Each directory is deleted only if it exists and is writable; otherwise the step is skipped
      // and progress still advances.
      if (cacheDir.exists() && cacheDir.canWrite()) FileHelper.delete(cacheDir.getAbsolutePath());

      publishProgress(10);
      cacheDir = new File(StorageUtils.getInternalPath(8));
      // Runs against this directory while it still exists, before the delete below removes it.
      MediaCacheUtils.cleanOrphanCaches(appContext, cacheDir);
      if (cacheDir.exists() && cacheDir.canWrite()) FileHelper.delete(cacheDir.getAbsolutePath());

      publishProgress(20);
      AppConfig.clear(appContext, true);
      cacheDir = new File(StorageUtils.getInternalPath(4));
      if (cacheDir.exists() && cacheDir.canWrite()) FileHelper.delete(cacheDir.getAbsolutePath());

      publishProgress(30);
      cacheDir = new File(StorageUtils.getInternalPath(2));
      if (cacheDir.exists() && cacheDir.canWrite()) FileHelper.delete(cacheDir.getAbsolutePath());

      publishProgress(40);
      cacheDir = new File(StorageUtils.getExternalPath(1));
      if (cacheDir.exists() && cacheDir.canWrite()) FileHelper.delete(cacheDir.getAbsolutePath());

      publishProgress(50);
      cacheDir = new File(StorageUtils.getExternalPath(8));
      if (cacheDir.exists() && cacheDir.canWrite()) FileHelper.delete(cacheDir.getAbsolutePath());

      publishProgress(60);
      cacheDir = new File(StorageUtils.getExternalPath(4));
      if (cacheDir.exists() && cacheDir.canWrite()) FileHelper.delete(cacheDir.getAbsolutePath());

      publishProgress(70);
      cacheDir = new File(StorageUtils.getExternalPath(2));
      if (cacheDir.exists() && cacheDir.canWrite()) FileHelper.delete(cacheDir.getAbsolutePath());

      // per-account cached data
      long accountId = UserHelper.getUserId(appContext);
      // These per-account paths are deleted without the exists and canWrite checks used for the
      // directories above.
      FileHelper.delete(CachePaths.reviewPath(accountId));
      FileHelper.delete(CachePaths.historyPath(accountId));
      FileHelper.delete(CachePaths.readingNotePath(accountId));
      // Progress jumps from 70 straight to 100 once the per-account files are gone.
      publishProgress(100);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    // The result is unused; onPostExecute only passes it to the superclass.
    return null;
  }

  @Override protected void onPostExecute(String s) {
    progressDialog.dismiss();
    super.onPostExecute(s);
  }

  @Override protected void onProgressUpdate(Integer... values) {
    // Each publishProgress call passes a single value, so only the first element is read.
    progressDialog.setProgress(values[0]);
    super.onProgressUpdate(values);
  }

  @Override protected void onPreExecute() {
    progressDialog.show();
    super.onPreExecute();
  }
}
