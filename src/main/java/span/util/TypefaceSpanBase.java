/*
 * An empty subclass of BaseComponent with no members of its own.
 */
package span.util;

import com.solvilix.biz.common.BaseComponent;

public class TypefaceSpanBase extends BaseComponent {
}
