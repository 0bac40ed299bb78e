package com.solvilix.news.records.detail2.note

import com.solvilix.base.http.Model

/**
 * What the note detail screen shows above the notes: the book or article (id, title, subtitle,
 * cover images) and its note count. isBook picks book notes (paged) or article notes.
 */
class NoteHeaderData : Model() {
    var id: String? = null
    var isBook: Boolean = false
    var title: String? = null
    var subtitle: String? = null
    var imageUrls: List<String>? = null
    var noteCount: Int = 0
}
