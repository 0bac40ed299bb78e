/*
 * Gives the evaluation icon drawables static Java names: ten ints, five marked empty and five
 * marked filled, each copied from the app's R.drawable field of the same name. The class holds no
 * state, so callers just read the fields.
 */
package res;

import com.solvilix.news.R;

/**
 * Drawable ids by name. Each field is the app R drawable of the same name, so it stays a compile-time constant.
 */
public final class ResourceDrawables {

    /**
     * Private, so the holder is never instantiated and only its static fields are used.
     */
    private ResourceDrawables() {
    }

    /**
     * Each empty icon numbered 1 to 5 has a filled counterpart further down with the same numeric
     * suffix.
     */
    public static final int biz_tp_base_icon_evaluate_empty_1 = R.drawable.biz_tp_base_icon_evaluate_empty_1;
    public static final int biz_tp_base_icon_evaluate_empty_2 = R.drawable.biz_tp_base_icon_evaluate_empty_2;
    public static final int biz_tp_base_icon_evaluate_empty_3 = R.drawable.biz_tp_base_icon_evaluate_empty_3;
    public static final int biz_tp_base_icon_evaluate_empty_4 = R.drawable.biz_tp_base_icon_evaluate_empty_4;
    public static final int biz_tp_base_icon_evaluate_empty_5 = R.drawable.biz_tp_base_icon_evaluate_empty_5;
    /**
     * The filled icons share the empty icons' numbering, so the same suffix picks the matching
     * pair.
     */
    public static final int biz_tp_base_icon_evaluate_filled_1 = R.drawable.biz_tp_base_icon_evaluate_filled_1;
    public static final int biz_tp_base_icon_evaluate_filled_2 = R.drawable.biz_tp_base_icon_evaluate_filled_2;
    public static final int biz_tp_base_icon_evaluate_filled_3 = R.drawable.biz_tp_base_icon_evaluate_filled_3;
    public static final int biz_tp_base_icon_evaluate_filled_4 = R.drawable.biz_tp_base_icon_evaluate_filled_4;
    public static final int biz_tp_base_icon_evaluate_filled_5 = R.drawable.biz_tp_base_icon_evaluate_filled_5;
}
