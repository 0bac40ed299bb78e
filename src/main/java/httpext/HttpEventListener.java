package httpext;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.media2.MediaLog;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Logs the media calls of the player's HTTP client that fail.
 */
public class HttpEventListener extends EventListener {

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        MediaLog.logError("media call failed: " + call.request().url(), ioe);
    }
}
