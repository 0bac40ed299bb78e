/*
 * Turns a string into the lowercase hex form of its MD5 digest, returning the input unchanged when
 * it is null or empty or hashing fails.
 */
package app.media2;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Util {
  public static String md5(String url) {
    if (TextUtils.isEmpty(url)) return url;
    byte[] bytes;
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.reset();
      messageDigest.update(url.getBytes());
      bytes = messageDigest.digest();
      StringBuilder sb = new StringBuilder();
      String tempStr;
      for (byte aByte : bytes) {
        tempStr = Integer.toHexString(0xFF & aByte);
        // toHexString drops leading zeros, so 0x0a gives "a" and is padded to "0a".
        if (tempStr.length() == 1) sb.append('0');
        sb.append(tempStr);
      }
      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return url;
  }
}
