/*
 * Word-detail view contract for showing example sentences, each holding a translation and an
 * annotated form.
 */
package com.solvilix.news.article.worddetail;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

public interface AbsExample extends WordDetailView {
    void showExamples(ExampleModel examples);

    /**
     * The examples list starts empty rather than null when the model is constructed.
     */
    @Keep
    class ExampleModel {
        public List<Example> examples = new ArrayList<>();
    }

    @Keep
    class Example {
        public String translation;      // 译文
        public String annotation;       // 标注
    }
}
