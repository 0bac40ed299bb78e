/*
 * Locates content by book, paragraph and article IDs; language 0 means English, which is what
 * isEnLanguage checks.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class Source {
    public String sourceName;
    public String bookId;
    public String paragraphId;
    public String articleId;

    public int language; //0:en,1:cn
    public boolean displayLanguage;

    public boolean isEnLanguage() {
        return language == 0;
    }
}
