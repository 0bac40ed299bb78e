package router;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * Opens the urls it knows natively. Registered with UrlRouter.
 */
public abstract class UrlHandler {

    public abstract boolean canHandle(Renderable renderable, String url);

    /**
     * Returns whether the url was handled.
     */
    public abstract boolean handle(Renderable renderable, String url);
}
