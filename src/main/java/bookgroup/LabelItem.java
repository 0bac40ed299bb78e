/*
 * Label text plus length, position and selection fields; the constructor sets only the text.
 */
package bookgroup;

public class LabelItem {
    public String text;
    public int length;
    public int position;
    public boolean selected;

    public LabelItem(String text) {
        this.text = text;
    }
}
