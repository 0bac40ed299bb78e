// Stand-in for the Flutter engine's v1 embedding (not served by any registry): no Dart runs; the view is empty.
package io.flutter.view;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends FrameLayout {
    private final Map<String, Object> handlers = new HashMap<>();

    public FlutterView(Context context) {
        super(context);
    }

    /** Keeps the handler a channel of this name registers (a method-call or stream handler). */
    public void setChannelHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    /** The handler that a message from Dart on this channel would reach. */
    public Object getChannelHandler(String channel) {
        return handlers.get(channel);
    }

    public interface Provider {
        FlutterView getFlutterView();
    }
}
