/*
 * Tracker backed by the Sensors Data SDK. Building it starts the SDK, registers fixed and
 * per-event device properties, and records an install event. identify, clearAlias and flush map to
 * the SDK's login, logout and flush, and each swallows any throwable. Events gather values into a
 * JSONObject and call track on send. Sent events return to a shared pool of up to 16, and newEvent
 * hands them out again.
 */
package app.analytics;

import android.content.Context;

import utils.DeviceUtils;
import app.identity.IdentityUtils;
import app.logging.Logger;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.solvilix.core.misc.ZhuoyitongChecker;
import tinting.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SensorsTracker extends Tracker {

    /**
     * Shared by all instances; it holds only events that were already sent, which dispatch returns
     * after clearing their props.
     */
    private static final ObjectPool<SensorsEvent> eventPool = new ObjectPool<>(16);

    /**
     * 设置 oaid
     */
    public static void uploadOaidOnce(Context context) {
        try {
            // The flag is written only after profileSet returns, so a failure before that point
            // means another attempt on the next call.
            if (SharedPrefsHelper.getBoolean(context, "SPLASH_IMEI_OAID_UPLOADED", false)) {
                Logger.info("SaTracker", "oaid set uploaded before");
                return;
            }

            String oaid = IdentityUtils.getOaid();
            JSONObject props = new JSONObject();
            props.put("oaid", oaid);
            SensorsDataAPI.sharedInstance().profileSet(props);
            SharedPrefsHelper.putBoolean(context, "SPLASH_IMEI_OAID_UPLOADED", true);
            Logger.info("SaTracker", " oaid set success: " + oaid);
        } catch (Throwable e) {
            Logger.error("SaTracker", "oaid set failed. " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void clearAlias() {
        try {
            SensorsDataAPI.sharedInstance().logout();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Event newEvent(String eventName) {
        // A pooled event keeps only its object; its name is overwritten here and dispatch already
        // set its props to null, so it starts empty.
        SensorsEvent event = eventPool.acquire();
        if (event == null) {
            event = new SensorsEvent(eventName);
        } else {
            event.eventName = eventName;
        }
        return event;
    }

    @Override
    protected void flush() {
        try {
            SensorsDataAPI.sharedInstance().flush();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void identify(String alias) {
        try {
            SensorsDataAPI.sharedInstance().login(alias);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Private, so the Builder is the only way to create one. Any exception during setup is logged
     * and the tracker is still built; every later SDK call is guarded.
     */
    private SensorsTracker(Builder config) {
        try {
            // 初始化数据分析 SDK
            SAConfigOptions sensorsConfig = new SAConfigOptions(config.serverUrl);
            // 开启自动采集
            sensorsConfig.setAutoTrackEventType(3);
            sensorsConfig.enableJavaScriptBridge(config.enableJsBridge);
            sensorsConfig.enableLog(config.enableLog);
            SensorsDataAPI.startWithConfigOptions(config.context, sensorsConfig);

            // 预置属性
            JSONObject superProperties = new JSONObject();
            superProperties.put("ns", config.namespace);
            superProperties.put("is_android_pad", DeviceUtils.isTablet(config.context));
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new DeviceSizeProperties(config.context));

            // 统计安装事件
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", config.downloadChannel);
            properties.put("is_zhuoyitong", ZhuoyitongChecker.INSTANCE.isZhuoyitong(config.context));

            // 扩展属性
            if (!config.extraProps.isEmpty()) {
                for (Map.Entry<String, Object> entry : config.extraProps.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }

            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error("SaTracker", e.getMessage());
        }
    }

    public static class Builder {

        private final Context context;
        private final String serverUrl;
        private final String downloadChannel;
        private final String namespace;
        private boolean enableLog;
        private boolean enableJsBridge;
        private Map<String, Object> extraProps;

        /**
         * 初始化
         *
         * @param context         context
         * @param serverUrl       server url
         * @param downloadChannel 渠道
         * @param namespace       namespace
         */
        public Builder(Context context, String serverUrl, String downloadChannel, String namespace) {
            this.context = context;
            this.serverUrl = serverUrl;
            this.downloadChannel = downloadChannel;
            this.namespace = namespace;
            extraProps = new HashMap<>();
        }

        public SensorsTracker build() {
            return new SensorsTracker(this);
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }
    }

    /**
     * 动态公共属性: 设备尺寸
     */
    public static class DeviceSizeProperties implements SensorsDataDynamicSuperProperties {

        private final Context appContext;

        public DeviceSizeProperties(Context context) {
            // Keeps the application context, so this long-lived provider holds no activity.
            appContext = context.getApplicationContext();
        }

        @Override
        public JSONObject getDynamicSuperProperties() {
            final JSONObject jsonObject = new JSONObject();
            try {
                // The SDK calls this for each event; the size is rounded to one decimal, e.g. 6.47
                // becomes round(64.7)=65, then 6.5. If measuring fails, an empty object is
                // returned.
                final double sizeInch = DeviceUtils.getScreenSizeInches(appContext);
                jsonObject.put("device_size", Math.round(sizeInch * 10) / 10.0);
            } catch (Throwable e) {
                // ignore
            }
            return jsonObject;
        }
    }

    private static class SensorsEvent extends Event {

        private JSONObject props;

        protected SensorsEvent(String eventName) {
            super(eventName);
        }

        @Override
        protected void putValue(String name, Object value) {
            // Created lazily, so an event sent without any put is tracked with null properties.
            if (props == null) {
                props = new JSONObject();
            }
            try {
                // JSONObject.put throws for a NaN or infinite number; such a value is logged and
                // skipped, and earlier values stay.
                props.put(name, value);
            } catch (Throwable e) {
                Logger.error("SaTrackEvent", e);
            }
        }

        @Override
        protected void dispatch() {
            try {
                SensorsDataAPI.sharedInstance().track(getEventName(), props);
            } catch (Throwable e) {
                Logger.error("SaTracker", e);
            }
            // Props are cleared before release so the next user of this pooled object starts
            // empty; the object must not be used after send.
            props = null;
            eventPool.release(this);
        }
    }
}
