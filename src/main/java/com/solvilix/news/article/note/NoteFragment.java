/*
 * Shows the notes written on one paragraph in a paged list, and lets the user vote on them, copy
 * or report them, or open an author's profile. The host supplies a NoteApi and an action listener,
 * then calls setParagraphId; the list view pulls pages through loadCallback, which calls the API
 * and hands each page to updateNotes, skipping notes whose ids are already shown. When the
 * signed-in user's note leads the first page, the write button hides and the host is told.
 * showNote inserts or refreshes that note after writing or editing, and reset clears all state for
 * the next paragraph.
 */
package com.solvilix.news.article.note;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserService;
import com.solvilix.biz.common.BaseFragment;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.common.readingmodel.biz.Note;
import com.solvilix.news.common.utils.ViewActionHelper;
import com.solvilix.news.misc.cview.loading.LoadingCallback;
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;
import com.trello.rxlifecycle.FragmentEvent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoteFragment extends BaseFragment {
    public interface NoteActionListener {
        void onClose(View v);

        void onEditNote();

        void onMyNoteLoaded(Note note);
    }

    /**
     * Captured in onAttach, which runs before onCreateView, and used for the adapter, dialogs,
     * clipboard and profile intents.
     */
    private Context context;
    private NoteApi noteApi;
    private NoteActionListener actionListener;
    //段落id
    private String sentenceId = "";
    //已加载的笔记id
    private Set<String> noteIds = new HashSet<>();
    private NoteAdapter adapter;
    private LoadingRecyclerViewEx listView;
    //笔记数量；写笔记按钮
    private TextView countText;
    private View editButton;

    /**
     * Subscriptions handed over by the list view's loads, kept so onDestroy can cancel any still
     * running.
     */
    private Set<Subscription> subscriptions = new HashSet<>();
    //点赞请求中的笔记id
    private Set<String> votingIds = new HashSet<>();
    /**
     * Callbacks for listView: load fetches the current sentenceId's notes from the given offset,
     * getTotal and getCount report a page's total and size, and first and later pages arrive in
     * separate handlers.
     */
    private LoadingCallback<Page<Note>> loadCallback = new LoadingCallback<Page<Note>>() {
        @Override
        public void onLoadFirst(Page<Note> data) {
            // Only the first page decides the write button: it shows unless the page starts with
            // the user's own note, and the host is told either way, with null when there is none.
            Note note = findMyNote(data);
            editButton.setVisibility(note == null ? View.VISIBLE : View.GONE);
            if (actionListener != null) {
                actionListener.onMyNoteLoaded(note);
            }
            // true replaces the list and clears the seen ids; later pages append.
            updateNotes(data, true);
        }

        @Override
        public void onLoadMore(Page<Note> data) {
            updateNotes(data, false);
        }

        @Override
        public void onSubscribe(Subscription sub) {
            subscriptions.add(sub);
        }

        @Override
        public Observable<Page<Note>> load(int offset) {
            return noteApi.fetchNotes(sentenceId, offset);
        }

        @Override
        public int getTotal(Page<Note> data) {
            return data.total;
        }

        @Override
        public int getCount(Page<Note> data) {
            return data.objects.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_note, container, false);
        adapter = new NoteAdapter(context);
        adapter.setListener(new NoteAdapter.NoteAdapterListener() {
            @Override
            public void onVoteClick(int pos) {
                toggleVote(pos);
            }

            @Override
            public void onWriteNoteClick() {
                if (actionListener != null) {
                    actionListener.onEditNote();
                }
            }

            @Override
            public void onContentClick(int pos) {
                // Tapping a note's text opens a dialog that offers to copy it.
                NoteAdapter.NoteItem item = (NoteAdapter.NoteItem) adapter.getItem(pos);
                if (item != null) {
                    showReportDialog(item.content);
                }
            }

            @Override
            public void onReportClick(View view, String reportUrl) {
                // Only while the fragment is active; picking the menu entry opens the report web
                // page with the note's report URL encoded as a query parameter, and any failure is
                // printed rather than thrown.
                if (isActive()) {
                    ViewActionHelper.showReportMenu(view, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            try {
                                String url = "https://www.reading.example/web/report?report_url=" + URLEncoder.encode(reportUrl, "UTF-8");
                                Intent intent = new WebIntentBuilder(context).listener(DefaultWebViewListener.class).url(url).build();
                                startActivity(intent);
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
                // The profile intent comes from the UserService looked up through ServiceManager.
                Intent intent = ServiceManager.getInstance().getService(UserService.class).createProfileIntent(context, userId);
                context.startActivity(intent);
            }
        });

        listView = view.findViewById(R.id.drag_panel_list);
        // With the callback and adapter set here, the list view loads pages through loadCallback
        // and the handlers fill adapter.
        listView.setListener(loadCallback);
        listView.setAdapter(adapter);
        listView.setColorSchemeResourcesImpl(R.color.color_base_theme);
        RecyclerView rv = listView.getView();

        //添加间隔线
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // The divider drawable is applied only if it resolves; otherwise the decoration keeps its
        // default divider.
        Drawable dr = ContextCompat.getDrawable(context, R.drawable.divider_recycler_view_eee);
        if (dr != null) {
            ((DividerItemDecoration) decoration).setDrawable(dr);
        }
        rv.addItemDecoration(decoration);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        if (itemAnimator != null) {
            //关闭条目变化动画
            itemAnimator.setSupportsChangeAnimations(false);
        }

        countText = view.findViewById(R.id.article_note_text_count);
        view.findViewById(R.id.iv_drag_close).setOnClickListener(v -> {
            onCloseClick(v);
        });
        editButton = view.findViewById(R.id.drag_edit_btn);
        editButton.setOnClickListener(v -> {
            onEditClick(v);
        });
        return view;
    }

    /**
     * Forwards to the host and reports the click to the analytics helper; onEditClick does the
     * same for the write button.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        if (actionListener != null) {
            actionListener.onClose(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEditClick(View v) {
        if (actionListener != null) {
            actionListener.onEditNote();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Page loads still running are cancelled; vote requests are not in this set since they are
        // bound to the DESTROY event instead.
        for (Subscription sub : subscriptions) {
            if (!sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
    }


    @SuppressLint("DefaultLocale")
    private void updateNotes(Page<Note> page, boolean reset) {
        // Notes from the page that pass isNewNote are gathered here, their ids recorded through
        // collectNoteId, then converted to adapter items.
        List<Note> newItems = new ArrayList<>();
        if (reset) {
            // On a first page the seen ids are dropped so the refreshed list isn't filtered
            // against the old one, and the count label shows the page total rather than the number
            // listed.
            noteIds.clear();
            countText.setText(String.format("笔记(%d)", page.total));
        }
        Observable.from(page.objects)
                .c(note -> isNewNote(note))
                .c(note -> collectNoteId(newItems, note));
        if (reset) {
            adapter.setData(toNoteItems(newItems));
        } else {
            adapter.addData(toNoteItems(newItems));
        }
    }

    private Boolean isNewNote(Note note) {
        // Null notes and ids already listed are rejected, so a note already shown, including one
        // added by showNote, is not listed twice.
        return note != null && !noteIds.contains(note.getId());
    }

    private void collectNoteId(List<Note> newItems, Note note) {
        noteIds.add(note.getId());
        newItems.add(note);
    }


    private void showReportDialog(String content) {
        // Dialog with a copy action: copy puts the note text on the clipboard as plain text, shows
        // a toast and closes; any dismissal clears the adapter's selection.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_article_report, null);
        View copy = dialogView.findViewById(R.id.tv_article_menu_copy);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        copy.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
                NoteFragment.this.showToast("笔记已复制到剪切板");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.clearSelection();
            }
        });
        dialog.show();
        // Sized after show(), once the window and its decor view exist: the width is the width97
        // dimension plus the decor's left and right padding, so the content gets that full width,
        // and the height wraps the content.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.color_transparent);
            View decoratedView = window.getDecorView();
            int left = decoratedView.getPaddingLeft();
            int right = decoratedView.getPaddingRight();
            window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.width97) + left + right, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void reset() {
        // sentenceId is cleared so a later setParagraphId with the same id is not skipped as
        // unchanged and loads afresh.
        sentenceId = "";
        noteIds.clear();
        adapter.clear();
        listView.reset();
    }

    public void setParagraphId(String paragraphId) {
        // Blank ids and the id already loaded are ignored; otherwise the list refreshes, loading
        // the first page for the new id through loadCallback.
        if (StringUtils.isBlank(paragraphId)) {
            return;
        }
        if (StringUtils.equals(this.sentenceId, paragraphId)) {
            return;
        }
        this.sentenceId = paragraphId;
        listView.refresh();
    }

    private Note findMyNote(Page<Note> response) {
        // Only the first note of the page is compared with the signed-in user's id; a null or
        // empty page yields null.
        if (response == null || response.objects == null || response.objects.size() <= 0) {
            return null;
        }
        Note note = response.objects.get(0);
        if (TextUtils.equals(UserHelper.getUserId(context), note.getUserId())) {
            return note;
        }
        return null;
    }

    private void toggleVote(int position) {
        // Taps outside the adapter's current range are ignored.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        NoteAdapter.NoteItem item = (NoteAdapter.NoteItem) adapter.getItem(position);
        // Taps while a vote for the same note is in flight are ignored.
        if (!votingIds.add(item.id)) {
            return;
        }
        // The request sends the current voted flag; doOnTerminate frees the id on success or error
        // so a later tap can retry, and the subscription ends when the fragment is destroyed.
        noteApi.vote(item.id, item.voted).subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> votingIds.remove(item.id))
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SBRespHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement o) {
                // Local state flips only after the server succeeds: voted false with 3 votes
                // becomes voted with 4, and the reverse takes it back to 3.
                if (!item.voted) {
                    item.voteAmount++;
                    item.voted = true;
                    NoteFragment.this.showToast("点赞成功！");
                } else {
                    item.voteAmount--;
                    item.voted = false;
                    NoteFragment.this.showToast("取消点赞！");
                }
                // Refreshes the row at the position that was tapped.
                adapter.notifyItemChanged(position);
            }
        });
    }

    private List<NoteAdapter.NoteItem> toNoteItems(List<Note> myNote) {
        // Null or empty input gives an immutable empty list.
        if (myNote == null || myNote.isEmpty()) {
            return Collections.emptyList();
        }
        List<NoteAdapter.NoteItem> items = new ArrayList<>();
        for (Note note : myNote) {
            items.add(toNoteItem(note));
        }
        return items;
    }

    /**
     * A null note still yields an item, with every field left at its default.
     */
    private NoteAdapter.NoteItem toNoteItem(Note note) {
        NoteAdapter.NoteItem item = new NoteAdapter.NoteItem();
        if (note != null) {
            item.avatar = note.getAvatar();
            item.content = note.getContent();
            item.voted = note.getVoted();
            item.voteAmount = note.getVoteAmount();
            item.id = note.getId();
            item.nickname = note.getNickname();
            item.userId = note.getUserId();
            item.reportUrl = note.getReportUrl();
        }
        return item;
    }

    public void showNote(Note note) {
        if (note == null) {
            return;
        }
        // If the first row already holds this note, it is updated in place; otherwise the note is
        // inserted on top.
        NoteAdapter.NoteItem item = (NoteAdapter.NoteItem) adapter.getItem(0);
        if (item != null && TextUtils.equals(item.id, note.getId())) {
            // edit note.
            item.content = note.getContent();
            item.id = note.getId();
            item.avatar = note.getAvatar();
            item.voted = note.getVoted();
            item.voteAmount = note.getVoteAmount();
            item.nickname = note.getNickname();
            item.reportUrl = note.getReportUrl();
            item.userId = note.getUserId();
            adapter.notifyItemChanged(0);
        } else {
            // Inserted straight into the adapter's list, so the whole list is redrawn; the id is
            // recorded so a later page won't list it again, and sentenceId takes the note's
            // paragraph when none is set.
            adapter.getItems().add(0, toNoteItem(note));
            editButton.setVisibility(View.GONE);
            noteIds.add(note.getId());
            if (TextUtils.isEmpty(sentenceId)) {
                sentenceId = note.getParagraphId();
            }
            adapter.notifyDataSetChanged();
        }

        // Either way the list scrolls to the top, where the note sits.
        listView.getView().scrollToPosition(0);
    }

    public void setActionListener(NoteActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setNoteApi(NoteApi noteApi) {
        this.noteApi = noteApi;
    }

}
