package com.solvilix.biz.reading.book.article;

/**
 * Which features and menu buttons the article screen offers. Everything starts on; a screen turns
 * features off by overriding DictArticleActivity.createViewState, and the view turns off the ones
 * an article does not allow.
 */
public class DisplayState {
    public boolean bilingualAudioEnabled = true;
    public boolean aiExplainEnabled = true;
    public boolean analysisEnabled = true;
    public boolean noteEnabled = true;
    public boolean shareEnabled = true;

    public boolean listenVisible = true;
    public boolean interpretationVisible = true;
    public boolean wordsFilterVisible = true;
    public boolean notebookVisible = true;
    public boolean handBookVisible = true;
    public boolean nightModeVisible = true;
}
