/*
 * Sends media analytics events through the KibTracker obtained from Tracker. Play start and play
 * failure events are sent only when MobileNetworkOptUtil.isTrack allows it, and carry the isNew
 * group flag and whether cellular assist is enabled; the toggle event is sent unconditionally.
 */
package app.media2;

import android.content.Context;

import com.solvilix.base.http.cellular.MobileNetworkOptUtil;
import com.solvilix.base.http.cellular.NetworkOptimizationHelper;

import app.analytics.KibTracker;
import app.analytics.Tracker;

public class MediaTracker {

  public static void trackPlayFailed(Context context) {
    if (!MobileNetworkOptUtil.isTrack(context)) return;
    KibTracker tracker = (KibTracker) Tracker.getTracker(KibTracker.class);
    tracker.createEvent("arch-media_play_failed")
        .put("isOptGroup", MobileNetworkOptUtil.isNew(context))
        .put("enableOpt", NetworkOptimizationHelper.isCellularAssistEnabled())
        .send();
  }

  public static void trackPlayStart(Context context) {
    if (!MobileNetworkOptUtil.isTrack(context)) return;
    KibTracker tracker = (KibTracker) Tracker.getTracker(KibTracker.class);
    tracker.createEvent("arch-media_play_start")
        .put("isOptGroup", MobileNetworkOptUtil.isNew(context))
        .put("enableOpt", NetworkOptimizationHelper.isCellularAssistEnabled())
        .send();
  }

  public static void trackToggleOpt(boolean enable) {
    KibTracker tracker = (KibTracker) Tracker.getTracker(KibTracker.class);
    // The caller's value is recorded as enableOpt, rather than the helper's current setting read
    // by the play events.
    tracker.createEvent("arch-media_toggle_opt").put("enableOpt", enable).send();
  }
}
