/*
 * Stores per-user read-recovery state in preferences and tracks the most recently resumed
 * activity. A single, lazily created instance registers lifecycle callbacks with the Application.
 * Each resume replaces a weak reference, and isTopActivity compares against it by simple class
 * name. The static setMode/getMode and saveIndex/loadIndex pairs build their preference keys from
 * a fixed prefix plus the current user id, so each user keeps a separate mode and index. saveIndex
 * stores any object as JSON, and loadIndex must be given a class that matches what was saved.
 */
package com.solvilix.news.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.kit.PrefUtils;

import java.lang.ref.WeakReference;

import org.apache.commons.lang.StringUtils;

public class ReadRecoverUtil {

  /**
   * Weak, so the singleton does not keep an activity alive. Only onActivityResumed writes it, so
   * it is null until the first resume after registerCallbacks.
   */
  private WeakReference<Activity> resumedActivity;

  /**
   * One of the payloads that can be handed to saveIndex and read back with
   * loadIndex(NewsData.class).
   */
  public static class NewsData extends Model {

    public String articleId;
    public String paragraphId;

    public NewsData(String articleId, String paragraphId) {
      this.articleId = articleId;
      this.paragraphId = paragraphId;
    }
  }

  public static class ListenBookData extends Model {

    public String articleId;
    public String articleName;
    public String bookId;
    public String bookName;

    /**
     * The parameters take bookName before bookId, which is not the field order, so positional
     * callers must follow this signature.
     */
    public ListenBookData(String articleId, String articleName, String bookName, String bookId) {
      this.articleId = articleId;
      this.articleName = articleName;
      this.bookId = bookId;
      this.bookName = bookName;
    }
  }

  public static class BookData extends Model {

    public String articleId;

    public BookData(String articleId) {
      this.articleId = articleId;
    }
  }

  public static class DictBookData extends Model {

    public String articleId;

    public DictBookData(String articleId) {
      this.articleId = articleId;
    }
  }

  public @interface Mode {
  }

  private ReadRecoverUtil() {
  }

  private static ReadRecoverUtil instance;

  /**
   * Checks again under the class lock so that concurrent first callers end up sharing one
   * instance.
   */
  public static ReadRecoverUtil getInstance() {
    if (instance == null) {
      synchronized (ReadRecoverUtil.class) {
        if (instance == null) {
          instance = new ReadRecoverUtil();
        }
      }
    }
    return instance;
  }

  /**
   * Nothing sets resumedActivity until this runs. Unregister with the same Application, because
   * both methods use the single lifecycleCallbacks object.
   */
  public void registerCallbacks(Application application) {
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  public void unregisterCallbacks(Application application) {
    application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
      // Pause, stop and destroy never clear this, so it still names the last resumed activity
      // after the app goes to the background.
      resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
  };

  /**
   * 对应 activity 是否是栈顶，参数一为 activity class name
   */
  public boolean isTopActivity(String activityName) {
    // Copying the field to a local means the null check and get() both act on the same reference,
    // even if a resume swaps the field in between.
    WeakReference<Activity> reference = resumedActivity;
    if (reference != null) {
      Activity activity = reference.get();
      if (activity != null) {
        // The match uses getSimpleName, so pass the bare class name, e.g. "PlanActivity", not the
        // fully qualified name. A null argument gives false.
        return StringUtils.equals(activity.getClass().getSimpleName(), activityName);
      }
    }
    return false;
  }

  /**
   * 保存读后模式（新闻/书籍/听书/查词/无）
   */
  public static void setMode(@Mode int mode) {
    // The key is the prefix plus the user id; for example, user id 42 writes
    // "read_recover_mode42". After switching users, a different entry is read.
    PrefUtils.putInt(AppContextProvider.get(),
      "read_recover_mode" + UserHelper.getUserId(AppContextProvider.get()), mode);
  }

  public static int getMode() {
    // Returns 19 when this user has no stored mode.
    return PrefUtils.getInt(AppContextProvider.get(),
      "read_recover_mode" + UserHelper.getUserId(AppContextProvider.get()), 19);
  }

  /**
   * 保存读后 index model，返回是否保存成功
   *
   * @see #getMode()
   */
  public static <T> boolean saveIndex(T indexData) {
    // A null payload writes nothing and returns false, so any earlier saved index stays as it was.
    if (indexData != null) {
      return PrefUtils.putString(AppContextProvider.get(),
        "read_recover_index" + UserHelper.getUserId(AppContextProvider.get()), Model.toJson(indexData));
    }
    return false;
  }

  /**
   * 获取读后 index model
   *
   * @see #getMode()
   */
  public static <T> T loadIndex(Class<T> clazz) {
    String json = PrefUtils.getString(AppContextProvider.get(),
      "read_recover_index" + UserHelper.getUserId(AppContextProvider.get()), "");
    // A missing or blank entry returns null without parsing.
    if (StringUtils.isNotBlank(json)) {
      try {
        // A parse failure is printed and falls through to null, so callers see null for both
        // missing and unreadable data.
        return Model.fromJson(json, clazz);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
