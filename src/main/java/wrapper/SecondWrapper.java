/*
 * Wrapper subtype holding a single public, mutable string value.
 */
package wrapper;

public class SecondWrapper extends Wrapper {
    public String value;

    public SecondWrapper(String value) {
        this.value = value;
    }
}
