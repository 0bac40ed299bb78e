package com.solvilix.lib.runtime.service.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import events.ListenerRegistry;

import logging.Logger;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide tracker of network type, signal strength, SIM operator name and DNS servers. Type
 * and strength changes are pushed through ListenerRegistry.
 */
public class NetWorkMonitor {
    private static volatile NetWorkMonitor instance;
    private boolean monitoring;
    private final NetworkStatus status;

    private ConnectivityManager.NetworkCallback networkCallback;
    private PhoneStateListener phoneStateListener;

    private NetWorkMonitor() {
        this.monitoring = false;
        this.status = new NetworkStatus();
    }

    /**
     * Double-checked locking; it depends on instance being volatile.
     */
    public static NetWorkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetWorkMonitor.class) {
                if (instance == null) {
                    instance = new NetWorkMonitor();
                }
            }
        }
        return instance;
    }

    private void initListeners() {
        try {
            // 当默认网络变化的时候（包括wifi应用，wifi断开，网络切换等都在这里）
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    // Wi-Fi takes precedence over cellular. From Q on, strength is a level from 0
                    // to 4 (five levels); older releases report a fixed 100, so the scale depends
                    // on transport and release.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        updateType("wifi");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            updateStrength(WifiManager.calculateSignalLevel(networkCapabilities.getSignalStrength(), 5));
                        } else {
                            updateStrength(100);
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // 数据网络的状态统一由监听器返回
                        if (status.type.equals("unknown") || status.type.equals("wifi")) {
                            updateType("cellular");
                        }
                    } else {
                        updateType("unknown");
                    }
                }
            };
            // 用于监听蜂窝信号的详细状态
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onDataConnectionStateChanged(int state, int networkType) {
                    // Any radio type not listed here, including an unknown one, resets the type to
                    // "unknown".
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            updateType("2g");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            updateType("3g");
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            updateType("4g");
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            updateType("5g");
                            break;
                        default:
                            updateType("unknown");
                    }
                }

                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    try {
                        updateStrength(signalStrength.getLevel());
                    } catch (Throwable throwable) {
                        Logger.debug("network monitor", "get strength fail");
                    }
                }
            };
        } catch (Throwable throwable) {
            Logger.debug("network monitor", "init listener fail");
        }
    }

    private void reportStrengthChange(int before, int after) {
        ListenerRegistry.notifyProgress(before, after);
    }

    private void reportTypeChange(String before, String after) {
        ListenerRegistry.notifyMessage(before, after);
    }

    @RequiresPermission
    private void collectDnsServers(@NonNull ConnectivityManager manager) {
        // The result is unused.
        manager.getActiveNetworkInfo();
        LinkProperties linkProperties = manager.getLinkProperties(manager.getActiveNetwork());

        if (linkProperties != null) {
            List<InetAddress> servers = linkProperties.getDnsServers();
            // Addresses are appended without clearing the list first, so each call to start adds
            // them again.
            for (InetAddress server : servers) {
                status.dnsServers.add(server.getHostAddress());
                Logger.debug("network monitor", "dns server: " + server.getHostAddress());
            }
        }
    }

    /**
     * Listeners are notified before the field changes, so reading getStatus() inside a listener
     * still shows the old value. Equal values are not reported.
     */
    private void updateStrength(int strength) {
        int s = status.strength;
        if (strength != s) {
            reportStrengthChange(s, strength);
            status.strength = strength;
        }
    }

    private synchronized void updateType(String type) {
        String t = status.type;
        if (!type.equals(t)) {
            reportTypeChange(t, type);
            status.type = type;
        }
    }

    public boolean isMonitoring() {
        return this.monitoring;
    }

    public NetworkStatus getStatus() {
        return this.status;
    }

    @RequiresPermission
    public void start(Context context) {
        try {
            initListeners();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                try {
                    cm.registerDefaultNetworkCallback(networkCallback);
                } catch (Throwable throwable) {
                    Logger.debug("network monitor", "registerDefaultNetworkCallback fail");
                }
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    tm.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    // If listen throws, operator keeps its previous value, which is "unknown"
                    // unless set earlier.
                    status.operator = tm.getSimOperatorName();
                } catch (Throwable throwable) {
                    Logger.debug("network monitor", "telephonyManager invalid");
                }
            } else {
                status.operator = "unknown";
            }
            this.monitoring = true;
            if (cm != null) {
                collectDnsServers(cm);
            }
        } catch (Throwable throwable) {
            Logger.debug("network monitor", "start monitor fail");
        }
    }

    /**
     * getStatus() returns this live, mutable instance, not a snapshot.
     */
    @Keep
    public static class NetworkStatus {
        public String type = "unknown";
        public String operator = "unknown";
        public int strength = 0;
        public List<String> dnsServers = new ArrayList<>();

        public NetworkStatus() {
        }
    }
}
