/*
 * Word-note data holders, each note carrying text, a numeric id and a nickname.
 */
package com.solvilix.news.article.worddetail;

import androidx.annotation.Keep;

import java.util.List;

public interface AbsNote extends WordDetailView {

    @Keep
    class NoteModel {
        /**
         * Not initialised, so null until assigned.
         */
        public List<Note> noteList;
    }

    @Keep
    class Note {
        public String content;
        public long id;
        public String nickName;
    }
}
