package converter;

import android.text.TextUtils;

import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;

/**
 * Turns an example sentence of the example-sentence API into the words model.
 */
public final class ExampleConverter {
    private ExampleConverter() {
    }

    /**
     * Null for a null item or one without English text.
     */
    public static ExampleSentence convert(V3ExampleSentenceApi.ExampleData data) {
        if (data == null || TextUtils.isEmpty(data.contentEn)) {
            return null;
        }
        ExampleSentence sentence = new ExampleSentence();
        sentence.setContent(data.contentEn);
        sentence.setCnTranslation(data.contentCn);
        return sentence;
    }
}
