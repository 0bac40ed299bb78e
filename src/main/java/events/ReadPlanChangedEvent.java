package events;

/**
 * Posted when the user's reading plan changed (edited, removed), so screens showing it reload.
 */
public class ReadPlanChangedEvent {
}
