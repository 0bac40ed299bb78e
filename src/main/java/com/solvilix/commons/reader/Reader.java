/*
 * Base fragment for article readers that gets the article, render state and callbacks from its
 * hosting activity, which must implement the nested ReaderHolder interface. The holder is captured
 * in onAttach, so parse and the subclass hooks can use it only after attachment. parse turns the
 * holder's article markup into mContent for subclasses to work with.
 */
package com.solvilix.commons.reader;

import android.app.Activity;

import com.solvilix.app.BaseFragment;
import com.solvilix.commons.reader.article.ContentEn;
import com.solvilix.commons.reader.article.ContentParser;
import com.solvilix.commons.reader.article.RenderContext;
import com.solvilix.commons.reader.model.ArticleContent;
import com.solvilix.http.APIClient;
import com.solvilix.model.Word;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class Reader extends BaseFragment<APIClient> {

    protected ReaderHolder mHolder;

    protected ContentEn mContent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a message naming the
            // activity, rather than at its first use.
            mHolder = (ReaderHolder) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ReaderHolder");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void parse() {
        ContentParser p = new ContentParser();
        try {
            // Parse errors are only printed, so after a failure mContent keeps its previous value,
            // which is null if no parse has succeeded yet.
            mContent = p.parse(mHolder.getArticleContent().content);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    abstract public void renderContent();

    abstract public void renderMatch();

    abstract public void clearContent();

    abstract public void removeChoiceFromHolder();

    abstract public void wordAdded(Word word);

    public interface ReaderHolder {

        public ArticleContent getArticleContent();

        public Reader getReader();

        public RenderContext getRenderContext();

        public void onChoice(String word);

        public void onRemoveChoice();

        public int getBookId();

        public void onLoadFinish();

    }
}
