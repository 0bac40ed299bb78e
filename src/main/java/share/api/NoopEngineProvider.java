/*
 * Provider whose factory makes engines that do nothing: they report unavailable and ignore both
 * the listener and start, so no callback ever fires. Each getFactory call and each create call
 * returns a new instance.
 */
package share.api;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class NoopEngineProvider implements EngineProvider {
    public static class NoopEngine implements Engine {
        @Override
        public void setListener(EngineListener2 listener) {
        }

        @Override
        public boolean isAvailable(Context context) {
            return false;
        }

        @Override
        public void start(Context context, String text, String language, List<String> keywords) {
        }
    }

    public static class NoopFactory implements Factory {
        @NonNull
        @Override
        public Engine create() {
            return new NoopEngine();
        }
    }

    @NonNull
    @Override
    public Factory getFactory() {
        return new NoopFactory();
    }
}
