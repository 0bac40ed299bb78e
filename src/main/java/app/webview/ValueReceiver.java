/*
 * Single-method callback that receives one value of type T.
 */
package app.webview;

public interface ValueReceiver<T> {
    void onReceiveValue(T value);
}
