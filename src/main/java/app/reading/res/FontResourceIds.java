/*
 * Holds 22 int constants named after fonts, as static fields of a final class whose private
 * constructor leaves it with no instances.
 */
package app.reading.res;

public final class FontResourceIds {
  /**
   * Values rise down the list but skip 2131296259, 2131296265, 2131296268 and 2131296275, so one
   * id can't be found by adding an offset to another; reference each by name.
   */
  public static final int cabin_medium = 2131296256;
  public static final int din_alternate_bold = 2131296257;
  public static final int dm_sans_bold = 2131296258;
  public static final int inter_bold = 2131296260;
  public static final int inter_medium = 2131296261;
  public static final int inter_regular = 2131296262;
  public static final int inter_semi_bold = 2131296263;
  public static final int lora_medium = 2131296264;
  public static final int oswald_regular = 2131296266;
  public static final int oswald_semi_bold = 2131296267;
  public static final int quicksand_bold = 2131296269;
  public static final int quicksand_medium = 2131296270;
  public static final int quicksand_regular = 2131296271;
  public static final int roboto_bold = 2131296272;
  public static final int roboto_light = 2131296273;
  public static final int roboto_medium = 2131296274;
  public static final int roboto_slab_bold = 2131296276;
  public static final int roboto_slab_medium = 2131296277;
  public static final int roboto_slab_regular = 2131296278;
  public static final int source_serif_pro_bold = 2131296279;
  public static final int source_serif_pro_medium = 2131296280;
  public static final int source_serif_pro_regular = 2131296281;

  private FontResourceIds() {
  }
}
