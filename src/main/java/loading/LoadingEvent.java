package loading;

/**
 * Asks the home screen to go back to its first page while something loads.
 */
public class LoadingEvent {
}
