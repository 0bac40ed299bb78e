/*
 * Abstract Box subtype that only passes a width and a style value to the Box constructor.
 */
package texas.layout;

public abstract class BaseGlue extends Box {

    protected BaseGlue(float width, float style) {
        super(width, style);
    }

}
