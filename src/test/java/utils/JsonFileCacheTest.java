/*
 * Writes JSON with FileUtils into a temporary file and reads it back through
 * JsonUtils.fromJsonToList as Book objects. It then overwrites the file with text that does not
 * parse. It checks that the list comes back empty and the file has been deleted.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * File/JSON utils: a JSON list written to a cache file reads back as objects; a cache file that
 * no longer parses is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonFileCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The read-back below shows JsonUtils maps the snake_case keys book_id and title_en onto these
     * camelCase fields.
     */
    public static class Book {
        public String bookId;
        public String titleEn;
    }

    @Test
    public void cachedListReadsBackAndBrokenCacheIsDropped() {
        String path = new File(tmp.getRoot(), "books.json").getAbsolutePath();
        assertTrue(FileUtils.writeFile(path, "[{\"book_id\":\"b1\",\"title_en\":\"Walden\"}]"));

        List<Book> books = JsonUtils.fromJsonToList(FileUtils.readFile(path), path, Book.class, "books");
        assertEquals(1, books.size());
        assertEquals("b1", books.get(0).bookId);
        assertEquals("Walden", books.get(0).titleEn);

        assertTrue(FileUtils.writeFile(path, "{not json"));
        // A parse failure yields an empty list rather than an exception. The path argument lets
        // JsonUtils delete the file the text came from, which the next line confirms.
        assertTrue(JsonUtils.fromJsonToList(FileUtils.readFile(path), path, Book.class, "books").isEmpty());
        assertFalse(FileUtils.isFileExists(path));
    }
}
