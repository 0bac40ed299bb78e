/*
 * Exposes one integer layout identifier as a constant in a holder that cannot be instantiated.
 */
package layout;

public final class LayoutIds {
  private LayoutIds() {
  }

  public static final int activity_xhs_share = 2131558498;


}
