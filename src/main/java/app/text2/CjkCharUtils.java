/*
 * Classifies code points for text layout: membership in CJK scripts by fixed Unicode block ranges,
 * the ASCII hyphen, and punctuation or symbols by the JDK's general category.
 */
package app.text2;

import androidx.annotation.RestrictTo;

public class CjkCharUtils {

  /**
   * Whether the code point lies in a CJK ideograph, radical, kana, fullwidth or Hangul block.
   */
  public static boolean isCjkCodePoint(int codePoint) {
    // Several ranges lie beyond 0xFFFF, so callers must pass full code points rather than UTF-16
    // chars. A lone surrogate half from charAt, in 0xD800 to 0xDFFF, matches no range here and
    // returns false.
    return (codePoint >= 0x4E00 && codePoint <= 0x9FFF) ||
        (codePoint >= 0x3400 && codePoint <= 0x4DBF) ||
        (codePoint >= 0x20000 && codePoint <= 0x2A6DF) ||
        (codePoint >= 0x2A700 && codePoint <= 0x2B73F) ||
        (codePoint >= 0x2B740 && codePoint <= 0x2B81F) ||
        (codePoint >= 0x2B820 && codePoint <= 0x2CEAF) ||
        (codePoint >= 0x2CEB0 && codePoint <= 0x2EBEF) ||
        (codePoint >= 0xF900 && codePoint <= 0xFAFF) ||
        (codePoint >= 0x2E80 && codePoint <= 0x2EFF) ||
        (codePoint >= 0x2F00 && codePoint <= 0x2FDF) ||
        (codePoint >= 0x2FF0 && codePoint <= 0x2FFF) ||
        (codePoint >= 0x3040 && codePoint <= 0x309F) ||
        (codePoint >= 0x30A0 && codePoint <= 0x30FF) ||
        (codePoint >= 0xFF60 && codePoint <= 0xFF9F) ||
        (codePoint >= 0x31F0 && codePoint <= 0x31FF) ||
        (codePoint >= 0xAC00 && codePoint <= 0xD7AF) ||
        (codePoint >= 0x1100 && codePoint <= 0x11FF);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static boolean isHyphen(int codePoint) {
    // Only the ASCII hyphen-minus counts here; other dashes such as U+2010 return false, though
    // isPunctuation accepts them.
    return codePoint == '-';
  }

  public static boolean isPunctuation(int codePoint) {
    // Character.getType takes an int, so supplementary code points are classified too. Unassigned
    // code points get UNASSIGNED and return false.
    return isPunctuationType(Character.getType(codePoint));
  }

  /**
   * Punctuation and symbol categories, plus modifier letters.
   */
  private static boolean isPunctuationType(int type) {
    // Symbols count as well, so '+', '$' and '^' all return true, the last as a modifier symbol.
    return type == Character.CONNECTOR_PUNCTUATION
        || type == Character.START_PUNCTUATION
        || type == Character.END_PUNCTUATION
        || type == Character.INITIAL_QUOTE_PUNCTUATION
        || type == Character.FINAL_QUOTE_PUNCTUATION
        || type == Character.DASH_PUNCTUATION
        || type == Character.OTHER_PUNCTUATION
        || type == Character.MATH_SYMBOL
        || type == Character.CURRENCY_SYMBOL
        || type == Character.MODIFIER_SYMBOL
        || type == Character.OTHER_SYMBOL
        || type == Character.MODIFIER_LETTER;
  }
}
