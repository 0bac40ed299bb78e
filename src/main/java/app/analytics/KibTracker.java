/*
 * Tracker that uploads events through KibLogClient. A Builder collects app and device fields. Each
 * newEvent creates a KibEvent that splits its name into a business part and an action, then
 * attaches those fields and the current user id as properties. Values are held in a Gson
 * JsonObject. On send they are uploaded as one log entry on an IO thread, and failures are only
 * logged.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.tools.logger.common.api.KibLogApi;

import app.logging.KibLogClient;
import app.logging.Logger;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KibTracker extends Tracker {

    private final Builder config;
    private KibLogClient api;
    private String userId = null;

    public KibTracker(Builder config) {
        this.config = config;
    }

    /**
     * Runs for every new event before the caller adds its own values, so a later put with the same
     * key overwrites these. user_id is read at creation, so identify does not change events
     * already created, and oaid is added only when a provider was set.
     */
    private void attachCommonProps(Event event) {
        event.put("app_name", config.appName);
        event.put("app_version", config.appVersion);
        event.put("device_brand", config.deviceBrand);
        event.put("device_name", config.deviceName);
        event.put("android_version", config.androidVersion);
        event.put("flavor", config.flavor);
        event.put("channel", config.channel);
        event.put("user_id", userId);
        if (config.oaidProvider != null) {
            event.put("oaid", config.oaidProvider.getOaid());
        }
    }

    @Override
    protected void clearAlias() {
        // Events created after this carry user_id as the text "null", because putValue stores null
        // that way.
        this.userId = null;
    }

    @Override
    protected Event newEvent(String eventName) {
        // Fetched once and kept; it is set here before any KibEvent exists, which dispatch relies
        // on when it calls api.
        if (api == null) {
            api = KibLogClient.getInstance(config.context);
        }
        KibEvent event = new KibEvent(eventName);
        attachCommonProps(event);
        return event;
    }

    @Override
    protected void flush() {
    }

    @Override
    protected void identify(String alias) {
        userId = alias;
    }

    public static class Builder {

        private Context context;
        private String appName;
        private String appVersion;
        private String deviceBrand;
        private String deviceName;
        private String androidVersion;
        private String flavor;
        private String channel;
        @Nullable
        private OaidProvider oaidProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public KibTracker build() {
            return new KibTracker(this);
        }

        public Builder setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
            return this;
        }

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setFlavor(String flavor) {
            this.flavor = flavor;
            return this;
        }

        public Builder setOaidProvider(OaidProvider oaidProvider) {
            this.oaidProvider = oaidProvider;
            return this;
        }

        public interface OaidProvider {

            String getOaid();
        }

        public interface Hook {
        }
    }

    /**
     * Non-static so dispatch can reach the tracker's api field.
     */
    private class KibEvent extends Event {

        private final JsonObject data = new JsonObject();
        private String biz;
        private String action;

        protected KibEvent(@NonNull String eventName) {
            super(eventName);
            // An empty name leaves biz and action null, and the log is sent with both null.
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            // Exactly one dash splits the name: "read-open" gives biz "read" and action "open";
            // "open" or "a-b-c" keep the whole name as action under biz "mdefault".
            String[] actions = eventName.split("-");
            if (actions.length == 2) {
                biz = actions[0];
                action = actions[1];
            } else {
                biz = "mdefault";
                action = eventName;
            }
        }

        @Override
        protected void putValue(String name, Object value) {
            // Numbers and booleans keep their JSON type, anything else is stored as its toString
            // text, and null becomes the string "null"; a repeated name replaces the earlier
            // value.
            if (value instanceof Number) {
                data.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                data.addProperty(name, (Boolean) value);
            } else {
                data.addProperty(name, value != null ? value.toString() : "null");
            }
        }

        @Override
        protected void dispatch() {
            KibLogApi.LogData log = new KibLogApi.LogData();
            log.biz = biz;
            log.action = action;
            log.data = data;

            // Subscribes and returns at once; the upload runs on the IO scheduler and its result
            // is ignored.
            api
                .uploadLog(log)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The event is not retried after an upload error.
                        Logger.error("KibTracker", "upload data fail");
                    }

                    @Override
                    public void onNext(JsonElement data) {
                    }
                });
        }
    }
}
