/*
 * Splits path strings into root, directory and name parts, and treats both '/' and '\\' as
 * separators on any platform. getPrefixLength measures the root (drive, home, UNC or leading
 * slash), and indexOfLastSeparator finds where the name begins. The other methods cut substrings
 * at these two positions. A negative prefix marks an unusable path, and the getters then return
 * null. All state is static and is set once when the class loads.
 */
package download.util;

import java.io.File;

public class PathUtils {
  /**
   * Platform separator; only isWindows reads it.
   */
  private static final char SEPARATOR_CHAR = File.separatorChar;
  private static char normalizedSeparator;

  static {
    if (isWindows()) {
      normalizedSeparator = '/';
    } else {
      normalizedSeparator = '\\';
    }
  }

  /**
   * Returns the directory part with its root kept. For "/a/b/c.txt" the last separator is at index
   * 4, so with includeSeparator the result is "/a/b/" and without it "/a/b".
   */
  private static String getFullPathInternal(String fileName, boolean includeSeparator) {
    if (fileName == null) {
      return null;
    }
    int prefix = getPrefixLength(fileName);
    if (prefix < 0) {
      return null;
    }
    if (prefix >= fileName.length()) {
      return includeSeparator ? getFullPathNoTrailingSeparator(fileName) : fileName;
    }
    int index = indexOfLastSeparator(fileName);
    // With no separator anywhere, as in "C:a.txt" (prefix 2), only the root "C:" is left.
    if (index < 0) {
      return fileName.substring(0, prefix);
    }
    return fileName.substring(0, index + (includeSeparator ? 1 : 0));
  }

  /**
   * separatorAdd is added to the separator index; with separatorAdd = 1, "/a/b/c.txt" gives "a/b/".
   */
  private static String getPathPartInternal(String fileName, int separatorAdd) {
    if (fileName == null) {
      return null;
    }
    int prefix = getPrefixLength(fileName);
    if (prefix < 0) {
      return null;
    }
    // Root-only input such as "/" or "C:\\" has no directory beyond its root, so the result is an
    // empty string.
    if (prefix >= fileName.length()) {
      return "";
    }
    int index = indexOfLastSeparator(fileName);
    if (index < 0) {
      return "";
    }
    // Drops the root, because the substring starts at prefix rather than at 0.
    return fileName.substring(prefix, separatorAdd + index);
  }

  public static String getFullPath(String fileName) {
    return getFullPathInternal(fileName, true);
  }

  /**
   * Returns everything after the last separator. When none is found the index is -1, so the whole
   * string is the name; a trailing separator gives an empty name.
   */
  public static String getName(String fileName) {
    if (fileName == null) {
      return null;
    }
    return fileName.substring(indexOfLastSeparator(fileName) + 1);
  }

  public static String getPath(String fileName) {
    return getPathPartInternal(fileName, 1);
  }

  public static String getFullPathNoTrailingSeparator(String fileName) {
    if (fileName == null) {
      return null;
    }
    int prefix = getPrefixLength(fileName);
    if (prefix < 0) {
      return null;
    }
    if (prefix > fileName.length()) {
      return fileName + "/";
    }
    return fileName.substring(0, prefix);
  }

  /**
   * Returns the root length: 0 for relative names and -1 for strings that cannot be a path.
   * Examples: "a" gives 0, "/a" 1, "C:a" 2, "C:\\a" 3, "~user/x" 6, "//server/x" 9, and both ":x"
   * and "1:" give -1.
   */
  public static int getPrefixLength(String fileName) {
    if (fileName == null) {
      return -1;
    }
    int len = fileName.length();
    if (len == 0) {
      return 0;
    }
    char ch0 = fileName.charAt(0);
    if (ch0 == ':') {
      return -1;
    }
    if (len == 1) {
      // A lone "~" counts as "~/", so the prefix it reports (2) is one longer than the string.
      if (ch0 == '~') {
        return 2;
      }
      return isSeparator(ch0) ? 1 : 0;
    } else if (ch0 == '~') {
      // home directory prefix such as "~user/"
      int posUnix = fileName.indexOf('/', 1);
      int posWin = fileName.indexOf('\\', 1);
      if (posUnix == -1 && posWin == -1) {
        // With no separator after the user name, as in "~user" (length 5), the prefix is 6, which
        // counts an implied trailing separator.
        return len + 1;
      }
      // Each missing position is filled with the other one, so Math.min picks the first separator
      // of either kind.
      posUnix = posUnix == -1 ? posWin : posUnix;
      posWin = posWin == -1 ? posUnix : posWin;
      return Math.min(posUnix, posWin) + 1;
    } else {
      char ch1 = fileName.charAt(1);
      if (ch1 == ':') {
        // drive letter prefix such as "C:" or "C:\"
        ch0 = Character.toUpperCase(ch0);
        if (ch0 < 'A' || ch0 > 'Z') {
          return -1;
        } else if (len == 2 || !isSeparator(fileName.charAt(2))) {
          return 2;
        } else {
          return 3;
        }
      }
      // Without a double-separator start, the result is 1 for a single leading separator and 0 for
      // a relative name.
      if (!isSeparator(ch0) || !isSeparator(ch1)) {
        return isSeparator(ch0) ? 1 : 0;
      }
      // UNC prefix such as "//server/"
      int posUnix = fileName.indexOf('/', 2);
      int posWin = fileName.indexOf('\\', 2);
      // A UNC root needs a server name, so "//" alone and "///x" (third char a separator) are
      // rejected.
      if ((posUnix == -1 && posWin == -1) || posUnix == 2 || posWin == 2) {
        return -1;
      }
      posUnix = posUnix == -1 ? posWin : posUnix;
      posWin = posWin == -1 ? posUnix : posWin;
      return Math.min(posUnix, posWin) + 1;
    }
  }

  public static int indexOfLastSeparator(String fileName) {
    if (fileName == null) {
      return -1;
    }
    // The max of the two lastIndexOf results is the later separator of either kind; it is -1 only
    // when neither character occurs.
    return Math.max(fileName.lastIndexOf(47), fileName.lastIndexOf(92));
  }

  private static boolean isSeparator(char ch) {
    return ch == '/' || ch == '\\';
  }

  /**
   * True when the running platform's file separator is a backslash.
   */
  static boolean isWindows() {
    return SEPARATOR_CHAR == '\\';
  }
}
