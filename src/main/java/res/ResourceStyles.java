package res;

import com.solvilix.news.R;

/**
 * Style ids by name. Each field is the app R style of the same name, so it stays a compile-time constant.
 */
public final class ResourceStyles {

    private ResourceStyles() {
    }

    public static final int biz_tp_base_CommonEvaluationDialog = R.style.biz_tp_base_CommonEvaluationDialog;
    public static final int SolvilixBase_Dialog_NoTitle = R.style.SolvilixBase_Dialog_NoTitle;
}
