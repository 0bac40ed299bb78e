package app.texas.selection;

/**
 * Thrown by a visitor that cannot walk a paragraph.
 */
public class VisitException extends Exception {
    public VisitException(String message) {
        super(message);
    }
}
