package loading;

/**
 * Told when the user taps the failure state of a LoadingStateHelper to try again.
 */
public interface OnHandleFailureListener {
    void onHandleFailure();
}
