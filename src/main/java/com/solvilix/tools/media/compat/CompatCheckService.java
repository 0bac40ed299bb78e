/*
 * Scans the device's codecs on a background thread when started, unless MediaCacheUtils reports a
 * scan already running. If a decoder that is not a software codec supports video/avc, it records
 * hardware decoding support in MediaConfig, then marks the check done. The running flag is set
 * before the thread starts and cleared in finally, and the service stops itself with its startId
 * either way. A failure is logged and leaves the done flag unset.
 */
package com.solvilix.tools.media.compat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.IBinder;

import app.media.MediaCacheUtils;
import app.media.MediaConfig;
import app.media2.MediaLog;

/**
 * Checks once per device whether a hardware video decoder is present, records the result in
 * MediaConfig and marks the check done; started by MediaCacheUtils.checkCompat.
 */
public class CompatCheckService extends Service {

  public static Intent newIntent(Context context) {
    return new Intent(context, CompatCheckService.class);
  }

  @Override public int onStartCommand(Intent intent, int flags, final int startId) {
    // A start that arrives while a scan is running returns at once without scanning again.
    if (MediaCacheUtils.isCompatRunning()) {
      return START_NOT_STICKY;
    }
    MediaCacheUtils.setCompatRunning(true);
    new Thread(new Runnable() {
      @Override public void run() {
        try {
          if (hasHardwareDecoder()) {
            MediaConfig.setHardwareDecodeSupported(getApplicationContext());
          }
          MediaConfig.markCompatChecked(getApplicationContext());
          MediaCacheUtils.setCompatDone(true);
        } catch (Throwable e) {
          MediaLog.logError("compat check failed", e);
        } finally {
          MediaCacheUtils.setCompatRunning(false);
          // stopSelf(startId) stops the service only if no later start has arrived since this one.
          stopSelf(startId);
        }
      }
    }, "media-compat-check").start();
    return START_NOT_STICKY;
  }

  private static boolean hasHardwareDecoder() {
    for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
      // Encoders are skipped, and so are Android's built-in software codecs, named by the
      // OMX.google. and c2.android. prefixes.
      if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
        continue;
      }
      for (String type : info.getSupportedTypes()) {
        // The first decoder that lists video/avc, in any letter case, settles the answer.
        if ("video/avc".equalsIgnoreCase(type)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }
}
