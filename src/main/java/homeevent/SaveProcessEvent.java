package homeevent;

/**
 * Reading progress to save and show on the desk: source, title and isbn, in that order.
 */
public class SaveProcessEvent {
    public final String first;
    public final String second;
    public final String third;

    public SaveProcessEvent(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
