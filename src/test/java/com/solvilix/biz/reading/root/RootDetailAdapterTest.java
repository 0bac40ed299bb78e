/*
 * Checks that RootDetailAdapter binds a single vocab row for a word that shares a root, and that
 * taps on the row reach its RootDetailListener. The test builds one TYPE_VOCAB item from JSON,
 * binds it to a holder the adapter creates, and reads the word, definition and pronunciation
 * views. It then clicks the audio icon, clicks the add icon while the item is unselected, marks it
 * selected, rebinds, and clicks the add icon again. Actions appends a string for each callback, so
 * the last assertion checks which callbacks fired and in what order.
 */
package com.solvilix.biz.reading.root;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.reading.model.api.root.SingleRootVocab;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reading.vocab.VocabItemHolder;
import recycler.BaseViewHolder;
import recycler.ListItem;

/** Root/vocab rows: the words sharing a root, with the root marked and the notebook action. */
@RunWith(RobolectricTestRunner.class)
public class RootDetailAdapterTest {

    /**
     * onItemClick records nothing, so `calls` holds only the audio, word and notebook callbacks.
     */
    private static final class Actions implements RootDetailAdapter.RootDetailListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onItemClick(int position) { }
        @Override public void onVocabAction(int position, String vocabId) { calls.add("remove " + vocabId); }
        @Override public void onWordClick(int position, String word, String vocabId) { calls.add("open " + word + " " + vocabId); }
        /**
         * Only the audio name is recorded, so the assertion shows which accent the adapter chose:
         * transport_us from the us entry, not transport_uk.
         */
        @Override public void playAudio(ImageView view, String audioName, List<String> urls, AudioType audioType) { calls.add("play " + audioName); }
    }

    @Test
    public void showsTheWordsOfARoot() {
        // The row is inflated through this context, so the layout gets the app theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RootDetailAdapter adapter = new RootDetailAdapter(context);
        Actions actions = new Actions();
        adapter.setListener(actions);

        VocabItemHolder.VocabItem word = new VocabItemHolder.VocabItem(RootDetailAdapter.TYPE_VOCAB);
        word.setRoot("port");
        // The JSON has both a us and a uk audio entry, each with its own name and IPA. The
        // expected pronunciation is the us IPA wrapped in slashes.
        word.setVocab(Model.fromJson("{\"vocabulary_id\":\"v9\",\"word\":\"transport\",\"definition\":\"v. 运输\","
                + "\"audios\":[{\"us\":{\"name\":\"transport_us\",\"ipa\":\"trænsˈpɔrt\",\"urls\":[\"https://media.example/t.mp3\"]},"
                + "\"uk\":{\"name\":\"transport_uk\",\"ipa\":\"trænsˈpɔːt\",\"urls\":[\"https://media.example/t.mp3\"]}}]}",
                SingleRootVocab.class));
        word.setSelected(false);
        List<ListItem> items = new ArrayList<>();
        items.add(word);
        adapter.setItems(items);

        // The FrameLayout only serves as the parent for inflation and is never attached to
        // anything.
        BaseViewHolder<ListItem, RootDetailAdapter.RootDetailListener> holder =
                adapter.onCreateViewHolder(new FrameLayout(context), RootDetailAdapter.TYPE_VOCAB);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("transport", ((TextView) row.findViewById(R.id.root_tv_vocab_content)).getText().toString());
        assertEquals("v. 运输", ((TextView) row.findViewById(R.id.root_tv_vocab_defn)).getText().toString());
        assertEquals("/trænsˈpɔrt/", ((TextView) row.findViewById(R.id.root_tv_vocab_pron)).getText().toString());

        row.findViewById(R.id.root_iv_vocab_audio).performClick();
        // not in the notebook: the add icon opens the word; in the notebook it takes it out
        row.findViewById(R.id.root_iv_vocab_add).performClick();
        // The holder is bound again after the flag changes, so the add icon picks up the selected
        // state before the second click.
        word.setSelected(true);
        adapter.onBindViewHolder(holder, 0);
        row.findViewById(R.id.root_iv_vocab_add).performClick();
        // Expected order: the audio click, then the add icon while unselected, then the add icon
        // while selected.
        assertEquals("[play transport_us, open v9 transport, remove v9]", actions.calls.toString());
    }
}
