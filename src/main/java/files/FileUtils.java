/*
 * Reads whole files into strings.
 */
package files;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtils {

    /**
     * The whole file as UTF-8 text.
     */
    public static String readString(String path) throws IOException {
        // Holds every byte in memory at once; malformed UTF-8 is replaced instead of raising an
        // error.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
