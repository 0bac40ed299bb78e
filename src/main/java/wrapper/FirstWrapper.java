/*
 * Wrapper subtype holding a single public, mutable string value.
 */
package wrapper;

public class FirstWrapper extends Wrapper {
    public String value;

    public FirstWrapper(String value) {
        this.value = value;
    }
}
