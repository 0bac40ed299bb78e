package readingevent;

/**
 * Posted when the payment app reports back on an automatic-renewal subscription; success tells
 * whether it was set up.
 */
public class AutoSubscribeEvent {

    public final boolean success;

    public AutoSubscribeEvent(boolean success) {
        this.success = success;
    }
}
