package app.renderer;

import com.solvilix.lib.texas.renderer.selection.SelectionMethod;

/**
 * Setters that style and place a selection highlight: colour, alpha, enabled state, visibility,
 * the interaction method, and rectangle bounds given as x, x2, y, y2 plus a radius-like value r.
 */
public interface SelectionRenderer {
    /**
     *
     * 颜色
     */
    void setColor(int color);

    /**
     *
     * 透明度
     */
    void setAlpha(int alpha);

    /**
     *
     * 是否启用
     */
    void setEnable(boolean enable);

    /**
     *
     * 可见性
     */
    void setVisibility(int visibility);

    /**
     *
     * 交互方式
     */
    void setSelectionMethod(SelectionMethod selectionMethod);


    /**
     *
     * 矩形框边界
     */
    void setRectBounds(float x, float x2, float y, float y2, float r);
}
