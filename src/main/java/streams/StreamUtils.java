package streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closes streams at the end of a copy or read without letting a failing close hide the result.
 * Each method takes null.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }

    public static void closeInput(InputStream input) {
        closeQuietly(input);
    }

    /** Flushes what is still buffered before closing. */
    public static void closeOutput(OutputStream output) {
        if (output == null) {
            return;
        }
        try {
            output.flush();
        } catch (IOException ignore) {
        }
        closeQuietly(output);
    }
}
