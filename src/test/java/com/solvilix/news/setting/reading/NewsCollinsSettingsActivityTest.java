package com.solvilix.news.setting.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.news.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import applet.AppletService;
import applet.UserAppletService;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import router.Router;
import server.ApiServer;

/**
 * The Collins setting screen loads the user's word setting and applets from the server: an applet
 * in trial shows the switch on and the definition choice (English only, as the server's setting
 * says); a suspended one shows the switch on, the recharge entry and no definition choice.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCollinsSettingsActivityTest {

    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @AfterClass
    public static void restoreSeed() throws Exception {
        send(new Request.Builder().url(url + "market/userapplets").delete().build());
    }

    @Test
    public void showsTheCollinsAppletAndDefinitionSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        Router.getInstance().register(AppletService.class, new UserAppletService());

        // Only the test marks the applet as in trial.
        putApplets("IN_TRIAL");
        ActivityController<NewsCollinsSettingsActivity> controller =
                Robolectric.buildActivity(NewsCollinsSettingsActivity.class).setup().visible();
        NewsCollinsSettingsActivity activity = controller.get();
        SwitchCompat appletSwitch = activity.findViewById(R.id.applet_setting_switch);
        View definitions = activity.findViewById(R.id.layout_applet_setting_definition_root);
        View recharge = activity.findViewById(R.id.layout_recharge_container);
        View enChecked = activity.findViewById(R.id.iv_applet_setting_en_definition_checked);
        waitFor(() -> appletSwitch.isChecked());

        assertEquals(View.VISIBLE, definitions.getVisibility());
        assertEquals(View.GONE, recharge.getVisibility());
        assertEquals(View.VISIBLE, enChecked.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_applet_setting_cn_en_definition_checked).getVisibility());
        assertFalse(BdcSettingUtils.load(app).cnDefinitionStatus);
        // each choice is a row a user can see and tap, with its check mark in it
        View enRow = activity.findViewById(R.id.layout_applet_setting_en_definition);
        assertTrue(enRow.isShown() && enRow.getHeight() > 0);
        assertSame(enRow, enChecked.getParent());
        assertTrue(activity.findViewById(R.id.layout_applet_setting_switch_container).getHeight() > 0);

        // A suspended applet (trial or purchase run out) offers recharge, not the definitions.
        putApplets("SUSPENDED");
        controller.stop().start();
        waitFor(() -> recharge.getVisibility() == View.VISIBLE);
        assertTrue(appletSwitch.isChecked());
        assertEquals(View.GONE, definitions.getVisibility());
    }

    private static void putApplets(String status) throws Exception {
        String body = "{\"objects\": [{\"id\": \"7\", \"code_name\": \"collins\", \"status\": \"" + status + "\"}]}";
        send(new Request.Builder().url(url + "market/userapplets")
                .put(RequestBody.create(body, MediaType.get("application/json"))).build());
    }

    private static void send(Request request) throws Exception {
        new OkHttpClient().newCall(request).execute().close();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
