/*
 * Checks two callbacks of JPushMessageProxyService, created through Robolectric. An opened
 * notification starts JServiceBridgeActivity and copies the notification extras into an extra. An
 * alias result is written to the "jiguang_alias" shared preferences, with a bound flag, only when
 * the result carries no error code.
 */
package com.solvilix.lib.jiguang.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.solvilix.lib.jiguang.core.JServiceBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class JPushMessageProxyServiceTest {

  @Test public void openedNotificationGoesToBridgeAndSetAliasIsKept() {
    Application app = RuntimeEnvironment.getApplication();
    JPushMessageProxyService service = Robolectric.buildService(JPushMessageProxyService.class).create().get();

    NotificationMessage message = new NotificationMessage();
    message.notificationExtras = "{\"id\":\"1\"}";
    service.onNotifyMessageOpened(app, message);
    Intent started = Shadows.shadowOf(app).getNextStartedActivity();
    assertEquals(JServiceBridgeActivity.class.getName(), started.getComponent().getClassName());
    // The extras reach the bridge as the same JSON string.
    assertEquals("{\"id\":\"1\"}", started.getStringExtra(JServiceBridgeActivity.EXTRA_NOTIFICATION_EXTRAS));

    JPushMessage failed = new JPushMessage();
    failed.setSequence(1);
    // With an error code set, the result is not stored, so "alias" stays absent.
    failed.setErrorCode(6002);
    failed.setAlias("u1");
    service.onAliasOperatorResult(app, failed);
    assertNull(app.getSharedPreferences("jiguang_alias", 0).getString("alias", null));

    // The same sequence and alias with no error code is kept: alias "u1" is stored and bound is
    // true.
    JPushMessage ok = new JPushMessage();
    ok.setSequence(1);
    ok.setAlias("u1");
    service.onAliasOperatorResult(app, ok);
    assertEquals("u1", app.getSharedPreferences("jiguang_alias", 0).getString("alias", null));
    assertTrue(app.getSharedPreferences("jiguang_alias", 0).getBoolean("bound", false));
  }
}
