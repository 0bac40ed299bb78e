/*
 * Titled section holding a list of book view states plus total and offset counts.
 */
package bookgroup;

import java.util.List;

public class GroupSection {

    public String subtitle;
    public String title;
    public List<BookViewState> items;
    public int total;
    public int offset;
}
