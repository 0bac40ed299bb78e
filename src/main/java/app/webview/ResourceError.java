/*
 * Engine-neutral description of a failed resource load: a numeric code plus text.
 */
package app.webview;

public interface ResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
