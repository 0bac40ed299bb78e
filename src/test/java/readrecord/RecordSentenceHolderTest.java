/*
 * Drives the read-record screen under Robolectric. A helper builds the sentence records, the
 * activity is launched with them, and the list is measured and laid out by hand so that its view
 * holders exist before any row is inspected. The test checks each row's text and which row shows
 * its action container. It then taps the second sentence and drains the main looper so the click's
 * work runs. Last, it reads both rows again through rowAt, because holders found before the tap
 * may have been rebound.
 */
package readrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.news.R;
import com.solvilix.news.article.read.record.ReadRecordActivity;
import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.article.read.vm.UserRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sentence-recording list: each sentence is a row, paragraphs are split by a divider, the
 * selected row shows its record button, and tapping another sentence moves the selection there.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSentenceHolderTest {

    /**
     * Every record shares article id rr1, the same id passed to createIntent. The audio path is
     * built from the sentence id, so each record carries its own path; for example, s2 gives
     * /nonexistent/s2.aac.
     */
    private static SentenceRecord sentence(String paragraphId, String sentenceId, String content) {
        SentenceRecord record = new SentenceRecord();
        record.articleId = "rr1";
        record.paragraphId = paragraphId;
        record.sentenceId = sentenceId;
        record.content = content;
        record.userRecord = new UserRecord();
        record.userRecord.audioFilePath = "/nonexistent/" + sentenceId + ".aac";
        return record;
    }

    /**
     * Scrolls to the position, then forces a fresh 1080×1920 measure and layout so the holder for
     * that adapter position is bound. findViewHolderForAdapterPosition returns null for a row that
     * is not laid out, and .itemView would then throw a NullPointerException.
     */
    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheSentencesAndMovesTheSelectionOnTap() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        ArrayList<SentenceRecord> sentences = new ArrayList<>();
        sentences.add(sentence("p1", "s1", "The river rose in spring."));
        sentences.add(sentence("p2", "s2", "The town moved uphill."));
        ReadRecordActivity activity = Robolectric.buildActivity(ReadRecordActivity.class,
                ReadRecordActivity.createIntent(RuntimeEnvironment.getApplication(), "rr1", false, sentences))
                .setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // Without an explicit measure and layout the list has no children yet, so the holder
        // lookups below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // sentence, divider, sentence, finish button
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 0 is the first sentence. It starts selected, so its action container is
        // expected to be visible.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("The river rose in spring.", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_actions_container).getVisibility());
        // The test uses position 2, not 1, because the divider between paragraphs p1 and p2 sits
        // at position 1.
        View second = rowAt(list, 2);
        assertEquals("The town moved uphill.", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.ll_actions_container).getVisibility());

        second.performClick();
        // Idling the main looper runs whatever the click posted, so the selection change is
        // applied before the rows are read again.
        shadowOf(Looper.getMainLooper()).idle();

        // Rows are fetched anew, since the adapter may have rebound or replaced the holders
        // captured before the tap.
        assertEquals(View.VISIBLE, rowAt(list, 2).findViewById(R.id.ll_actions_container).getVisibility());
        assertEquals(View.GONE, rowAt(list, 0).findViewById(R.id.ll_actions_container).getVisibility());
    }
}
