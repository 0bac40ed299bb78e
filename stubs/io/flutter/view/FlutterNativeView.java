// Stand-in for the Flutter engine's v1 embedding (not served by any registry): no Dart runs; the view is empty.
package io.flutter.view;

public class FlutterNativeView {
}
