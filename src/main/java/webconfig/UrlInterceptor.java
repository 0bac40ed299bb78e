package webconfig;

/**
 * A page listener that only decides about links: routeUrl gives the link to the app's router,
 * interceptUrl handles what the router did not take; a link either takes is not loaded. The page
 * callbacks do nothing, as in intercept.UrlInterceptor.
 */
public interface UrlInterceptor extends intercept.UrlInterceptor {

    boolean routeUrl(String url);

    boolean interceptUrl(String url);

    @Override
    default boolean shouldOverrideUrl(String url) {
        return routeUrl(url) || interceptUrl(url);
    }

    @Override
    default boolean shouldHandleScheme(String scheme) {
        return true;
    }
}
