/*
 * Screen where the user writes or edits a note on a passage of an article or book. createIntent
 * packs the arguments into extras, and onCreate unpacks them, renders the passage and fills the
 * input from a saved draft or the existing note. Choosing the send item posts the text through
 * BookApi or NoteApi, depending on isBookNote, and maps the reply to the note text. On success it
 * deletes the draft, posts a NoteEditEvent and finishes. Until then, onStop keeps a per-user,
 * per-paragraph draft in NoteDraftStore unless the note was already sent.
 */
package com.solvilix.news.records.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.api.service.NoteApi;
import com.solvilix.news.common.draft.NoteDraftStore;
import com.solvilix.news.common.model.ReadingNote;
import com.solvilix.news.common.readingmodel.api.UserBookNoteInfo;
import com.solvilix.news.misc.event.NoteEditEvent;
import com.solvilix.ui.cview.ExpandableTextView;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 写笔记
 */
public class WriteNoteRecordActivity extends NewsActivity {

  /**
   * Arguments for createIntent. layoutPos defaults to -1 and is returned unchanged in the
   * NoteEditEvent.
   */
  public static class NoteRecordArgs {
    public int layoutPos = -1;
    public String noteId;
    public String paraId;
    public String noteContent;
    public String articleContent;
    public String articleId;
    public boolean isBookNote;
  }

  ExpandableTextView articleView;
  EditText noteInput;

  private int layoutPos;
  private long userId;
  private String paraId;
  private String noteId;
  private boolean isBookNote;
  private String articleId;
  /**
   * Drafts are keyed by (userId, paraId), so each user keeps one draft per paragraph.
   */
  private NoteDraftStore noteDraftStore = NoteDraftStore.getInstance();
  /**
   * Set only after a successful send. It stops saveDraft from writing the text back after the
   * draft was deleted, since finish() still leads to onStop.
   */
  private boolean saved = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_write_note_record);
    articleView = (ExpandableTextView) findViewById(R.id.write_note_article);
    noteInput = (EditText) findViewById(R.id.write_note_note_input);

    // These extra keys must match the ones written in createIntent. Missing extras give -1, false
    // or null.
    Intent intent = getIntent();
    layoutPos = intent.getIntExtra("layout_pos", -1);
    paraId = intent.getStringExtra("para_id");
    noteId = intent.getStringExtra("note_id");
    articleId = intent.getStringExtra("article_id");
    isBookNote = intent.getBooleanExtra("is_book_note", false);
    String articleContent = intent.getStringExtra("article_content");
    String noteContent = intent.getStringExtra("note_content");

    // init ui
    articleView.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
    // A null or blank passage is shown as empty text; otherwise its HTML markup is rendered.
    String trimArticle = StringUtils.trim(articleContent);
    articleView.setContent(Html.fromHtml(StringUtils.isBlank(trimArticle) ? "" : trimArticle), false);
    userId = UserHelper.getUserId(this);
    // A saved draft wins over the note passed in. For example, with draft "abc" and note_content
    // "xyz", the input shows "abc" with the cursor at 3.
    String text = noteDraftStore.getDraft(userId, paraId);
    if (StringUtils.isNotBlank(text)) {
      noteInput.setText(text);
      noteInput.setSelection(text.length());
    } else {
      if (StringUtils.isNotBlank(noteContent)) {
        noteInput.setText(noteContent);
        noteInput.setSelection(noteContent.length());
      } else {
        noteInput.setText("");
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    saveDraft();
  }

  private void saveDraft() {
    if (saved) {
      return;
    }
    String noteContent = noteInput.getText().toString();
    // Blank input deletes any stored draft instead of saving whitespace, so the next visit falls
    // back to note_content.
    if (StringUtils.isNotBlank(noteContent)) {
      noteDraftStore.saveDraft(userId, paraId, noteContent);
    } else {
      noteDraftStore.removeDraft(userId, paraId);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.actionbar_write_note, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  @SensorsDataInstrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    // The null check guards getText(); blank text is still sent.
    if (item.getItemId() == R.id.send && noteInput.getText() != null) {
      Observable observable;
      String input = noteInput.getText().toString();
      showProgressDialog();
      if (isBookNote) {
        // Book notes also need the article and paragraph ids besides noteId. Each flatMap
        // reference resolves to the toObservable overload that matches that API's reply type,
        // leaving an Observable of the note text.
        observable = BookApi.getInstance(this).sendBookNote(articleId, paraId, noteId, input).flatMap(WriteNoteRecordActivity::toObservable);
      } else {
        observable = NoteApi.getInstance(this).sendNote(noteId, input).flatMap(WriteNoteRecordActivity::toObservable);
      }
      // Network work runs on the io scheduler and callbacks run on the main thread.
      // bindUntilEvent(DESTROY) unsubscribes if the activity is destroyed first, so no callback
      // runs against a destroyed screen.
      observable.subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new SBRespHandler<String>() {
            @Override
            public void onSuccess(String data) {
              onSendSuccess(data);
            }

            // The event carries the content returned by the server rather than the typed input,
            // together with layoutPos and noteId.
            public void onSendSuccess(String noteContent) {
              // This flag must be set before finish() leads to onStop, so that saveDraft does not
              // re-store the text whose draft is removed below.
              saved = true;
              dismissProgressDialog();
              showToast("发送成功");
              noteDraftStore.removeDraft(userId, paraId);
              NoteEditEvent event = new NoteEditEvent();
              event.content = noteContent;
              event.layoutPos = layoutPos;
              event.noteId = noteId;
              EventBusUtils.post(event);
              finish();
            }

            @Override
            public void onFailure(RespException e) {
              dismissProgressDialog();
              // handleRespException gets the first chance at the error; only if it returns false
              // is the raw message shown as a toast.
              if (!WriteNoteRecordActivity.this.handleRespException(e)) {
                showToast(e.getMessage());
              }
            }
          });
      // The menu item is tracked on both paths: after the send is started and after default
      // handling.
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return true;
    }
    boolean selected = super.onOptionsItemSelected(item);
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    return selected;
  }

  /**
   * Overloads used by the flatMap calls above; each wraps only the note text in a one-item
   * Observable.
   */
  private static Observable toObservable(UserBookNoteInfo t) {
    return Observable.just(t.getContent());
  }

  private static Observable toObservable(ReadingNote t) {
    return Observable.just(t.content);
  }

  public static Intent createIntent(Context context, NoteRecordArgs args) {
    Intent intent = new Intent(context, WriteNoteRecordActivity.class);
    intent.putExtra("layout_pos", args.layoutPos);
    intent.putExtra("para_id", args.paraId);
    intent.putExtra("note_id", args.noteId);
    intent.putExtra("article_content", args.articleContent);
    intent.putExtra("note_content", args.noteContent);
    intent.putExtra("is_book_note", args.isBookNote);
    intent.putExtra("article_id", args.articleId);
    return intent;
  }
}
