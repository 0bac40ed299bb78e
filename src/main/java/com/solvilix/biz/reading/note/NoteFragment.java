/*
 * Lists the notes for one paragraph in a paged list that a PagedLoader fills through
 * NoteRemoteHelper; a refresh replaces the rows and a load-more appends them. shownIds drops notes
 * already shown on earlier pages, and notesById maps each row back to its full Note for edit
 * callbacks. Row actions coming from NoteAdapter are handled here: vote toggle, copy on long
 * press, report menu, avatar, topic and edit. Close, edit and "first note is the current user's"
 * events go to NoteActionListener. upsertNote updates a row in place, or inserts it at the top and
 * raises the count in the title. onCreateView must run, and setRemoteHelper be called, before ids
 * are set or notes are upserted.
 */
package com.solvilix.biz.reading.note;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.android.BaseFragment;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.UGCTopic;
import com.solvilix.biz.reading.model.biz.Note;
import com.solvilix.biz.reading.utils.HomepageIntents;
import com.solvilix.biz.reading.utils.ReportMenuHelper;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.FragmentEvent;

import kotlin.jvm.functions.Function0;

import logging.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.apache.commons.lang.StringUtils;

import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

import paging.PagedLoader;
import recycler.LoadMoreListener;

import app.resources2.DimenIds;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;


public class NoteFragment extends BaseFragment {
    /**
     * Its text holds the note count in parentheses; bindPage writes it and upsertNote parses it
     * back to add one.
     */
    private TextView countTitle;
    /**
     * Captured in onAttach; onCreateView and every click handler read it.
     */
    private Context context;
    private LoadingRecyclerView noteList;
    private NoteAdapter noteAdapter;
    private View editButton;
    private NoteActionListener actionListener;
    /**
     * An empty string means no paragraph is set. requestPage reads this on every page load.
     */
    private String paragraphId = "";
    /**
     * Ids already placed in the adapter, used to drop duplicates across pages. Cleared on every
     * refresh and on reset.
     */
    private Set<String> shownIds = new HashSet<>();
    /**
     * The full Note for each listed id, so onEditClick can turn a row back into a Note. Cleared on
     * refresh.
     */
    private final Map<String, Note> notesById = new HashMap<>();
    private NoteRemoteHelper remoteHelper;
    /**
     * onDestroy unsubscribes every entry that is still active.
     */
    private Set<Subscription> subscriptions = new HashSet<>();
    //点赞请求中的笔记id
    private Set<String> votingIds = new HashSet<>();
    /**
     * Drives the list's paging: each page request fetches the current paragraphId at the given
     * index, a refresh replaces the rows and a load-more appends them.
     */
    private LoadMoreListener loadMoreCallback = new PagedLoader<Page<Note>>() {
        @Override
        protected Observable<Page<Note>> requestPage(int pageIndex) {
            return remoteHelper.fetchNotesByParaId(paragraphId, pageIndex);
        }

        @Override
        protected void onLoadMore(Page<Note> data) {
            bindPage(data, false);
        }

        @Override
        protected void onRefresh(Page<Note> data) {
            // Every refresh shows the edit button and reports the first note to the listener, or
            // null when that note isn't the current user's.
            Note targetNote = firstNoteOf(data);
            editButton.setVisibility(View.VISIBLE);
            if (actionListener != null) {
                actionListener.onNoteChanged(targetNote);
            }
            bindPage(data, true);
        }

        @Override
        protected boolean isEmpty(Page<Note> page) {
            return page == null || page.objects == null || page.objects.isEmpty();
        }
    };

    /**
     * Returns an empty list for null or empty input; otherwise it keeps the order one to one.
     */
    private List<NoteAdapter.NoteItem> toAdapterItems(List<Note> notes) {
        if (notes == null || notes.isEmpty()) {
            return Collections.emptyList();
        }
        List<NoteAdapter.NoteItem> adapterItems = new ArrayList<>();
        for (Note note : notes) {
            adapterItems.add(toAdapterItem(note));
        }
        return adapterItems;
    }

    /**
     * Only the first note is checked: if its user id differs from the current user's, null is
     * returned even when a later note belongs to that user.
     */
    private Note firstNoteOf(Page<Note> page) {
        if (page == null || page.objects == null || page.objects.size() <= 0) {
            return null;
        }
        Note note = page.objects.get(0);
        if (TextUtils.equals(UserHelper.getUserIdString(context), note.getUserId())) {
            return note;
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    private void bindPage(Page<Note> page, boolean refreshAll) {
        List<Note> uniqueNotes = new ArrayList<>();
        if (refreshAll) {
            shownIds.clear();
            notesById.clear();
            countTitle.setText(String.format("笔记(%d)", page.total));
        }
        Observable.from(page.objects)
                .filter(note -> isUnseen(note))
                .subscribe(note -> collectUnseen(uniqueNotes, note));
        if (refreshAll) {
            noteAdapter.setItems(toAdapterItems(uniqueNotes));
        } else {
            noteAdapter.appendItems(toAdapterItems(uniqueNotes));
        }
    }

    /**
     * Null notes and ids already in shownIds are rejected.
     */
    private Boolean isUnseen(Note note) {
        return note != null && !shownIds.contains(note.getId());
    }

    /**
     * Records the note in both dedup structures as it is kept, so a repeat within the same page is
     * filtered too.
     */
    private void collectUnseen(List<Note> result, Note note) {
        shownIds.add(note.getId());
        notesById.put(note.getId(), note);
        result.add(note);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        if (actionListener != null) {
            actionListener.onCloseRequested(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEditClick(View v) {
        if (actionListener != null) {
            actionListener.onEditRequested();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows a small dialog with a copy item that puts the note text on the clipboard as plain
     * text. Every way of dismissing the dialog clears the adapter's selection. The window is set
     * after show() to a transparent background, with its width equal to the width97 dimension plus
     * the decor view's side padding, so the content itself is exactly that dimension wide.
     */
    private void showCopyDialog(String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(ReadingResourceIds2.biz_reading_dialog_article_report, null);
        View copyView = dialogView.findViewById(ViewIds.tv_article_menu_copy);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                showToast("笔记已复制到剪切板");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                noteAdapter.clearSelection();
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(ReadingResourceIds.biz_reading_color_transparent);
            View view = window.getDecorView();
            int leftPadding = view.getPaddingLeft();
            int rightPadding = view.getPaddingRight();
            window.setLayout(context.getResources().getDimensionPixelSize(DimenIds.width97) + leftPadding + rightPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void openWebPage(String targetUrl) {
        startActivity(new WebIntentBuilder(context)
                .withListener(DefaultWebViewListener.class)
                .withUrl(targetUrl)
                .build());
    }

    /**
     * A null note yields an item with all fields left at their defaults. A missing topic gives
     * empty strings for the three topic fields; tagName holds the topic's URL.
     */
    private NoteAdapter.NoteItem toAdapterItem(Note note) {
        NoteAdapter.NoteItem noteItem = new NoteAdapter.NoteItem();
        if (note != null) {
            noteItem.avatarUrl = note.getAvatar();
            noteItem.content = note.getContent();
            noteItem.isLiked = note.getVoted();
            noteItem.voteCount = note.getVoteAmount();
            noteItem.noteId = note.getId();
            noteItem.userName = note.getNickname();
            noteItem.userId = note.getUserId();
            noteItem.moreTargetId = note.getReportUrl();
            noteItem.isMember = note.isBigmember();
            noteItem.auditStatus = note.getStatus();
            UGCTopic topic = note.getTopic();
            noteItem.tagId = (topic != null ? topic.getId() : "");
            noteItem.topicName = (topic != null ? topic.getDisplayTitle() : "");
            noteItem.tagName = (topic != null ? topic.getTopicUrl() : "");
            noteItem.quoteText = note.getQuoteContent();
        }
        return noteItem;
    }

    /**
     * An out-of-range position or a null item does nothing. votingIds.add returns false while the
     * same note's request is in flight, which blocks double taps. The request carries the item's
     * current liked state, and doOnTerminate frees the id on success or error. Only on success is
     * the item flipped locally, its count changed by one and its row redrawn; the request is
     * dropped when the fragment is destroyed.
     */
    private void toggleVote(final int position) {
        if (position >= 0 && position < noteAdapter.getItemCount()) {
            final NoteAdapter.NoteItem item = noteAdapter.getItem(position);
            if (item == null) {
                return;
            }
            // Taps while a vote for the same note is in flight are ignored.
            if (!votingIds.add(item.noteId)) {
                return;
            }
            remoteHelper.deleteNote(item.noteId, item.isLiked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .doOnTerminate(() -> votingIds.remove(item.noteId))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            if (!item.isLiked) {
                                item.voteCount++;
                                item.isLiked = true;
                                showToast("点赞成功！");
                            } else {
                                item.voteCount--;
                                item.isLiked = false;
                                showToast("取消点赞！");
                            }
                            noteAdapter.notifyItemChanged(position);
                        }
                    });
        }
    }

    /**
     * A blank id is ignored. Otherwise the list refreshes even when the id hasn't changed;
     * updateParagraphId is the variant that skips that case.
     */
    public void setParagraphId(String paragraphId) {
        if (StringUtils.isBlank(paragraphId)) return;
        this.paragraphId = paragraphId;
        noteList.refresh();
    }

    /**
     * Clears the paragraph, the dedup ids, the adapter rows and the list's paging state.
     */
    public void reset() {
        this.paragraphId = "";
        shownIds.clear();
        noteAdapter.clearAll();
        noteList.reset();
    }

    public void setActionListener(NoteActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setRemoteHelper(NoteRemoteHelper remoteHelper) {
        this.remoteHelper = remoteHelper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Refreshes only when the new id is non-blank and differs from the current one.
     */
    public void updateParagraphId(String paragraphId) {
        if (StringUtils.isBlank(paragraphId)) return;
        if (StringUtils.equals(this.paragraphId, paragraphId)) {
            return;
        }
        setParagraphId(paragraphId);
    }

    @SuppressLint({"DefaultLocale", "NotifyDataSetChanged"})
    public void upsertNote(Note note) {
        if (note == null) {
            return;
        }
        notesById.put(note.getId(), note);
        List<NoteAdapter.NoteItem> adapterNotes = noteAdapter.getItems();
        int targetIndex = -1;
        for (int i = 0; adapterNotes != null && i < adapterNotes.size(); i++) {
            NoteAdapter.NoteItem existedNote = adapterNotes.get(i);
            if (existedNote != null && TextUtils.equals(existedNote.noteId, note.getId())) {
                targetIndex = i;
                break;
            }
        }
        NoteAdapter.NoteItem oldNote = targetIndex >= 0 ? adapterNotes.get(targetIndex) : null;
        if (oldNote != null) {
            oldNote.content = note.getContent();
            oldNote.noteId = note.getId();
            oldNote.avatarUrl = note.getAvatar();
            oldNote.isLiked = note.getVoted();
            oldNote.voteCount = note.getVoteAmount();
            oldNote.userName = note.getNickname();
            oldNote.moreTargetId = note.getReportUrl();
            oldNote.userId = note.getUserId();
            oldNote.isMember = note.isBigmember();
            UGCTopic topic = note.getTopic();
            oldNote.tagId = (topic != null ? topic.getId() : "");
            oldNote.topicName = (topic != null ? topic.getDisplayTitle() : "");
            oldNote.tagName = (topic != null ? topic.getTopicUrl() : "");
            oldNote.quoteText = note.getQuoteContent();
            oldNote.auditStatus = note.getStatus();
            noteAdapter.notifyItemChanged(targetIndex);
        } else {
            noteAdapter.getItems().add(0, toAdapterItem(note));
            editButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(paragraphId)) {
                paragraphId = note.getParagraphId();
            }
            shownIds.add(note.getId());
            noteAdapter.notifyDataSetChanged();
            String title = countTitle.getText().toString();
            // Example: a title containing "(12)" captures 12 and is rewritten with 13. A capture
            // that isn't an integer is logged, and the title stays as it was.
            Pattern pattern = Pattern.compile("笔记\\((.*)\\)");
            Matcher matcher = pattern.matcher(title);
            if (matcher.find()) {
                try {
                    int count = Integer.parseInt(matcher.group(1));
                    countTitle.setText(String.format("笔记(%d)", count + 1));
                } catch (Exception e) {
                    Logger.error("Note fresh", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        noteList.getView().scrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every adapter callback is wired here, before the list gets the adapter.
        View view = inflater.inflate(ReadingResourceIds2.biz_reading_fragment_reading_note, container, false);
        noteAdapter = new NoteAdapter(context);
        noteAdapter.setOnNoteActionListener(new NoteAdapter.OnNoteActionListener() {
            @Override
            public void onMoreClick(View view, final String targetId) {
                // The menu opens only while the fragment is attached. Its action opens a report
                // web page whose address carries the URL-encoded target id; an encoding failure is
                // only printed.
                if (isAttached()) {
                    ReportMenuHelper.showReportMenu(view, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            try {
                                String targetUrl = "https://www.reading-app.example/web/report?report_url=" + URLEncoder.encode(targetId, "UTF-8");
                                openWebPage(targetUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onAvatarClick(String userId) {
                context.startActivity(HomepageIntents.homepageIntent(context, userId));
            }

            @Override
            public void onVoteClick(int position) {
                toggleVote(position);
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press on a row offers to copy that row's full content.
                NoteAdapter.NoteItem noteItem = noteAdapter.getItem(position);
                if (noteItem != null) {
                    showCopyDialog(noteItem.content);
                }
            }

            @Override
            public void onTagClick(String id, String topicUrl) {
                openWebPage(topicUrl);
            }

            @Override
            public void onEditClick(int position) {
                NoteAdapter.NoteItem noteItem = noteAdapter.getItem(position);
                // Rows whose id is missing from notesById, or a missing listener, make the tap do
                // nothing.
                Note note = noteItem != null ? notesById.get(noteItem.noteId) : null;
                if (note != null && actionListener != null) {
                    actionListener.onNoteSelected(note);
                }
            }
        });
        // DragPanelLayout resizes this same drag_panel_list view, and it lets the iv_drag_close
        // and drag_edit_btn views set up below receive their own taps.
        noteList = (LoadingRecyclerView) view.findViewById(ViewIds.drag_panel_list);
        noteList.setListener(loadMoreCallback);
        noteList.setAdapter(noteAdapter);
        RecyclerView recyclerView = noteList.getView();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_divider_recycler_view_eee);
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        recyclerView.addItemDecoration(itemDecoration);
        // With change animations off, notifyItemChanged after a vote redraws the row in place
        // without a cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        countTitle = (TextView) view.findViewById(ViewIds.tv_title);
        view.findViewById(ViewIds.iv_drag_close).setOnClickListener(v -> onCloseClick(v));
        editButton = view.findViewById(ViewIds.drag_edit_btn);
        editButton.setOnClickListener(v -> onEditClick(v));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Host callbacks: a refresh reports the current user's leading note or null, an edit tap on a
     * row reports its full Note, and the edit and close buttons report their clicks.
     */
    public interface NoteActionListener {
        void onNoteChanged(Note targetNote);

        void onNoteSelected(Note note);

        void onEditRequested();

        void onCloseRequested(View view);
    }

}
