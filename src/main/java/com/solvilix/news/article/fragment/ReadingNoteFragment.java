/*
 * Shows a paged, searchable list of reading notes and lets the user vote on, copy or report each
 * one. The recycler view drives loading through pageHandler, which builds each request from the
 * current keyword. onRefresh replaces the local list and reports the user's own note, while
 * onLoadMore appends to it. notes and noteIds are kept in step so that a note id already shown is
 * skipped, and the adapter's data is rebuilt from notes through toItems. Request subscriptions are
 * collected so that onDestroy can cancel them, and the host gets add, close and own-note events
 * through Listener.
 */
package com.solvilix.news.article.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContext;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.loading.PagedLoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.R;
import com.solvilix.news.article.adapter.NoteAdapter;
import com.solvilix.base.android.BaseFragment;
import com.solvilix.news.common.api.service.NoteApi;
import com.solvilix.news.common.model.ReadingNote;
import com.solvilix.news.common.model.ReadingNotePage;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReadingNoteFragment extends BaseFragment {

    private LoadingRecyclerView recyclerView;
    private NoteAdapter adapter;
    private String keyword = "";
    /**
     * Mirrors the ids held in notes. appendNotes and shouldIgnore use it to drop notes already
     * present, so it must be cleared together with notes, as reset and onRefresh do.
     */
    private Set<String> noteIds = new HashSet<>();
    private List<ReadingNote> notes = new ArrayList<>();
    /**
     * Filled by pageHandler.addSubscription.
     */
    private Set<Subscription> subscriptions = new HashSet<>(); // 管理一个 Fragment 发起的所有请求
    private Listener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_reading_note, container, false);
        adapter = new NoteAdapter(getActivity());
        adapter.setListener(new NoteAdapter.NoteActionListener() {
            @Override
            public void onVoteClick(int position) {
                voteNote(position);
            }

            @Override
            public void onAddClick() {
                if (listener != null)
                    listener.onAddClicked();
            }

            @Override
            public void onNoteClick(int position) {
                // The position comes from the adapter, so it is range-checked against notes, which
                // a reset or refresh may have shrunk since the item was bound.
                if (notes != null && position >= 0 && position < notes.size())
                    showNoteMenu(notes.get(position));
            }
        });
        recyclerView = (LoadingRecyclerView) view.findViewById(R.id.drag_panel_list);
        // pageHandler is set by a field initializer, so it already exists when onCreateView runs.
        recyclerView.setListener(pageHandler);
        recyclerView.setAdapter(adapter);
        recyclerView.setAnimation(null); // 禁用动画
        view.findViewById(R.id.drag_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCloseClicked(v);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers every subscription recorded by addSubscription and skips those that are already
        // finished.
        for (Subscription subscription: subscriptions) {
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }

    /**
     * Observable.from runs synchronously here with no scheduler, so noteIds is updated before the
     * next item is filtered. A page of a, a, null, c added to a list holding a therefore adds only
     * c. The adapter's data is then rebuilt from the whole list.
     */
    private void appendNotes(List<ReadingNote> newNotes) {
        Observable.from(newNotes)
                .filter(new Func1<ReadingNote, Boolean>() {
                    @Override
                    public Boolean call(ReadingNote note) {
                        return note != null && !noteIds.contains(note.id);
                    }
                })
                .subscribe(new Action1<ReadingNote>() {
                    @Override
                    public void call(ReadingNote note) {
                        notes.add(note);
                        noteIds.add(note.id);
                    }
                });
        adapter.setData(toItems(notes));
    }

    /**
     * Any way of closing the dialog calls adapter.onMenuDismissed through the dismiss listener.
     */
    private void showNoteMenu(final ReadingNote note) {
        if (note == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_article_report, null);
        View copyMenu = view.findViewById(R.id.tv_article_menu_copy);
        View reportMenu = view.findViewById(R.id.tv_article_menu_report);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        copyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(note.content);
                showToast("笔记已经复制到剪切板");
                dialog.dismiss();
            }
        });
        reportMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The note's report URL is percent-encoded as UTF-8 so that it travels as a
                    // single query parameter. The dialog closes only after the web page activity
                    // is started.
                    String reportUrl = "https://www.reading-app.example/web/report?report_url=" +
                            URLEncoder.encode(note.reportUrl, "UTF-8");
                    startActivity(SolvilixWebPageActivity.createIntent(getContext(), reportUrl));
                    dialog.dismiss();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.onMenuDismissed();
            }
        });
        dialog.show();
        // The dialog is sized after show(). Its width is the decor's left and right padding plus
        // the width97 dimension, so the content itself is width97 wide; for example, 16 + 16 + 300
        // px gives 332 px.
        View decorView = dialog.getWindow().getDecorView();
        int paddingLR = decorView.getPaddingLeft() + decorView.getPaddingRight() +
                getActivity().getResources().getDimensionPixelSize(R.dimen.width97);
        dialog.getWindow().setLayout(paddingLR, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void reset() {
        keyword = "";
        notes.clear();
        noteIds.clear();
        adapter.clear();
        recyclerView.reset();
    }

    /**
     * A blank keyword, or the keyword already in use, causes no reload, so setting "cat" twice
     * reloads once. createRequest reads keyword, so it must be assigned before reload().
     */
    public void setKeyword(String keyword) {
        if (StringUtils.isBlank(keyword) ||
                StringUtils.equals(this.keyword, keyword))
            return;
        this.keyword = keyword;
        recyclerView.reload();
    }

    /**
     * The first note on a page counts as the user's own only if it has userInfo whose userIdInt
     * equals UserHelper's id for the logged-in user. Otherwise, and for a missing or empty page,
     * the result is null.
     */
    private ReadingNote getOwnNote(ReadingNotePage page) {
        ReadingNote result = null;
        if (page != null && page.objects != null && page.objects.size() > 0) {
            result = page.objects.get(0);
            if (result == null || result.userInfo == null
                    || UserHelper.getUserId(getActivity()) != result.userInfo.userIdInt)
                result = null;
        }
        return result;
    }

    /**
     * Sends the note's current vote state, and only on success flips it locally: 5 unvoted becomes
     * 6 voted, and 5 voted becomes 4 unvoted. The adapter item at the same position is patched and
     * redrawn, so position must still point to this note when the response arrives.
     */
    private void voteNote(final int position) {
        if (position < 0 || position >= notes.size())
            return;
        final ReadingNote note = notes.get(position);
        NoteApi.getInstance(AppContext.get())
                .voteNote(note.id, note.isVotedUp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement status) {
                        if (!note.isVotedUp) {
                            note.numVoteUp += 1;
                            note.isVotedUp = true;
                            showToast("点赞成功！");
                        } else {
                            note.numVoteUp -= 1;
                            note.isVotedUp = false;
                            showToast("取消点赞！");
                        }
                        NoteAdapter.NoteItem item = adapter.getItem(position);
                        if (item != null) {
                            item.isVotedUp = note.isVotedUp;
                            item.numVoteUp = note.numVoteUp;
                        }
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Paging callbacks handed to the recycler view in onCreateView. Every network page and its
     * subscription passes through them.
     */
    private PagedLoadingListener<ReadingNotePage, ReadingNote> pageHandler = new PagedLoadingListener<ReadingNotePage, ReadingNote>() {
        @Override
        public int getTotal(ReadingNotePage page) {
            // page must be non-null here, and getCount also needs page.objects to be non-null.
            return page.total;
        }

        @Override
        public int getCount(ReadingNotePage page) {
            return page.objects.size();
        }

        @Override
        public void onLoadMore(ReadingNotePage page) {
            appendNotes(page.objects);
        }

        @Override
        public void onRefresh(ReadingNotePage page) {
            // The listener learns of the own note before the list is replaced. Clearing both
            // collections first keeps the new first page from being filtered out as duplicates of
            // the old list.
            ReadingNote ownNote = getOwnNote(page);
            if (listener != null)
                listener.onOwnNoteLoaded(ownNote);
            notes.clear();
            noteIds.clear();
            appendNotes(page.objects);
        }

        @Override
        public boolean shouldIgnore(ReadingNote note) {
            // Uses the same rule as the filter in appendNotes: null notes and ids already held are
            // ignored.
            return note == null || noteIds.contains(note.id);
        }

        @Override
        public String getItemId(ReadingNote note) {
            return note.id;
        }

        @Override
        public void addSubscription(Subscription subscription) {
            subscriptions.add(subscription);
        }

        @Override
        public Observable<ReadingNotePage> createRequest(int page) {
            // keyword is read when each request is made, so pages fetched after setKeyword use the
            // new search.
            return NoteApi.getInstance(getActivity())
                    .fetchReadingNotes(page, keyword);
        }
    };

    /**
     * Returns an immutable empty list for null or empty input. Otherwise it builds one item per
     * note; when userInfo is missing, the user fields default to "" and userIdInt to -1.
     */
    private List<NoteAdapter.NoteItem> toItems(List<ReadingNote> notes) {
        if (notes == null || notes.isEmpty()) {
            return Collections.emptyList();
        }
        List<NoteAdapter.NoteItem> items = new ArrayList<>();
        for (ReadingNote note : notes) {
            NoteAdapter.NoteItem item = new NoteAdapter.NoteItem();
            item.avatar = note.userInfo == null ? "" : note.userInfo.avatar;
            item.content = note.content;
            item.isVotedUp = note.isVotedUp;
            item.numVoteUp = note.numVoteUp;
            item.id = note.id;
            item.nickname = note.userInfo == null ? "" : note.userInfo.nickname;
            item.userId = note.userInfo == null ? "" : note.userInfo.id;
            item.userIdInt = note.userInfo == null ? -1 : note.userInfo.userIdInt;
            items.add(item);
        }
        return items;
    }

    /**
     * The note is inserted at the top, or replaces the top entry when the ids match, so saving the
     * user's own note at position 0 updates it instead of duplicating it. Only the first entry is
     * compared. The list then scrolls to the top.
     */
    public void addNote(ReadingNote note) {
        if (note == null)
            return;
        if (notes.isEmpty() || !TextUtils.equals(note.id, notes.get(0).id)) {
            notes.add(0, note);
            noteIds.add(note.id);
        } else {
            notes.set(0, note);
        }
        adapter.setData(toItems(notes));
        recyclerView.getView().scrollToPosition(0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // 笔记列表监听器
    public interface Listener {
        void onAddClicked();
        /**
         * ownNote is null when the first page has no note by the current user.
         */
        void onOwnNoteLoaded(ReadingNote ownNote);
        void onCloseClicked(View view);
    }
}
