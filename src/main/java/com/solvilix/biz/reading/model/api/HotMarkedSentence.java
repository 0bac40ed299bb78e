/*
 * A marked passage that runs from a start position to an end position across one or more
 * sentences, with its mark count, recent users and a decor id from the shared counter. contains
 * decides whether a sentence span lies inside the marked range.
 */
package com.solvilix.biz.reading.model.api;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.solvilix.biz.reading.book.article.ParagraphDecor;
import com.solvilix.biz.reading.texas.SentenceSpan;

import java.util.List;
import java.util.Objects;

@Keep
public class HotMarkedSentence {

    public String id;
    public String articleId;
    public String sourceContent;
    public MarkSentencePos start;
    public MarkSentencePos end;
    public int markedNum;
    public boolean hasMarked;
    public List<String> sentenceIds;
    public String userListUrl;
    public List<HotMarkedUser> recentUsers;
    public List<String> paragraphIds;

    public final transient int decorId = ParagraphDecor.idCounter.incrementAndGet();

    @Keep
    public static class HotMarkedUser {
        public String userId;
        public String nickname;
        public String avatarUrl;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Two users are equal only when id, nickname and avatar URL all match, and hashCode
            // uses the same three fields.
            if (o == null || getClass() != o.getClass()) return false;

            HotMarkedUser that = (HotMarkedUser) o;

            if (!Objects.equals(userId, that.userId)) return false;
            if (!Objects.equals(nickname, that.nickname)) return false;
            return Objects.equals(avatarUrl, that.avatarUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(userId, nickname, avatarUrl);
        }
    }

    public boolean contains(@NonNull SentenceSpan paraSpan) {
        // Spans from sentences outside sentenceIds never match; sentenceIds, start and end must be
        // non-null.
        if (!sentenceIds.contains(paraSpan.sentenceId)) return false;
        if (TextUtils.equals(start.sentenceId, paraSpan.sentenceId)
                && TextUtils.equals(end.sentenceId, paraSpan.sentenceId)) {
            // When start and end fall in one sentence, the span must lie between the two
            // positions, and an end.position of -1 lets it run to the end of its text; with start
            // 5 and end 20, a span from 6 to 18 matches and one from 3 to 18 does not.
            return paraSpan.startPosition >= start.position
                    && (paraSpan.endPosition <= end.position
                    || (end.position == -1
                    && paraSpan.endPosition <= paraSpan.text.length()));
        } else if (TextUtils.equals(start.sentenceId, paraSpan.sentenceId)) {
            return paraSpan.startPosition >= start.position;
        } else if (TextUtils.equals(end.sentenceId, paraSpan.sentenceId)) {
            return paraSpan.endPosition <= end.position
                    || (end.position == -1
                    && paraSpan.endPosition <= paraSpan.text.length());
        }
        // A listed sentence that is neither the start sentence nor the end sentence lies wholly
        // inside the range.
        return true;
    }
}
