/*
 * Static helpers that build each of the two wrapper types around a string.
 */
package wrapper;

public class WrapperFactory {

    public static FirstWrapper createFirst(String s) {
        return new FirstWrapper(s);
    }

    public static SecondWrapper createSecond(String s) {
        return new SecondWrapper(s);
    }
}
