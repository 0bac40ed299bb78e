package studyevent;

/**
 * Posted when the user finished a daily words session: type 1 is the review, 2 the new words.
 */
public class StudyCompleteEvent {
    public final int type;

    public StudyCompleteEvent(int type) {
        this.type = type;
    }
}
