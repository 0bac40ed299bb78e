package webintercept;

/**
 * A page listener that claims links: a link shouldInterceptUrl accepts goes to interceptUrl and is
 * not loaded when interceptUrl handles it. The page callbacks do nothing, as in
 * intercept.UrlInterceptor.
 */
public interface UrlInterceptor extends intercept.UrlInterceptor {

    boolean shouldInterceptUrl(String url);

    boolean interceptUrl(String url);

    @Override
    default boolean shouldOverrideUrl(String url) {
        return shouldInterceptUrl(url) && interceptUrl(url);
    }

    @Override
    default boolean shouldHandleScheme(String scheme) {
        return true;
    }
}
