// Stand-in for the Flutter engine's v1 embedding (not served by any registry): no Dart runs; the view is empty.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
