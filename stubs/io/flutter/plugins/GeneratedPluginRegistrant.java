// Stand-in for the Flutter engine's v1 embedding (not served by any registry): no Dart runs; the view is empty.
// The tree has no Flutter plugins, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
