/*
 * Mutable list-row holder that pairs a Book with its position and display flags.
 */
package app.reading.model;

import com.solvilix.biz.reading.model.biz.Book;

public class BookListItem {
    public Book book;
    public int position;
    public boolean pinned;
    public boolean expanded;
    public boolean visible;
    public boolean selected;
    public boolean highlighted;
}
