// Stand-in for the Flutter engine's v1 embedding (not served by any registry): no Dart runs; the view is empty.
package io.flutter.plugin.common;

public interface PluginRegistry {
    boolean hasPlugin(String pluginKey);

    Registrar registrarFor(String pluginKey);

    interface Registrar {
    }
}
