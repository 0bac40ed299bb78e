package vocab;

import android.content.Context;

import com.solvilix.bay.biz.words.model.ExampleSentence;

/**
 * An example sentence as a word-search panel shows it: the English text, whose vocab tags the
 * panel styles, and the Chinese translation.
 */
public class WordTag {
    private final String enText;
    private final String cnText;

    public WordTag(Context context, ExampleSentence sentence) {
        this.enText = sentence.getContent();
        this.cnText = sentence.getCnTranslation();
    }

    public String getEnText() {
        return enText;
    }

    public String getCnText() {
        return cnText;
    }
}
