package texas.layout;

import androidx.annotation.RestrictTo;

import font.FontContext;
import ui.FontMetrics;

/**
 * Layout节点
 */
@RestrictTo
public interface LayoutNode {
    /**
     * 排版调用入口
     *
     * @param context 字体上下文
     * @param metrics 字体度量
     */
    void applyTo(FontContext context, FontMetrics metrics);

    /**
     * The default does nothing. Override it when a node holds state that must be cleared.
     */
    default void reset() {}

}
