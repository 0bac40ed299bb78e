/*
 * Mutable per-item view flags and a list position wrapped around a Book.
 */
package bookgroup;

import com.solvilix.biz.reading.model.biz.Book;

public class BookViewState {

    public boolean visible;
    public boolean selected;
    public boolean checked;
    public Book book;
    public boolean enabled;
    public boolean expanded;
    public int position;
}
