/*
 * Shows a WordTipDialog in a plain activity themed with AppTheme, sets its tip text and button
 * label, and taps the button. The go-setting callback registered through configure must run once.
 * The test then applies compatMarkdown to the dialog's title view and checks that the
 * double-asterisk marks are removed and one bold StyleSpan is left.
 */
package app.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.biz.base.ktx.TextViewMarkdownKt;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** Words module: the word-study tip dialog with its "go to settings" action. */
@RunWith(RobolectricTestRunner.class)
public class WordTipDialogTest {

    @Test
    public void showsTheTipAndRunsTheSettingAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        WordTipDialog dialog = new WordTipDialog(activity);
        // A one-element array lets the Java lambda change the count.
        int[] wentToSettings = {0};
        // The callbacks are Kotlin function types, so each Java lambda has to return
        // Unit.INSTANCE.
        dialog.configure(callbacks -> {
            callbacks.onGoSetting(() -> {
                wentToSettings[0]++;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // The content is set before show, and the checks below read it back from the dialog's own
        // views.
        dialog.setContent(new SpannableString("今天还有 20 个单词要学"), "去设置");
        dialog.show();

        TextView tip = dialog.findViewById(R.id.pg_word_tip_tv_dialog_tip);
        Button button = dialog.findViewById(R.id.pg_word_tip_btn_go_setting);
        assertEquals("今天还有 20 个单词要学", tip.getText().toString());
        assertEquals("去设置", button.getText().toString());
        // One tap must call the go-setting callback exactly once.
        button.performClick();
        assertEquals(1, wentToSettings[0]);

        // the title's markdown bold marks become bold text
        TextView title = dialog.findViewById(R.id.pg_word_tip_tv_title);
        title.setText("每天 **20** 个");
        // compatMarkdown works on the text already on the view, so setText has to come first.
        TextViewMarkdownKt.compatMarkdown(title);
        assertEquals("每天 20 个", title.getText().toString());
        StyleSpan[] spans = ((Spanned) title.getText()).getSpans(0, title.getText().length(), StyleSpan.class);
        // Exactly one bold span is expected, for the single marked run.
        assertTrue(spans.length == 1 && spans[0].getStyle() == Typeface.BOLD);
    }
}
