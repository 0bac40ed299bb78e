/*
 * Runs the note input and note list panel for a paragraph. open and openWithQuote reset the
 * editing state, set currentKey, and call refreshInput, which shows either the note being edited
 * or the cached draft. The input's onSend creates or updates the note on the io scheduler and
 * handles the result on the main thread. On success it clears the draft, sets isSaving, closes the
 * input, and shows the note in the fragment 300 ms later. Closing the input saves the draft
 * through NoteCache under the user id and currentKey. The permission loaded at construction gates
 * opening and editing, and setTopic supplies the topicId sent with each note.
 */
package com.solvilix.biz.reading.note;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.reading.R;
import com.solvilix.biz.reading.model.api.UGCTopic;
import com.solvilix.biz.reading.model.api.UserPermission;
import com.solvilix.biz.reading.model.biz.Note;
import com.solvilix.biz.reading.utils.PermissionDialogs;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;

import app.analytics2.EventReporter;
import app.common.ui.ErrorUtils;
import events.NoteSentEvent;
import events.NoteUpdateEvent;
import rx.Observable;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;

public class NotePanelController {

    public interface NotePanelListener {
        void onOpened();
        void onClosed();
        void onNoteSent(String paragraphId);
        void onNoteUpdated(String paragraphId);
        void onDraftChanged(String paragraphId);
        void onDragStarted();
    }

    private final BizActivity activity;
    private final long userId;
    private final NoteRemoteHelper noteHelper;
    private final NoteInputHelper panelPresenter;
    private final NoteFragment fragment;
    private DragPanelLayout dragPanel;

    private final Handler handler = new Handler();
    private final NoteCache cache = NoteCache.getInstance();
    private NotePanelListener listener;

    private boolean inputEnabled = true;

    /**
     * While true, cacheDraft skips saving, so text that was just sent isn't stored again as a
     * draft.
     */
    private boolean isSaving = false; // 用于检测是否更新了笔记
    private String topicId;
    /**
     * Paragraph id of the open input. It keys drafts, sends and updates, and it is null until open
     * or openWithQuote sets it.
     */
    private String currentKey; // 笔记编辑中需要使用的key

    /**
     * Input padding top, measured after the first layout and passed to expandBy when the list is
     * shown.
     */
    private int scrollPosition;

    /**
     * Page index sent with new and updated notes.
     */
    private int cursor = 0;
    private String quoteText = "";
    private CharSequence quoteSequence = "";
    private String defaultTitle = "小旗子";
    private Note editingNote;

    private UserPermission permission;

    /**
     * When the note fragment isn't in the layout, the constructor stops before wiring the panel
     * and loading permission, and open and openWithQuote return early.
     */
    public NotePanelController(BizActivity activity, boolean isBookMode) {
        this.activity = activity;
        this.userId = UserHelper.getUserId(activity);
        this.noteHelper = new NoteRemoteHelper(isBookMode, activity);
        this.panelPresenter = new NoteInputHelper(activity);
        this.panelPresenter.setListener(new NoteInputHelper.OnNoteInputListener() {
            @Override
            public void onSend(@Nullable Note note, @NotNull String content, @NotNull String ugcTopic) {
                // Empty content shows a toast and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    activity.showToast("请输入笔记");
                    return;
                }

                // A note passed back by the input means editing, so its id is updated. Otherwise a
                // new note is created. Both use currentKey as the paragraph.
                if (note != null) {
                    updateNote(note.getId(), currentKey, ugcTopic, content);
                } else {
                    sendNote(currentKey, ugcTopic, content);
                }
            }

            @Override
            public void onTagChanged(@Nullable String paragraphId) {
                if (NotePanelController.this.listener != null) {
                    NotePanelController.this.listener.onDraftChanged(paragraphId);
                }
            }
        });

        this.fragment = (NoteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.article_note_fragment);
        if (fragment == null) {
            return;
        }

        fragment.setRemoteHelper(noteHelper);
        fragment.setActionListener(new NoteFragment.NoteActionListener() {
            @Override
            public void onNoteSelected(Note note) {
                // A handled permission problem stops here, leaving the input unchanged.
                if (PermissionDialogs.handlePermissions(activity, permission, noteHelper.getUgcPermission())) {
                    return;
                }

                // Sets the edited note before refreshInput, so the input shows that note's text
                // instead of a draft.
                collapsePanel();
                editingNote = note;
                refreshInput();
            }

            @Override
            public void onNoteChanged(Note note) {
            }

            @Override
            public void onEditRequested() {
                if (PermissionDialogs.handlePermissions(activity, permission, noteHelper.getUgcPermission())) {
                    return;
                }

                collapsePanel();

                // Clears the quote and edited note, so refreshInput shows the paragraph's cached
                // draft with an empty quote.
                editingNote = null;
                quoteText = "";
                quoteSequence = "";
                defaultTitle = "笔记列表";
                refreshInput();
            }

            @Override
            public void onCloseRequested(View v) {
                collapsePanel();
            }
        });

        this.dragPanel = (DragPanelLayout) activity.findViewById(R.id.article_drag_panel_layout);
        this.dragPanel.setOnDragChangeListener(new DragPanelLayout.DragStateListener() {
            @Override
            public void onPanelOpened() {
            }

            @Override
            public void onDragSettled() {
            }

            // Reports a closed drag panel through onDragStarted.
            @Override
            public void onPanelClosed() {
                if (listener != null) {
                    listener.onDragStarted();
                }
            }
        });
        // Posted so it runs after layout, when the input padding can be measured. currentKey is
        // still null at that point, so NoteCache's blank-id guards make the draft save a no-op.
        this.dragPanel.post(new Runnable() {
            @Override
            public void run() {
                scrollPosition = panelPresenter.getInputPaddingTop();
                collapsePanel();
                closeInput();
            }
        });

        loadPermission();
    }

    private void clearCache(String key) {
        cache.removeNote(userId, key);
    }

    /**
     * A true argument (list mode) hides the input, saving its draft; false collapses the drag
     * panel.
     */
    private void togglePanel(boolean isShow) {
        if (isShow) {
            closeInput();
        } else {
            collapsePanel();
        }
    }

    private void collapsePanel() {
        dragPanel.collapse();
    }

    // keeps the current draft, then hides the input
    private void closeInput() {
        // Saves before hiding so the text is still readable. An empty input removes the stored
        // draft.
        cacheDraft(currentKey);
        panelPresenter.hideInput();
    }

    private void loadTopics(String paragraphId) {
        // On errors the stream emits null instead of failing, so onSuccess runs with null topics.
        noteHelper.fetchUGCTopics(paragraphId)
            .onErrorResumeNext(NotePanelController::emptyOnError)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(activity, new SBRespHandler<List<UGCTopic>>() {
                @Override
                public void onSuccess(List<UGCTopic> topics) {
                    panelPresenter.setTopics(topics);
                }

                @Override
                public void onFailure(Throwable error) {
                    activity.showToast(ErrorUtils.getErrorMessage(error));
                }
            }));
    }

    /**
     * On success, stores the permission that later checks pass to PermissionDialogs.
     */
    private void loadPermission() {
        noteHelper.fetchUserPermission()
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(activity, new SBRespHandler<UserPermission>() {
                @Override
                public void onSuccess(UserPermission permission) {
                    NotePanelController.this.permission = permission;
                }
            }));
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Raw Observable, so it fits the typed chain in loadTopics.
     */
    private static Observable emptyOnError(Throwable t) {
        return Observable.just(null);
    }

    /**
     * Upserts the note into the fragment. A new note half-expands the panel; an updated one
     * restores the earlier expansion.
     */
    private void showNote(Note note, boolean isNewNote) {
        fragment.upsertNote(note);
        fragment.setParagraphId(note.getParagraphId());
        if (isNewNote) {
            dragPanel.expandHalf();
        } else {
            dragPanel.restoreExpanded();
        }

    }

    /**
     * Drafts are keyed by the given paragraph id, normally currentKey.
     */
    private void cacheDraft(String paragraphId) {
        if (isSaving) {
            return;
        }

        String text = panelPresenter.getInputText();
        if (StringUtils.isEmpty(text)) {
            cache.removeNote(userId, paragraphId);
        } else {
            cache.saveNote(userId, paragraphId, text);
        }
    }

    /**
     * Takes topicId, cursor, quoteText and defaultTitle from the fields as they are at call time.
     * Results are ignored once the activity is finishing.
     */
    private void sendNote(String paragraphId, String ugcTopic, String content) {
        activity.showProgressDialog();
        noteHelper.createNote(topicId, paragraphId, ugcTopic, content, cursor, quoteText, defaultTitle)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(activity, new SBRespHandler<Note>() {
                @Override
                public void onSuccess(Note note) {
                    if (isActivityAlive()) {
                        activity.dismissProgressDialog();
                        // Cleared for the sent paragraph even if the user has since opened another
                        // one.
                        clearCache(paragraphId);

                        // The input is updated only when it still shows the paragraph that was
                        // sent. listener and the event report fire either way.
                        if (StringUtils.equals(currentKey, paragraphId)) {
                            // Set before closeInput below, so its cacheDraft calls skip the text
                            // that was just sent until refreshInput shows new text.
                            isSaving = true;
                            editingNote = note;
                            closeInput();
                            showNoteDelayed(note, true);
                            activity.showToast("笔记发送成功!");
                        }

                        if (listener != null) {
                            listener.onNoteSent(paragraphId);
                        }
                        EventReporter.reportEvent(new NoteSentEvent(paragraphId));
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    if (isActivityAlive()) {
                        activity.dismissProgressDialog();

                        // Forbidden errors get the permission dialog; anything else shows the
                        // error message.
                        if (!PermissionDialogs.handleForbiddenError(activity, error)) {
                            activity.showToast(ErrorUtils.getErrorMessage(error));
                        }
                    }
                }
            }));
    }

    private void showNoteDelayed(Note note, boolean isNewNote) {
        if (fragment == null) {
            return;
        }

        // Shown after 300 ms, giving the input time to close first.
        handler.postDelayed(() -> showNote(note, isNewNote), 300);
    }

    /**
     * The scrollPosition parameter shadows the field. expandBy gets the caller's value first and
     * the measured input padding second.
     */
    private void showNoteList(String paragraphId, int scrollPosition) {
        if (fragment == null) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.updateParagraphId(paragraphId);
                // Posted after 300 ms, like showNoteDelayed.
                dragPanel.expandBy(scrollPosition, NotePanelController.this.scrollPosition);
            }
        }, 300);
    }

    public void refreshInput() {
        // An edited note shows its own text. A new note shows the cached draft, or "" when none
        // exists, plus the current quote. The new text is the user's again, so drafts are kept.
        isSaving = false;
        if (editingNote != null) {
            panelPresenter.showNoteEdit(editingNote);
        } else {
            String noteText = cache.readNote(userId, currentKey);
            panelPresenter.showNewNoteInput(noteText);

            panelPresenter.setQuoteContent(quoteSequence);
        }
    }

    /**
     * Mirrors sendNote, but passes the note id and no quote or title, and keeps the panel's
     * earlier expansion.
     */
    private void updateNote(String id, String paragraphId, String ugcTopic, String content) {
        activity.showProgressDialog();
        noteHelper.updateNote(topicId, id, paragraphId, ugcTopic, content, cursor)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(activity, new SBRespHandler<Note>() {
                @Override
                public void onSuccess(Note note) {
                    if (isActivityAlive()) {
                        activity.dismissProgressDialog();
                        clearCache(paragraphId);

                        if (StringUtils.equals(currentKey, paragraphId)) {
                            // Set before closeInput for the same reason as in sendNote: the
                            // updated text must not be stored as a draft.
                            isSaving = true;
                            editingNote = note;
                            closeInput();
                            showNoteDelayed(note, false);
                            activity.showToast("笔记更新成功!");
                        }

                        if (listener != null) {
                            listener.onNoteUpdated(paragraphId);
                        }
                        EventReporter.reportEvent(new NoteUpdateEvent());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    if (isActivityAlive()) {
                        activity.dismissProgressDialog();

                        if (!PermissionDialogs.handleForbiddenError(activity, error)) {
                            activity.showToast(ErrorUtils.getErrorMessage(error));
                        }
                    }
                }
            }));
    }

    /**
     * Saves the draft before collapsing, then reports the close.
     */
    public void reset() {
        closeInput();
        collapsePanel();
        if (listener != null) {
            listener.onClosed();
        }
    }

    /**
     * True only when the drag panel is not expanded and the input is hidden.
     */
    public boolean canClose() {
        return !dragPanel.isExpanded() && !panelPresenter.isInputVisible();
    }

    /**
     * Does nothing before the first permission load. Reloads only while the permission reports no
     * bound phone.
     */
    public void refreshPermissionIfNeeded() {
        if (permission == null) {
            return;
        }

        if (!permission.boundPhone) {
            loadPermission();
        }
    }

    /**
     * Also loads that topic's UGC topics into the input.
     */
    public void setTopic(String id) {
        topicId = id;

        loadTopics(id);
    }

    /**
     * Returns this so calls can be chained.
     */
    public NotePanelController setListener(NotePanelListener listener) {
        this.listener = listener;
        return this;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
        if (panelPresenter != null) {
            panelPresenter.setHintEnabled(enabled);
        }
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * The selected page index is what later notes report as their source.
     */
    public void onPageSelected(int position) {
        setCursor(position);
    }

    /**
     * Panel state and fields are reset before the permission check. In list mode no check is made.
     * A refused check reports onClosed and returns, so onOpened is not sent.
     */
    public void open(String paragraphId, boolean isNoteList, int scrollPosition) {
        if (fragment == null) {
            return;
        }

        // Hides the input first, which saves the previous paragraph's draft under the old
        // currentKey before it changes.
        togglePanel(isNoteList);
        editingNote = null;
        currentKey = paragraphId;
        quoteText = "";
        quoteSequence = "";
        defaultTitle = "小旗子";

        fragment.reset();

        // List mode shows the notes after 300 ms; input mode shows the cached draft for this
        // paragraph.
        if (isNoteList) {
            showNoteList(paragraphId, scrollPosition);
        } else {
            if (PermissionDialogs.handlePermissions(activity, permission, noteHelper.getUgcPermission())) {
                if (listener != null) {
                    listener.onClosed();
                }
                return;
            }
            refreshInput();
        }

        if (listener != null) {
            listener.onOpened();
        }
    }

    public void openForLongPress(String paragraphId, String text, CharSequence originText) {
        openWithQuote(paragraphId, text, originText, "长按弹窗");
    }

    /**
     * Checks permission before changing any state, so a refusal leaves the previous input
     * untouched.
     */
    public void openWithQuote(String paragraphId, String text, CharSequence originText, String defaultTitle) {
        if (fragment == null) {
            return;
        }

        if (PermissionDialogs.handlePermissions(activity, permission, noteHelper.getUgcPermission())) {
            return;
        }

        // Collapses the list panel, since this path always opens the input.
        togglePanel(false);
        editingNote = null;
        currentKey = paragraphId;
        quoteText = text == null ? "" : text;
        quoteSequence = originText == null ? "" : originText;
        // An empty or null title falls back to the long-press title, as does an empty quote to "".
        this.defaultTitle = TextUtils.isEmpty(defaultTitle) ? "长按弹窗" : defaultTitle;

        fragment.reset();

        refreshInput();

        if (listener != null) {
            listener.onOpened();
        }
    }
}
