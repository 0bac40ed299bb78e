package httpext;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.media2.MediaLog;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each media request the player's HTTP client sends and the status it gets back.
 */
public class HttpInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        MediaLog.logVerbose("media request: " + request.url());
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            MediaLog.logWarning("media response " + response.code() + ": " + request.url());
        }
        return response;
    }
}
