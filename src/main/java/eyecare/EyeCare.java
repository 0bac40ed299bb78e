/*
 * Dims the current activity's window for an eye-care mode and keeps an on/off flag in
 * SharedPrefsHelper. The applied level comes from the system brightness setting, read once into a
 * static cache shared by all activities until resetBrightness clears it.
 */
package eyecare;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import tinting.SharedPrefsHelper;

public class EyeCare {

  /**
   * Negative means the system setting has not been read yet, which makes applyEyeBrightness query
   * Settings.
   */
  private static float cachedBrightness = -1f;

  /**
   * Stores the eye-mode flag through SharedPrefsHelper and applies the reduced brightness.
   */
  public static void applyIfEnabled(Activity activity) {
    SharedPrefsHelper.putBoolean(activity, "key_eyes_mode", true);
    applyEyeBrightness(activity);
  }

  /**
   * Removes the eye-mode flag and restores the system brightness.
   */
  public static void resetIfEnabled(Activity activity) {
    SharedPrefsHelper.remove(activity, "key_eyes_mode");
    resetBrightness(activity);
  }

  public static boolean isEyeModeEnabled(Activity activity) {
    return SharedPrefsHelper.getBoolean(activity, "key_eyes_mode", false);
  }

  public static void applyEyeBrightness(Activity activity) {
    Window window = activity.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    if (cachedBrightness < 0) {
      try {
        // calculate system brightness
        int systemBrightness = Settings.System.getInt(activity.getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS);
        // Example: system brightness 200 gives 200 / 255 / 4 ≈ 0.196, and the window then gets
        // half of that, ≈ 0.098. A failed read leaves the cache at -1, so the next call tries
        // again.
        cachedBrightness = systemBrightness / 255.0f / 4.0f;
      } catch (Settings.SettingNotFoundException e) {
        cachedBrightness = -1f;
        e.printStackTrace();
      }
    }
    layoutParams.screenBrightness = cachedBrightness / 2.0f;
    window.setAttributes(layoutParams);

  }

  public static void resetBrightness(Activity activity) {
    Window window = activity.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // Clearing the cache makes the next apply re-read the system setting; a negative
    // screenBrightness tells the window to follow the system value again.
    cachedBrightness = -1f;
    layoutParams.screenBrightness = -1f;
    window.setAttributes(layoutParams);
  }
}
