/*
 * Connects a DetailNoteAdapter.ViewHolder to the views of one note row through Butter Knife. bind
 * looks up each view by id, casts it into the holder's field and attaches click listeners to the
 * more, vote and edit views. unbind clears the fields again.
 */
package com.solvilix.news.records.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvilix.news.R;

public class DetailNoteAdapter$ViewHolder$$ViewBinder<T extends DetailNoteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvArticle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.record_detail_note_article, "field 'tvArticle'"), R.id.record_detail_note_article, "field 'tvArticle'");
    target.tvNoteContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.record_detail_user_content, "field 'tvNoteContent'"), R.id.record_detail_user_content, "field 'tvNoteContent'");
    // A single lookup serves both the tvMore field and its click listener, so the listener sits on
    // the same view object the field holds.
    View view = (View) finder.findRequiredView(source, R.id.record_detail_note_more, "field 'tvMore' and method 'more'");
    target.tvMore = (TextView) finder.castView(view, R.id.record_detail_note_more, "field 'tvMore'");
    view.setOnClickListener(new MoreClickListener(this, target));
    target.tvVoteNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reading_note_num_vote, "field 'tvVoteNum'"), R.id.reading_note_num_vote, "field 'tvVoteNum'");
    // The vote image is handled the same way: one lookup fills ivVote and carries the
    // VoteClickListener.
    view = (View) finder.findRequiredView(source, R.id.reading_note_vote_image, "field 'ivVote' and method 'vote'");
    target.ivVote = (ImageView) finder.castView(view, R.id.reading_note_vote_image, "field 'ivVote'");
    view.setOnClickListener(new VoteClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.record_detail_user_content_edit, "method 'edit'")).setOnClickListener(new EditClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are cleared here. The click listeners stay attached to the views,
    // and the edit view has no field to clear.
    target.tvArticle = null;
    target.tvNoteContent = null;
    target.tvMore = null;
    target.tvVoteNum = null;
    target.ivVote = null;
  }
}
