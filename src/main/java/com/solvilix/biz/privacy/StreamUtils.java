/*
 * Collects every byte of an input stream in a growing in-memory buffer, copying up to 8192 bytes
 * per read.
 */
package com.solvilix.biz.privacy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream to its end; the stream is closed afterwards.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end, so an empty stream yields an empty array.
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }
}
