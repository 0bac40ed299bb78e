/*
 * Holds one final Boolean, which may be null, true or false.
 */
package audio.prompt;

public class BoolValue {
    public final Boolean value;

    public BoolValue(Boolean value) {
        this.value = value;
    }
}
