/*
 * Empty subclass of CommonBase that adds no fields or behaviour.
 */
package popup;

import com.solvilix.biz.common.CommonBase;

public class PopupBase extends CommonBase {

}
