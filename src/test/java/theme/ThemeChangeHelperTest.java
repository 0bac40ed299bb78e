/*
 * Writes theme files straight into the paths ThemeFileUtils names, then drives ThemeChangeHelper
 * and ThemeXmlParser over them. The first test places a ready theme.xml with a source URL the test
 * does not serve, and expects loadTheme to parse it and report neither failure nor a missing
 * source. The second keeps only a zip archive while the test server runs, and expects exactly one
 * onSuccess. The third calls the parser directly to check that a section outside read_page is
 * kept.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.ApiServer;
import tinting.FileHelper;

/**
 * A book's reading theme that is already on the device: its theme.xml is parsed into the
 * sections the reader paints with (colours stored without '#'; unknown sections are skipped).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeChangeHelperTest {

    @Test
    public void anExtractedThemeIsParsedIntoItsSections() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // toFileName maps the theme name to the file name the helper looks up, so the file lands
        // where loadTheme reads it.
        File xml = ThemeFileUtils.getThemeXmlFile(FileHelper.toFileName("theme-autumn"));
        xml.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(xml)) {
            // The unknown section must be skipped without breaking the parse of body and toolbar
            // around it.
            out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><theme><read_page>"
                    + "<body><text_color>ff112233</text_color><title_text_color>ff445566</title_text_color></body>"
                    + "<toolbar><bg_color>ff000000</bg_color><icon_color>ffffffff</icon_color></toolbar>"
                    + "<unknown><x>1</x></unknown>"
                    + "</read_page></theme>").getBytes(StandardCharsets.UTF_8));
        }
        ThemeChangeHelper helper = new ThemeChangeHelper(app);
        helper.setSource(Collections.singletonList("http://127.0.0.1:1/theme-autumn.zip"), "theme-autumn");
        // One-element arrays let the anonymous callback store results that the test thread reads
        // afterwards.
        final ThemeChangeHelper.ThemeData[] result = {null};
        final int[] failures = {0};
        helper.loadTheme(new ThemeChangeHelper.ThemeCallback() {
            @Override public void onNoSource() { failures[0]++; }
            @Override public void onSuccess(ThemeChangeHelper.ThemeData data) { result[0] = data; }
            @Override public void onFailure() { failures[0]++; }
        });
        // Polls at most 200 times at 10ms each, about two seconds. Main-looper tasks run between
        // sleeps so callbacks posted there can arrive. The loop stops at the first success or
        // failure.
        for (int i = 0; i < 200 && result[0] == null && failures[0] == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, failures[0]);
        ThemeChangeHelper.ThemeData data = result[0];
        assertNotNull(data);
        assertEquals(0xff112233, data.body.textColor);
        assertEquals(0xff445566, data.body.titleTextColor);
        assertEquals(0xff000000, data.toolbar.backgroundColor);
        // iconColor30 keeps the icon's ffffff RGB but carries alpha 0x4c instead of the parsed ff.
        assertEquals(0x4cffffff, data.toolbar.iconColor30);
        // No catalog section was written, so catalog stays null rather than being filled with
        // defaults.
        assertNull(data.catalog);
        helper.release();
    }

    /** A theme kept as its archive alone is extracted and parsed once, and no download runs beside it. */
    @Test
    public void aKeptArchiveIsExtractedAndReportedOnce() throws Exception {
        // Only the archive exists and no theme.xml is written, so the helper has to extract it
        // before it can parse anything.
        File archive = ThemeFileUtils.getArchiveFile(FileHelper.toFileName("theme-winter"));
        archive.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            out.putNextEntry(new ZipEntry("theme.xml"));
            out.write("<theme><read_page><body><text_color>ff112233</text_color></body></read_page></theme>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        ThemeChangeHelper helper = new ThemeChangeHelper(RuntimeEnvironment.getApplication());
        // This URL points at the running test server, so a download can happen. The test still
        // requires that success is reported only once.
        helper.setSource(Collections.singletonList(ApiServer.start() + "theme-winter.zip"), "theme-winter");
        final int[] calls = {0, 0};
        helper.loadTheme(new ThemeChangeHelper.ThemeCallback() {
            @Override public void onNoSource() { calls[1]++; }
            @Override public void onSuccess(ThemeChangeHelper.ThemeData data) { calls[0]++; }
            @Override public void onFailure() { calls[1]++; }
        });
        // Waits all 100 rounds instead of stopping at the first callback, so a second onSuccess
        // from a late download would also be counted.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }

    /** A section before the nested read_page is kept beside the sections read inside it. */
    @Test
    public void aSectionBeforeTheReadPageIsKept() throws Exception {
        // The raw name is used here both for the file and for parse, unlike the helper tests,
        // which pass the name through toFileName.
        File xml = ThemeFileUtils.getThemeXmlFile("theme-spring");
        xml.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(xml)) {
            out.write("<theme><panel><bg_color>ff112233</bg_color></panel><read_page><body/></read_page></theme>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        ThemeXmlParser parser = new ThemeXmlParser();
        parser.parse("theme-spring");
        // getThemes is keyed by section tag. panel sits before read_page and body sits inside it,
        // and both must be present.
        assertNotNull(parser.getThemes().get("panel"));
        assertNotNull(parser.getThemes().get("body"));
    }
}
