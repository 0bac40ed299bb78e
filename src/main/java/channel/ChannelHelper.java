package channel;

import android.content.Context;

import app.config.AppConfig;

/**
 * The release channel the build was made for (the flavor the boot sets, e.g. "stable64" or
 * "huawei-channel").
 */
public class ChannelHelper {

    public static String getChannel(Context context) {
        return AppConfig.getFlavor();
    }
}
