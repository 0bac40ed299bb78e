/*
 * Checks StreamSaver.saveStream against a TemporaryFolder. A 20000-byte body saved under a name
 * must come back as that file with identical bytes. Progress must be reported at 8192 and 16384,
 * and the folder must hold only one file. A save whose cancel check answers true returns null and
 * leaves the folder empty.
 */
package download.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A download's body is written to a temp file and moved to its name at the end; a cancel leaves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamSaverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesTheWholeStreamUnderItsName() throws Exception {
        byte[] body = new byte[20000];
        // Byte values cycle through the 256 possible values, so a shifted or truncated copy would
        // not match.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        final List<Long> progress = new ArrayList<>();

        File saved = StreamSaver.saveStream(folder.getRoot().getPath(), "a.mp3", new ByteArrayInputStream(body),
                progress::add, () -> false);

        assertEquals(new File(folder.getRoot(), "a.mp3"), saved);
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
        // Progress entries appear at 8192 and 16384 only; the last 3616 of the 20000 bytes add no
        // entry.
        assertEquals("[8192, 16384]", progress.toString());
        // A single entry shows that the temporary file was moved into place, not left beside the
        // result.
        assertEquals(1, folder.getRoot().list().length);
    }

    @Test
    public void aCancelledSaveLeavesNoFile() {
        // A null progress callback is accepted here, and the cancel check answers true from the
        // start.
        File saved = StreamSaver.saveStream(folder.getRoot().getPath(), "b.mp3",
                new ByteArrayInputStream(new byte[20000]), null, () -> true);

        assertNull(saved);
        assertFalse(new File(folder.getRoot(), "b.mp3").exists());
        assertEquals(0, folder.getRoot().list().length);
    }
}
