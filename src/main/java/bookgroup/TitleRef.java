/*
 * Plain pairing of a numeric id with a title string.
 */
package bookgroup;

public class TitleRef {
    public int id;
    public String title;
}
