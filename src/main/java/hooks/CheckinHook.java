package hooks;

import com.solvilix.lib.runtime.ui.Renderable;

import router.UrlHandler;

/**
 * The check-in module's url hook, registered with UrlRouter. No check-in url is known to it, so
 * every url passes on to the handlers.
 */
public class CheckinHook extends UrlHandler {

    @Override
    public boolean canHandle(Renderable renderable, String url) {
        return false;
    }

    @Override
    public boolean handle(Renderable renderable, String url) {
        return false;
    }
}
