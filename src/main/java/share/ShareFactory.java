/*
 * Provider whose factory builds a new sharer on every create call. Each sharer gets the app key
 * passed to this provider, which the inner creator reads through its enclosing instance.
 */
package share;

import androidx.annotation.NonNull;

import share.api.Engine;
import share.api.EngineProvider;

public class ShareFactory implements EngineProvider {
    private final EngineProvider.Factory creator = new ShareCreator();
    private final String appKey;

    public ShareFactory(String appKey) {
        this.appKey = appKey;
    }

    @NonNull
    @Override
    public Factory getFactory() {
        return creator;
    }

    public class ShareCreator implements EngineProvider.Factory {
        @NonNull
        @Override
        public Engine create() {
            return new XhsSharer(appKey);
        }
    }
}
