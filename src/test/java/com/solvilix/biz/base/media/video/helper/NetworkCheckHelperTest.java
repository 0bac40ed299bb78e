/*
 * Switches the shadow ConnectivityManager's active network between Wi-Fi and mobile, then calls
 * NetworkCheckHelper.allowVideoPlay with callbacks that record a tag. On Wi-Fi the callback runs
 * at once. On mobile it runs only after the positive button of the AlertDialog the helper shows.
 * After that confirmation, a third call on mobile runs at once. The helper is a Kotlin object
 * reached through INSTANCE, and it keeps the confirmation between calls.
 */
package com.solvilix.biz.base.media.video.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Before a video plays: on Wi-Fi it plays at once; on mobile data the user confirms first, once.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckHelperTest {

    private void setNetwork(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The info is built connected and available, with the given type and subtype 0. Only the
        // type differs between calls.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void mobileDataAsksOnceThenWifiAndLaterCallsPlayAtOnce() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> played = new ArrayList<>();

        setNetwork(activity, ConnectivityManager.TYPE_WIFI);
        // isWifiConnected reads the active network set just above.
        assertTrue(NetworkCheckHelper.INSTANCE.isWifiConnected(activity));
        NetworkCheckHelper.INSTANCE.allowVideoPlay(activity, () -> { played.add("wifi"); return Unit.INSTANCE; }, null);

        setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        NetworkCheckHelper.INSTANCE.allowVideoPlay(activity, () -> { played.add("mobile"); return Unit.INSTANCE; }, null);
        // Only "wifi" is recorded, because the mobile callback waits while the dialog is open.
        assertEquals("[wifi]", played.toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the button click posted, which is when the mobile callback fires.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[wifi, mobile]", played.toString());

        // The network is still mobile, yet the callback runs immediately, because the earlier
        // confirmation counts.
        NetworkCheckHelper.INSTANCE.allowVideoPlay(activity, () -> { played.add("again"); return Unit.INSTANCE; }, null);
        assertEquals("[wifi, mobile, again]", played.toString());
    }
}
