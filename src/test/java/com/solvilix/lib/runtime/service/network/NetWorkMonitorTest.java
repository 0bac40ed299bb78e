/*
 * Starts NetWorkMonitor on the application and reads its status after setting system state through
 * Robolectric shadows. The operator name comes from TelephonyManager, and the transport type
 * follows capability changes sent to the network callbacks the monitor registered with
 * ConnectivityManager.
 */
package com.solvilix.lib.runtime.service.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Network monitor: once started it reports the SIM operator and follows the default network's
 * transport.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkMonitorTest {

    @Test
    public void followsOperatorAndDefaultNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Set before start, so the monitor sees this name when it starts.
        shadowOf(tm).setSimOperatorName("TestMobile");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetWorkMonitor monitor = NetWorkMonitor.getInstance();
        monitor.start(app);
        assertTrue(monitor.isMonitoring());
        assertEquals("TestMobile", monitor.getStatus().operator);

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Every registered callback gets the change for the active network, as the platform would
        // deliver it.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi);
        }
        // A change that carries the wifi transport sets the type to "wifi".
        assertEquals("wifi", monitor.getStatus().type);
    }
}
