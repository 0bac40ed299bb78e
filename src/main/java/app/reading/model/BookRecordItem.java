/*
 * Mutable list-row holder that pairs a BookRecord with its display and check flags.
 */
package app.reading.model;

import com.solvilix.biz.reading.model.biz.BookRecord;

public class BookRecordItem {
    public BookRecord record;
    public boolean checked;
    public boolean expanded;
    public boolean selected;
    public boolean pinned;
    public boolean visible;
}
