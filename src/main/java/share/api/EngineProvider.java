package share.api;

import androidx.annotation.NonNull;

/**
 * Supplies a factory, and the factory creates each Engine instance.
 */
public interface EngineProvider {
    // 创建一个 Engine 工厂实例
    @NonNull
    Factory getFactory();

    interface Factory {
        // 创建一个 Engine 实例
        @NonNull
        Engine create();
    }
}
