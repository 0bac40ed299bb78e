package event;

/**
 * Posted when the day/night theme is switched; isNightMode tells which one is now on.
 */
public class EventMessage {

    public boolean isNightMode;
}
