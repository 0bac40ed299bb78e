package wsdata;

import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.biz.reading.ws.model.VocabWrapper;

import java.util.List;

import vocab.WordTag;

/**
 * One result of a word search before it becomes a page: a special word, or a vocabulary with its
 * source (0 error, 1 word card, 2 AI definition only) and, on expanded loads, its examples and detail.
 */
public class WordSearchItem {
    public SpecialWordInfo specialWord;
    public VocabWrapper wrapper;
    public List<WordTag> exampleTags;
    public int vocabSource;
    public CharSequence content;
    public String aiDefinition;
    public VocabularyDetailRes detail;
}
