/*
 * Checks that a listener added to ListenerRegistry hears NetWorkMonitor's type changes. The
 * listener records each before and after pair as text. Starting the monitor on the application
 * registers network callbacks with the shadowed ConnectivityManager. Each registered callback is
 * fed a Wi-Fi capability set and then an empty one, and the recorded list must include the change
 * from wifi to unknown.
 */
package events;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.solvilix.lib.runtime.service.network.NetWorkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * A registered listener hears the network monitor's type changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    @Test
    public void registeredListenerHearsNetworkTypeChanges() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> heard = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onMessage(String before, String after) {
                heard.add(before + ">" + after);
            }
        };
        ListenerRegistry.register(listener);
        try {
            NetWorkMonitor.getInstance().start(app);
            // Shadow-built capability sets: one with only the Wi-Fi transport, one with no
            // transport.
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            NetworkCapabilities none = ShadowNetworkCapabilities.newInstance();
            // Every callback registered with the shadow is driven, so the test does not depend on
            // how many there are.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi);
                callback.onCapabilitiesChanged(cm.getActiveNetwork(), none);
            }
            // contains is used instead of equality because other changes may also be recorded
            // alongside this one.
            assertTrue(heard.toString(), heard.contains("wifi>unknown"));
        } finally {
            // Unregistering in finally keeps the static registry clear for later tests, even if
            // the assertion fails.
            ListenerRegistry.unregister(listener);
        }
    }
}
