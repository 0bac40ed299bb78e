package commonres;

import com.solvilix.news.R;

/**
 * Common message string ids by name. Each field is the app's R string of the same name, so it stays a compile-time constant.
 */
public final class CommonStringIds {
    private CommonStringIds() {
    }

    public static final int common_text_msg_connect_exception = R.string.common_text_msg_connect_exception;
    public static final int common_text_msg_server_failure = R.string.common_text_msg_server_failure;
}
