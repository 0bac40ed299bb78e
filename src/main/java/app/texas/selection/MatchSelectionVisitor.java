/*
 * Selects the boxes that a BoxMatcher pairs with one reference box, and records whether any
 * pairing succeeded. Call configure before visiting and read isMatched afterwards. reset clears
 * the matcher, the reference and the flag together so the visitor can be reused.
 */
package app.texas.selection;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.BoxMatcher;

import texas.layout.Box;
import common.Bounds;

/**
 * 根据指定的 {@linkplain BoxMatcher} 和指定的 {@linkplain Box} 来选取满足条件的内容。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MatchSelectionVisitor extends SelectionVisitor {

    private BoxMatcher renderer;
    private Box node;
    private boolean matched = false;

    @Override
    public void reset() {
        super.reset();
        node = null;
        renderer = null;
        matched = false;
    }

    @Override
    protected boolean accepts(Box node, Bounds prevBounds, Bounds nodeBounds) {
        // The reference box is passed first and the visited box second. Once any box matches,
        // matched stays true until reset.
        boolean result = renderer.matches(this.node, node);
        if (result) {
            this.matched = true;
        }
        return result;
    }

    /**
     * 是否存在满足条件范围内的文本
     */
    public boolean isMatched() {
        return matched;
    }

    /**
     * 配置匹配条件
     *
     * @param renderer 用于配置匹配的 {@linkplain BoxMatcher} 实例
     * @param node     配置匹配的元素
     */
    public void configure(BoxMatcher renderer, Box node) {
        this.renderer = renderer;
        this.node = node;
    }

}
