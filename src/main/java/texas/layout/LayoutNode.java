package texas.layout;

import androidx.annotation.RestrictTo;

import measure.TextMeasurer;
import styles.TextAttributes;

/**
 * Layout节点
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LayoutNode {
    /**
     * 排版调用入口
     *
     * @param context 字体上下文
     * @param metrics 字体度量
     */
    void applyTo(TextMeasurer context, TextAttributes metrics);

    /**
     * The default does nothing. Override it when a node holds state that must be cleared.
     */
    default void reset() {}

}
