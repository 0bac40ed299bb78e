package com.solvilix.lib.jiguang.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Takes a click on a push notification: opens the app's launch screen with the notification's
 * extras and closes itself.
 */
public class JServiceBridgeActivity extends Activity {

  public static final String EXTRA_NOTIFICATION_EXTRAS = "notification_extras";

  public static void start(Context context, String notificationExtras) {
    Intent intent = new Intent(context, JServiceBridgeActivity.class);
    intent.putExtra(EXTRA_NOTIFICATION_EXTRAS, notificationExtras);
    // Called from a service, so the activity needs a task of its own.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
    if (launch != null) {
      launch.putExtra(EXTRA_NOTIFICATION_EXTRAS, getIntent().getStringExtra(EXTRA_NOTIFICATION_EXTRAS));
      startActivity(launch);
    }
    finish();
  }
}
