/*
 * Contract for a recording and recognition engine: a listener is set, availability is checked,
 * then start runs with text, language and fixed keywords. The listener receives errors and partial
 * and final results, and onReady does nothing unless overridden.
 */
package share.api;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

public interface Engine {
    void setListener(EngineListener2 listener);

    // 是否可用
    boolean isAvailable(Context context);

    // 开始录音和识别
    // text 待识别的文本
    // language 语言
    // keywords 固定的识别短语
    void start(Context context, String text, String language, List<String> keywords);

    interface EngineListener2 {
        void onError(String feature, int code, String message, @Nullable Throwable throwable);

        default void onReady() {
        }

        void onPartialResult(String result);

        void onResult(String result);
    }
}
